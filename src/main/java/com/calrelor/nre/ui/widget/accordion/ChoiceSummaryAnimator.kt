/*
 * Switches between showing a container of choices and showing a summary view, by animating or
 * directly setting the container's layout height and the alpha of both views. collapse and expand
 * are the entry points: each either starts a one-shot AnimatorSet or applies the end state at
 * once. The container's full height is measured once and cached, and the animated paths write
 * every height frame back through its layout params.
 */
package com.calrelor.nre.ui.widget.accordion

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

class ChoiceSummaryAnimator(private val choiceContainer: View, private val summaryView: View,
                            private val animationDuration: Long) {

    private val shownAlpha = 1.0f
    private var hiddenAlpha = 0f

    /**
     * Measured lazily on first use with unspecified specs, so later changes to the choices'
     * content do not change the cached height that both animations use.
     */
    private val measuredHeight: Int by lazy {
        choiceContainer.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED)
        choiceContainer.measuredHeight
    }

    /**
     * Assigning the layout params back to the view, rather than only changing their fields, makes
     * it request a layout for each animated height.
     */
    private fun setHeightFromAnimator(valueAnimator: ValueAnimator) {
        val layoutParams = choiceContainer.layoutParams
        layoutParams.height = valueAnimator.animatedValue as Int
        choiceContainer.layoutParams = layoutParams
    }

    private fun setHeightFromAnimatorValue(valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Int
        val layoutParams = choiceContainer.layoutParams
        layoutParams.height = value
        choiceContainer.layoutParams = layoutParams
    }

    private fun measureChoiceHeight(): Int = measuredHeight

    // Fades the choices out, shrinks them to zero height, then fades the summary in; used in "collapse()"
    private fun choiceFade() {
        // The steps run one after another: the choices fade out, the height shrinks from the
        // measured value to 0, then the summary fades in, so a 300 ms duration gives a 900 ms
        // collapse.
        val heights = intArrayOf(measureChoiceHeight(), 0)
        val outerSet = AnimatorSet()
        val choiceSet = AnimatorSet()
        val choiceAlpha = ObjectAnimator.ofFloat(choiceContainer, "alpha", shownAlpha, hiddenAlpha)
                .setDuration(animationDuration)
        val summaryAlpha = ObjectAnimator.ofFloat(summaryView, "alpha", hiddenAlpha, shownAlpha)
                .setDuration(animationDuration)
        val heightAnimator = ValueAnimator.ofInt(*heights)
                .apply {
                    addUpdateListener(this@ChoiceSummaryAnimator::setHeightFromAnimator)
                    duration = animationDuration
                }
        choiceSet.play(choiceAlpha).before(heightAnimator)
        outerSet.apply {
            play(choiceSet).before(summaryAlpha)
        }.start()
    }


    /**
     * Without animation the container drops straight to zero height and full transparency and the
     * summary to full opacity, the same end state that choiceFade reaches.
     */
    fun collapse(animate: Boolean) {
        if (animate) {
            choiceFade()
        } else {
            val layoutParams = choiceContainer.layoutParams
            layoutParams.height = 0
            choiceContainer.layoutParams = layoutParams
            choiceContainer.alpha = hiddenAlpha
            summaryView.alpha = shownAlpha
        }
    }

    /**
     * The immediate path uses WRAP_CONTENT rather than the cached measurement, matching the state
     * that summaryFade ends in.
     */
    fun expand(animate: Boolean) {
        if (animate) {
            summaryFade()
        } else {
            val layoutParams = choiceContainer.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            choiceContainer.layoutParams = layoutParams
            choiceContainer.alpha = shownAlpha
            summaryView.alpha = hiddenAlpha
        }
    }

    // Grows the choices to their measured height, fades the summary out and the choices in,
    // then lets the choices wrap their content; used in "expand()"
    private fun summaryFade() {
        val outerSet = AnimatorSet()
        val fadeSet = AnimatorSet()
        val choiceAlpha = ObjectAnimator.ofFloat(choiceContainer, "alpha", hiddenAlpha, shownAlpha)
                .setDuration(animationDuration)
        val summaryAlpha = ObjectAnimator.ofFloat(summaryView, "alpha", shownAlpha, hiddenAlpha)
                .setDuration(animationDuration)
        // The height grows from 0 first, then the summary fades out and the choices fade in, so a
        // 240 px container is already 240 px tall before any choice becomes visible.
        val heightAnimator = ValueAnimator.ofInt(0, measureChoiceHeight())
                .apply {
                    addUpdateListener(this@ChoiceSummaryAnimator::setHeightFromAnimatorValue)
                    duration = animationDuration
                }
        fadeSet.playSequentially(summaryAlpha, choiceAlpha)
        outerSet.apply {
            play(heightAnimator).before(fadeSet)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Going back to WRAP_CONTENT after the fixed animated height lets the choices
                    // resize with their content again.
                    animation.removeAllListeners()
                    val layoutParams = choiceContainer.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    choiceContainer.layoutParams = layoutParams
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
        }.start()
    }

}
