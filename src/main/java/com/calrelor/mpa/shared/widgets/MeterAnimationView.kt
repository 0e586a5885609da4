/*
 * Shows a reward meter built from stacked Lottie views: an illustration that plays an entrance
 * clip and then a looping clip, a meter backing, a fill that grows over frame ranges, and full,
 * drain and loading overlays. A caller passes a list of steps to playSteps. The first step runs
 * 150 ms after the entrance starts, and each later step starts from the end callback of the step
 * before it, with pendingSteps holding the rest. resetViews empties that queue and bumps
 * stepGeneration, so delayed callbacks from an earlier run cannot drive the new one.
 * advanceIllustration rotates the illustration through a fixed cycle kept in SharedPreferences,
 * and Illustration turns milestone counts into fill frames.
 */
package com.calrelor.mpa.shared.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.RenderMode
import com.calrelor.rewards.R
import kotlin.math.floor
import app.logging.Logger2 as Logger

/**
 * The constructor takes attrs, so the view is built by layout inflation. Construction inflates the
 * child views at once and loads the Gem illustration.
 */
class MeterAnimationView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private lateinit var mainEnterView: LottieAnimationView
    private lateinit var mainLoopView: LottieAnimationView
    private lateinit var meterBackgroundView: LottieAnimationView
    private lateinit var meterFillView: LottieAnimationView
    private var extraView: LottieAnimationView? = null
    private lateinit var meterLoadingView: LottieAnimationView
    private lateinit var meterFullView: LottieAnimationView

    /**
     * Chooses the asset files and the fill frame math. Assigning it directly loads no files;
     * showIllustration does that.
     */
    var currentIllustration: Illustration = Illustration.GemIllustration()

    init {
        initViews()
    }

    private fun initViews() {
        // With attachToRoot true, the children are added to this layout and the returned view is
        // this layout, so the lookups below search its children.
        val view = LayoutInflater.from(context).inflate(R.layout.include_meter_animation_view, this, true)

        mainEnterView = view.findViewById<LottieAnimationView>(R.id.animationEntrance)!!
        mainLoopView = view.findViewById<LottieAnimationView>(R.id.animationLoop)!!
        meterBackgroundView = view.findViewById<LottieAnimationView>(R.id.meterBackground)!!
        // The backing asset is set only here. Illustrations change only the entrance and loop
        // files.
        meterBackgroundView.setAnimation("MeterBackingEntrance_data.json")

        meterFillView = view.findViewById<LottieAnimationView>(R.id.meterFill)!!
        meterLoadingView = view.findViewById<LottieAnimationView>(R.id.meterLoadingAnimation)!!
        meterFullView = view.findViewById<LottieAnimationView>(R.id.meterFullAnimation)!!
        val views = arrayOf(mainEnterView, mainLoopView, meterBackgroundView, meterFillView, meterLoadingView, meterFullView)

        for (view in views) {
            view.setRenderMode(RenderMode.SOFTWARE)
            view.enableMergePathsForKitKatAndAbove(true)
            view.setScaleType(ImageView.ScaleType.CENTER_CROP)
        }

        // Loads the default Gem files so the entrance and loop views have an animation before the
        // first playSteps.
        showIllustration(currentIllustration)
    }

    /**
     * Plays the entrance animation, then the loop animation, and starts the given steps in sequence.
     *
     * @param inAnimations: List of steps to play in sequence; must not be empty
     */
    fun playSteps(inAnimations: List<AnimationStep>) {
        visibility = View.VISIBLE
        val nextAnimation: AnimationStep

        // Runs first so that steps, listeners and delayed callbacks from a previous call are
        // dropped before the new queue is built.
        resetViews()

        // first() throws NoSuchElementException on an empty list, so callers must pass at least
        // one step.
        nextAnimation = inAnimations.first()
        // For steps [A, B, C] this holds [B, C]. Each applyStep call then pops one more step.
        pendingSteps = ArrayList(inAnimations.drop(1))

        mainEnterView.visibility = View.VISIBLE
        meterBackgroundView.visibility = View.VISIBLE

        // The listener removes itself, so the entrance end starts the loop only once per run.
        mainEnterView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                mainEnterView.removeAnimatorListener(this)

                mainLoopView.playAnimation()
                // Fireworks loops at normal speed; every other illustration loops at double speed.
                if (currentIllustration is Illustration.FireworksIllustration) {
                    mainLoopView.speed = 1.0f
                }
                else {
                    mainLoopView.speed = 2.0f
                }

                mainLoopView.visibility = View.VISIBLE
                mainEnterView.visibility = View.GONE
                meterBackgroundView.visibility = View.VISIBLE
            }
        })


        mainEnterView.playAnimation()
        meterBackgroundView.playAnimation()

        // The captured generation makes the callback do nothing if resetViews runs within the 150
        // ms. The first step therefore starts while the entrance is still playing.
        val generation = stepGeneration
        postDelayed({ if (generation == stepGeneration) applyStep(nextAnimation) }, 150)
    }

    fun advanceIllustration() {
        // The stored value names the illustration to show on the next call, not the one shown now.
        val prefs = context.getSharedPreferences("MeterAnimationPreferences", Context.MODE_PRIVATE)
        val keyNextRewardAnimation = "key_next_reward_animation"
        val lastRewardAnimationName = prefs.getString(keyNextRewardAnimation, null)
        val animationGenerator: Illustration
        val animationNext: Illustration

        // The cycle is Squirrel, Dog, Robot, Sloth, Bear, Camera, then Squirrel again. A missing
        // or unknown value, as on first use, shows Squirrel and stores Dog. Gem, SpilledMilk and
        // Fireworks never come from this cycle.
        when (lastRewardAnimationName) {
            Illustration.DogIllustration::class.java.simpleName -> {
                animationNext = Illustration.DogIllustration()
                animationGenerator = Illustration.RobotIllustration()
            }
            Illustration.RobotIllustration::class.java.simpleName -> {
                animationNext = Illustration.RobotIllustration()
                animationGenerator = Illustration.SlothIllustration()
            }
            Illustration.SlothIllustration::class.java.simpleName -> {
                animationNext = Illustration.SlothIllustration()
                animationGenerator = Illustration.BearIllustration()
            }
            Illustration.BearIllustration::class.java.simpleName -> {
                animationNext = Illustration.BearIllustration()
                animationGenerator = Illustration.CameraIllustration()
            }
            Illustration.CameraIllustration::class.java.simpleName -> {
                animationNext = Illustration.CameraIllustration()
                animationGenerator = Illustration.SquirrelIllustration()
            }
            else -> {
                animationNext = Illustration.SquirrelIllustration()
                animationGenerator = Illustration.DogIllustration()
            }
        }

        currentIllustration = animationNext
        // The stored value is the class simpleName. Renaming one of these classes therefore sends
        // an old stored value to the else branch and restarts the cycle at Squirrel.
        prefs.edit().putString(keyNextRewardAnimation, animationGenerator::class.java.simpleName).apply()
        showIllustration(currentIllustration)
    }

    /**
     * Only swaps the entrance and loop files and does not play them, so the change shows at the
     * next playSteps.
     */
    fun showIllustration(illustration: Illustration) {
        currentIllustration = illustration
        mainEnterView.setAnimation(currentIllustration.getEntranceFileName())

        mainEnterView.setRenderMode(RenderMode.SOFTWARE)
        mainEnterView.enableMergePathsForKitKatAndAbove(true)

        mainLoopView.setAnimation(currentIllustration.getLoopFileName())

        mainLoopView.setRenderMode(RenderMode.SOFTWARE)
        mainLoopView.enableMergePathsForKitKatAndAbove(true)
    }

    fun resetViews() {
        // Emptying the queue stops chained steps. Bumping the generation makes pending posted
        // runnables fail their check and do nothing.
        pendingSteps.clear()
        stepGeneration++
        mainEnterView.removeAllAnimatorListeners()
        meterFillView.removeAllAnimatorListeners()
        meterFullView.removeAllAnimatorListeners()
        mainLoopView.cancelAnimation()
        mainLoopView.visibility = View.GONE
        // The loop view repeats forever, while the backing below plays once.
        mainLoopView.repeatCount = LottieDrawable.INFINITE

        mainEnterView.cancelAnimation()
        mainEnterView.visibility = View.GONE

        meterBackgroundView.cancelAnimation()
        meterBackgroundView.visibility = View.GONE
        meterBackgroundView.repeatCount = 0

        meterFillView.cancelAnimation()
        meterFillView.visibility = View.GONE

        extraView?.cancelAnimation()
        extraView?.visibility = View.GONE

        meterFullView.cancelAnimation()
        meterFullView.visibility = View.GONE

        meterLoadingView.cancelAnimation()
        meterLoadingView.visibility = View.GONE
    }

    /**
     * Runs the given step and pops the head of pendingSteps as the step to start when this one
     * ends. With step B and queue [C], B runs and C is captured, leaving the queue empty.
     * applyStep(C) then captures null, and applyStep(null) does nothing. LoadingStep has no
     * branch, so reaching it ends the chain.
     */
    private fun applyStep(nextAnimation: AnimationStep?) {

        if (nextAnimation != null) {
            // the step that follows this one, started when this one ends
            val nextAnimationStep = pendingSteps.firstOrNull()

            if(pendingSteps.isNotEmpty()) {
                pendingSteps = ArrayList(pendingSteps.drop(1))
            }

            if (nextAnimation is AnimationStep.FillFramesStep) {
                meterFillView.visibility = View.VISIBLE
                // The result snaps down to a 30-frame block. Progress 1 of total 7 gives 2160 / 7
                // = 308.6 frames, which is 10 blocks, so frame 300.
                val startingFrame = currentIllustration.computeFrame(nextAnimation.progress, nextAnimation.total)
                val playbackFPS = 30.0

                // Speed grows with the frame count, so the play time, frames divided by speed,
                // stays the same for every fill. 300 frames gives a speed of 10.0.
                val playbackSpeed = startingFrame / playbackFPS
                meterFillView.speed = playbackSpeed.toFloat()

                val listener = object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation : Animator) {
                        super.onAnimationEnd(animation)
                        meterFillView.removeAnimatorListener(this)
                        applyStep(nextAnimationStep)
                    }
                }
                meterFillView.addAnimatorListener(listener)

                // A negative frame, which negative progress produces, falls back to the range 0 to
                // 0.
                if(startingFrame < 0) {
                    Logger.warn("startingFrame value is $startingFrame")
                    meterFillView.setMinAndMaxFrame(0, 0)
                } else {
                    meterFillView.setMinAndMaxFrame(0, startingFrame)
                }
                meterFillView.playAnimation()
            } else if (nextAnimation is AnimationStep.FillRangeStep) {
                meterFillView.visibility = View.VISIBLE

                // Example: increment 2, current 9, total 12 gives 9/12 × 2160 = 1620 and 11/12 ×
                // 2160 = 1980. That is frames 1620 to 1980 at speed 360 / 30 = 12.0.
                val pair = currentIllustration.computeFrameRange(nextAnimation.increment, nextAnimation.current, nextAnimation.total)
                val playbackFPS = 30.0

                val playbackSpeed = (pair.second - pair.first) / playbackFPS
                meterFillView.speed = playbackSpeed.toFloat()

                val listener = object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation : Animator) {
                        super.onAnimationEnd(animation)
                        meterFillView.removeAnimatorListener(this)
                        applyStep(nextAnimationStep)
                    }
                }
                meterFillView.addAnimatorListener(listener)

                // An end before the start, which a negative increment produces, falls back to the
                // range 0 to 0 instead of an inverted range.
                if(pair.second < pair.first) {
                    Logger.warn("pair.first and pair.second frame values are " + pair.first + " and "  + pair.second)
                    meterFillView.setMinAndMaxFrame(0, 0)
                } else {
                    meterFillView.setMinAndMaxFrame(pair.first, pair.second)
                }

                meterFillView.playAnimation()
            } else if (nextAnimation is AnimationStep.DelayStep) {
                val generation = stepGeneration
                // Waits 500 ms with nothing new shown, then runs the captured next step unless
                // resetViews ran in the meantime.
                postDelayed({ if (generation == stepGeneration) applyStep(nextAnimationStep) }, 500)
            } else if (nextAnimation is AnimationStep.FullStep ) {
                // The full overlay loops forever and registers no end listener, so no step after a
                // FullStep is started.
                meterFullView.setAnimation("MeterFull_data.json")
                meterFullView.visibility = View.VISIBLE
                meterFullView.repeatCount = LottieDrawable.INFINITE
                // Hides the fill only once the overlay starts, so the fill stays visible until
                // then. The listener drops itself after one use.
                meterFullView.addAnimatorListener(object: AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        meterFullView.removeAnimatorListener(this)
                        meterFillView.visibility = View.GONE
                    }
                })
                meterFullView.playAnimation()

            } else if (nextAnimation is AnimationStep.DrainStep) {
                // Drain uses the same overlay view but plays once. Like FullStep, it starts no
                // further step.
                meterFullView.setAnimation("MeterDrain_data.json")
                meterFullView.visibility = View.VISIBLE
                meterFullView.repeatCount = 0
                meterFullView.addAnimatorListener(object: AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        meterFullView.removeAnimatorListener(this)
                        meterFillView.visibility = View.GONE
                    }
                })
                meterFullView.playAnimation()
            }
        }
    }

    /**
     * Holds the steps left after the one whose end is awaited. Each pop replaces it with a fresh
     * trimmed list.
     */
    private var pendingSteps = ArrayList<AnimationStep>()

    // Bumped by resetViews so delayed callbacks from an earlier sequence are skipped.
    private var stepGeneration = 0

    /**
     * Loops the loading overlay until the next playSteps or resetViews hides it. It does not bump
     * stepGeneration, and applyStep treats the queued LoadingStep as a no-op.
     */
    fun showLoading() {
        pendingSteps.clear()
        pendingSteps.add(AnimationStep.LoadingStep)
        meterLoadingView.visibility = View.VISIBLE
        meterLoadingView.repeatCount = LottieDrawable.INFINITE
        meterLoadingView.playAnimation()
    }

    sealed class Illustration(private val name: String) {

        /**
         * 2160 frames split into 30-frame blocks gives 72 blocks. For progress between 0 and the
         * total, fill frames are multiples of 30 from 0 to 2160.
         */
        private var totalFrames: Int = 2160
        private var frameRate: Int = 30

        class GemIllustration() : Illustration("Gem")
        class SpilledMilkIllustration() : Illustration("SpilledMilk")
        class RobotIllustration() : Illustration("Robot")
        class DogIllustration() : Illustration("Dog")
        class SlothIllustration() : Illustration("Sloth")
        class BearIllustration() : Illustration("Bear")
        class CameraIllustration() : Illustration("Camera")
        class SquirrelIllustration() : Illustration("Squirrel")
        class FireworksIllustration() : Illustration("Fireworks")


        /**
         * increment is the number of additional milestones in the jump across all segments
         * current is not inclusive. ie. [9 to 11] is an increment of 2 and current of 9, due to skipping milestone 10
         */

        fun computeFrame(current: Int, totalMilestones: Int): Int {
            /**
             * Dividing by frameRate and flooring rounds down to a whole block before scaling back.
             * A total of 0 is a Double division by zero: 0 progress gives NaN and so frame 0, and
             * positive progress gives Infinity, which toInt clamps to Int.MAX_VALUE.
             */
            val iterations = floor(current.toDouble() / totalMilestones.toDouble() * totalFrames.toDouble() / frameRate)
            return (iterations * frameRate.toDouble()).toInt()
        }

        /**
         * Both ends are snapped down separately. A small increment that stays inside one block
         * therefore gives equal start and end frames.
         */
        fun computeFrameRange(increment: Int, current: Int, totalMilestones: Int): Pair<Int, Int> {
            val startingFrame = floor(current.toDouble() / totalMilestones.toDouble() * totalFrames.toDouble() / frameRate)
            val endingFrame = floor((current + increment).toDouble() / totalMilestones.toDouble() * totalFrames.toDouble() / frameRate)
            val startingFrameInt = (startingFrame * frameRate.toDouble()).toInt()
            val endingFrameInt = (endingFrame * frameRate.toDouble()).toInt()
            return Pair(startingFrameInt, endingFrameInt)
        }

        fun getEntranceFileName(): String {
            // For DogIllustration this gives SMR-DogEntrance-data.json, which Lottie loads from
            // the app assets.
            return "SMR-${name}Entrance-data.json"
        }

        fun getLoopFileName(): String {
            return "SMR-${name}Loop-data.json"
        }
    }

    sealed class AnimationStep {
        /**
         * FillFramesStep fills from frame 0 up to progress of total. FillRangeStep fills only the
         * frames between current and current + increment.
         */
        class FillFramesStep(val progress: Int, val total: Int) : AnimationStep()
        class FillRangeStep(val increment: Int, val current: Int, val total: Int) : AnimationStep()
        object FullStep : AnimationStep()
        object DelayStep : AnimationStep()
        object LoadingStep : AnimationStep()
        object DrainStep : AnimationStep()
    }
}
