/*
 * Runs the onboarding welcome screen: a view pager of steps from the view model, a page indicator,
 * and three Lottie animations whose playback follows the selected page. Page 0 shows
 * firstAnimation; leaving it for page 1 hands off to thirdAnimation, whose end starts
 * secondAnimation looping, and returning to page 0 fades whichever is showing back to
 * firstAnimation. Touches anywhere on the root view become fake drags of the pager. The view model
 * must exist before bindings run, because every subscription reads it. Its step stream drives
 * navigation to sign-in or closes the screen.
 */
package com.calrelor.mpa.flow.onboarding

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.RenderMode
import com.calrelor.mpa.flow.authentication.SignInOptionsActivity
import com.calrelor.mpa.shared.BaseSmartActivity
import com.calrelor.mpa.shared.handlers.WelcomeScreenEvent
import com.calrelor.rewards.R
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.ReplaySubject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.binding.OnboardingBinding
import rx.viewpager.ViewPagerObservables
import app.host.ListenerHolder
import app.host.OnBoardingPagerAdapter
import app.host.OnBoardingStep
import app.survey3.PresentationState
import app.survey3.StringResolver
import app.ext.bindSubject
import app.ext.disposeBy

class WelcomeActivity : BaseSmartActivity<OnboardingBinding>(), ListenerHolder {

    /**
     * Reads the lateinit viewModel, so calling it before getViewModel has run throws
     * UninitializedPropertyAccessException.
     */
    override fun getListener() = viewModel.continueTrigger

    override val layoutRes: Int
        get() = R.layout.activity_welcome

    /**
     * Assigned only inside getViewModel; setupNavigation, setupBindings and getListener all depend
     * on that call happening first.
     */
    private lateinit var viewModel: WelcomeViewModel
    private val pagesAdapter = OnBoardingPagerAdapter(supportFragmentManager)
    /**
     * Keeps the two most recent page indices from the pager and replays them to each new
     * subscriber.
     */
    private val swipeSubject: ReplaySubject<Int> = ReplaySubject.createWithSize(2)
    private val pageSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)
    /**
     * Fires when firstAnimation finishes while page 1 is selected: it arms a one-shot listener
     * that hides firstAnimation only once thirdAnimation has actually started, so the screen is
     * never blank between the two.
     */
    private val firstAnimationEndListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            binding.thirdAnimation.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    binding.firstAnimation.visibility = View.GONE
                    binding.thirdAnimation.removeAnimatorListener(this)
                }
            })
            // Removing before adding keeps secondAnimationEndListener registered at most once on
            // thirdAnimation, even if this hand-off runs repeatedly.
            binding.thirdAnimation.removeAnimatorListener(secondAnimationEndListener)
            binding.thirdAnimation.addAnimatorListener(secondAnimationEndListener)
            binding.thirdAnimation.visibility = View.VISIBLE
            binding.thirdAnimation.playAnimation()
        }
    }

    /**
     * Although named for the second animation, it is attached to thirdAnimation and starts
     * secondAnimation when the third one ends.
     */
    private val secondAnimationEndListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // Detaches itself so a later replay of thirdAnimation does not restart secondAnimation
            // twice.
            binding.thirdAnimation.removeAnimatorListener(this)
            // Only secondAnimation loops; this is the resting state of the sequence first, third,
            // second.
            binding.secondAnimation.repeatCount = LottieDrawable.INFINITE
            binding.secondAnimation.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    binding.thirdAnimation.visibility = View.GONE
                    binding.secondAnimation.removeAnimatorListener(this)
                }
            })
            binding.secondAnimation.visibility = View.VISIBLE
            binding.secondAnimation.playAnimation()
        }
    }


    companion object {
        /**
         * Returns the page unchanged; the list argument only lets combineLatest re-emit the
         * current page whenever greetingPage publishes a new list.
         */
        private fun pickPage(page: Int, list: List<OnBoardingStep>): Int {
            return page
        }

        /**
         * Generate intent to load the welcome activity and clear all other activities
         */
        fun newIntent(context: Context): Intent {
            val intent = Intent(context, WelcomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            return intent
        }
    }

    /**
     * Builds the view model with WelcomeStepOne as its starting flow and stores it in the field
     * that the rest of the activity reads.
     */
    override fun getViewModel(): WelcomeViewModel {
        viewModel = WelcomeViewModel(mobilePanelApp.client, WelcomeScreenEvent.WelcomeStep.WelcomeStepOne(),
                handlers, mobilePanelApp.forceUpdateHandler, mobilePanelApp.preferenceAccessor, StringResolver(mobilePanelApp))
        return viewModel
    }

    override fun setupNavigation() {
        viewModel.stepSubject
                .subscribe {
                    // A Styled value must hold a WelcomeViewModel.FlowStep or the cast throws.
                    // Only ProceedStep leads anywhere, and other Styled values are ignored.
                    when (it) {
                        is PresentationState.Styled -> when (it.value as WelcomeViewModel.FlowStep) {
                            is WelcomeViewModel.FlowStep.ProceedStep -> {
                                // finish() after starting sign-in removes the welcome screen from
                                // the back stack.
                                startActivity(Intent(this, SignInOptionsActivity::class.java))
                                finish()
                            }
                        }
                        is PresentationState.Empty -> finish()
                    }
                }
                .disposeBy(disposeBag)
    }

    override fun setupBindings() {
        // Each of the three animations gets the same setup: merge paths enabled and software
        // rendering.
        binding.firstAnimation.enableMergePathsForKitKatAndAbove(true)
        binding.firstAnimation.setRenderMode(RenderMode.SOFTWARE)
        binding.thirdAnimation.enableMergePathsForKitKatAndAbove(true)
        binding.thirdAnimation.setRenderMode(RenderMode.SOFTWARE)
        binding.secondAnimation.enableMergePathsForKitKatAndAbove(true)
        binding.secondAnimation.setRenderMode(RenderMode.SOFTWARE)
        binding.contentViewPager.adapter = pagesAdapter
        binding.indicator.setViewPager(binding.contentViewPager)
        binding.indicator.setOffsetHints(4)
        // Touches that reach the root view drive the pager through SwipeTouchListener.
        binding.root.setOnTouchListener(SwipeTouchListener())

        // Each new step list replaces the adapter content and refreshes the pager.
        viewModel.greetingPage.subscribe { list ->
            pagesAdapter.setSteps(list)
            pagesAdapter.notifyDataSetChanged()
        }.disposeBy(disposeBag)

        // pageSubject carries the hashCode of the step at the selected index, not the index
        // itself, and 0 (the start value) while greetingPage holds no list.
        ViewPagerObservables.create(binding.contentViewPager)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map {
                    viewModel.greetingPage.value?.get(it)?.hashCode() ?: 0
                }
                .bindSubject(pageSubject)
                .disposeBy(disposeBag)

        // Fires after both the pager and greetingPage have emitted, then again on either change,
        // so a fresh list reapplies the animation state for the current page.
        Observable
                .combineLatest(ViewPagerObservables.create(binding.contentViewPager), viewModel.greetingPage, ::pickPage)
                .subscribe {
                    when(it) {
                        // Page 1 acts only while the first animation is visible: when isAnimating holds it
                        // defers to firstAnimationEndListener, otherwise it starts the third
                        // animation at once with the same hand-off.
                        1 -> {
                            if (binding.firstAnimation.visibility == View.VISIBLE && binding.firstAnimation.isAnimating) {
                                // Removing then adding keeps firstAnimationEndListener registered
                                // on firstAnimation at most once.
                                binding.firstAnimation.removeAnimatorListener(firstAnimationEndListener)
                                binding.firstAnimation.addAnimatorListener(firstAnimationEndListener)
                            } else if (binding.firstAnimation.visibility == View.VISIBLE) {
                                // Same hand-off as firstAnimationEndListener, run at once because
                                // firstAnimation is visible but idle.
                                binding.thirdAnimation.addAnimatorListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationStart(animation: Animator) {
                                        binding.firstAnimation.visibility = View.GONE
                                        binding.thirdAnimation.removeAnimatorListener(this)
                                    }
                                })
                                binding.thirdAnimation.removeAnimatorListener(secondAnimationEndListener)
                                binding.thirdAnimation.addAnimatorListener(secondAnimationEndListener)
                                binding.thirdAnimation.visibility = View.VISIBLE
                                binding.thirdAnimation.playAnimation()
                            }
                        }
                        // Back on page 0 nothing happens if firstAnimation is already visible;
                        // otherwise it is restored in one of three ways, checked in this order.
                        0 -> {
                            // Cancels a pending first-to-third hand-off, so a first animation
                            // ending now does not start thirdAnimation on page 0.
                            binding.firstAnimation.removeAnimatorListener(firstAnimationEndListener)
                            if (binding.firstAnimation.visibility != View.VISIBLE) {
                                // Neither other animation is on screen, so firstAnimation is
                                // restarted directly with no fade.
                                if (binding.secondAnimation.visibility == View.GONE && binding.thirdAnimation.visibility == View.GONE) {
                                    binding.firstAnimation.cancelAnimation()
                                    binding.firstAnimation.visibility = View.VISIBLE
                                    binding.firstAnimation.playAnimation()
                                } else if (binding.thirdAnimation.visibility == View.VISIBLE) {
                                    // Clears any listener left from an earlier fade so it cannot
                                    // fire when the previous fade is cancelled below.
                                    binding.thirdAnimation.animate().setListener(null)
                                    // Without this, thirdAnimation ending mid-fade would start the
                                    // looping secondAnimation on page 0.
                                    binding.thirdAnimation.removeAnimatorListener(secondAnimationEndListener)
                                    // Pauses the Lottie playback, cancels any running fade, then
                                    // fades thirdAnimation out over 500 ms before firstAnimation
                                    // returns.
                                    binding.thirdAnimation.pauseAnimation()
                                    binding.thirdAnimation.animate().cancel()
                                    binding.thirdAnimation.animate().alpha(0f)
                                            .setListener(object : AnimatorListenerAdapter() {
                                                override fun onAnimationEnd(animation: Animator) {
                                                    animation.removeListener(this)
                                                    binding.thirdAnimation.animate().setListener(null)
                                                    binding.firstAnimation.cancelAnimation()
                                                    binding.thirdAnimation.visibility = View.GONE
                                                    // Alpha is reset to 1 after hiding so the next time
                                                    // thirdAnimation is shown it is fully opaque.
                                                    binding.thirdAnimation.alpha = 1f
                                                    binding.firstAnimation.setVisibility(View.VISIBLE)
                                                    binding.firstAnimation.playAnimation()
                                                }
                                            }).setDuration(500).start()
                                } else if (binding.secondAnimation.visibility == View.VISIBLE) {
                                    // Same 500 ms fade as the third-animation branch, applied to
                                    // the looping secondAnimation.
                                    binding.secondAnimation.animate().setListener(null)
                                    binding.secondAnimation.pauseAnimation()
                                    binding.secondAnimation.animate().cancel()
                                    binding.secondAnimation.animate().alpha(0f)
                                            .setListener(object : AnimatorListenerAdapter() {
                                                override fun onAnimationEnd(animation: Animator) {
                                                    binding.secondAnimation.animate().setListener(null)
                                                    animation.removeListener(this)
                                                    binding.firstAnimation.cancelAnimation()
                                                    // Rewinds firstAnimation so it replays from its
                                                    // first frame after the fade.
                                                    binding.firstAnimation.setProgress(0f)
                                                    binding.secondAnimation.visibility = View.GONE
                                                    binding.secondAnimation.alpha = 1f
                                                    binding.firstAnimation.setVisibility(View.VISIBLE)
                                                    binding.firstAnimation.playAnimation()
                                                }
                                            }).setDuration(500).start()
                                }
                            }
                        }
                    }
                }
                .disposeBy(disposeBag)

        // Pages 0 and 1 set the matching flow step on the view model and send a viewed analytics
        // event; any other page does neither.
        ViewPagerObservables.create(binding.contentViewPager)
                .subscribe { page ->
                    if (page == 0) {
                        viewModel.flow = WelcomeScreenEvent.WelcomeStep.WelcomeStepOne()
                        mobilePanelApp.analyticsHandler.sendEvent(WelcomeScreenEvent.WelcomeScreenDefault, WelcomeScreenEvent.WelcomeStep.WelcomeStepOne(), WelcomeScreenEvent.WelcomeScreenAction.WelcomeViewedAction())
                    } else if (page == 1) {
                        viewModel.flow = WelcomeScreenEvent.WelcomeStep.WelcomeStepTwo()
                        mobilePanelApp.analyticsHandler.sendEvent(WelcomeScreenEvent.WelcomeScreenDefault, WelcomeScreenEvent.WelcomeStep.WelcomeStepTwo(), WelcomeScreenEvent.WelcomeScreenAction.WelcomeViewedAction())
                    }


                }
                .disposeBy(disposeBag)

        // Feeds every selected page index into swipeSubject.
        ViewPagerObservables.create(binding.contentViewPager).bindSubject(swipeSubject).disposeBy(disposeBag)

        // Passes each config status from the view model to showLoadStatus.
        viewModel
                .configStatus.subscribe(this::showLoadStatus)
                .disposeBy(disposeBag)

        // Selects the first page once all subscriptions are in place.
        binding.contentViewPager.currentItem = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the indicator from the pager once the activity is destroyed.
        binding.indicator.setViewPager(null)
    }

    /**
     * Turns touches on the root view into fake drags of the content pager.
     */
    inner class SwipeTouchListener : View.OnTouchListener {
        /**
         * A private copy of the last handled event; the framework can reuse the event object it
         * passes in, so MotionEvent.obtain copies it and the previous copy is recycled.
         */
        private var down: MotionEvent? = null
        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            // Every branch returns true, consuming the whole gesture so that MOVE and UP events
            // keep arriving after DOWN.
            return when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    this.down?.recycle()
                    // event must be non-null here, or the !! throws.
                    this.down = MotionEvent.obtain(event!!)
                    binding.contentViewPager.beginFakeDrag()
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    // The offset is the distance moved since the previous event, not since the
                    // initial DOWN. For example, a last x of 100 and a current x of 130 drag the
                    // pager by 30. A MOVE with no prior DOWN throws on the !!.
                    val offset = event!!.x - this.down!!.x
                    this.down?.recycle()
                    this.down = MotionEvent.obtain(event)
                    binding.contentViewPager.fakeDragBy(offset)
                    true
                }
                // Ending the fake drag lets the pager settle on a page, which in turn triggers the
                // page subscriptions above.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    binding.contentViewPager.endFakeDrag()
                    true
                }
                else -> true
            }
        }
    }
}
