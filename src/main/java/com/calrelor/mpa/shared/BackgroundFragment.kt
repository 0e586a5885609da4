/*
 * Gives the fragment's view a background and status bar transition when the view is created.
 * onViewCreated first starts the status bar animation and then runs the background cross-fade,
 * both over 200 ms. onPostFinish dismisses the snackbar that the base class keeps in errorView.
 */
package com.calrelor.mpa.shared

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import app.ext.crossFadeBackground

/**
 * Gives the fragment's view a background taken from the "background" argument, cross-faded to
 * backgroundDrawableRes, and animates the status bar colour over 200 ms.
 */
abstract class BackgroundFragment<V, T : ViewDataBinding> : BaseSmartFragment<V, T>() {

    private fun animateStatusBarColor() {
        context?.let { context ->
            val startColor = activity?.window?.statusBarColor
                ?: com.calrelor.rewards.R.drawable.transparent_bg
            val endColor = ContextCompat.getColor(context, getStatusBarColor())

            // ofArgb blends each channel on its own, alpha included, so fading from a translucent
            // bar to an opaque one stays smooth.
            ValueAnimator.ofArgb(startColor, endColor).apply {
                addUpdateListener(::updateStatusBarColor)
                duration = 200
                start()
            }
        }
    }

    private fun updateStatusBarColor(valueAnimator: ValueAnimator) {
        activity?.window?.statusBarColor = valueAnimator.animatedValue as Int
    }

    /**
     * Falls back to transparent_bg when arguments is null or lacks the background key.
     */
    private val backgroundRes: Int get() = arguments?.getInt("background", com.calrelor.rewards.R.drawable.transparent_bg) ?: com.calrelor.rewards.R.drawable.transparent_bg

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        animateStatusBarColor()

        context?.let {
            // Sets the starting drawable before the fade starts, so the view does not flash its
            // layout background while the fade begins.
            view.background = ContextCompat.getDrawable(it, backgroundRes)

            view.crossFadeBackground(
                    ContextCompat.getDrawable(it, this.backgroundRes),
                    ContextCompat.getDrawable(it, backgroundDrawableRes)!!,
                    200
            )
        }
    }

    override fun onPostFinish() {
        // Only the most recent snackbar is dismissed, because errorView holds the latest
        // SnackBarHost that showErrorView stored.
        errorView?.dismiss()
    }

    companion object {
    }
}
