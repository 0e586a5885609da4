/*
 * View extensions that show, hide or restyle a view with animation: a background cross-fade
 * through TransitionDrawable, view animations loaded from resources, and ViewPropertyAnimator
 * fades and slides. Most cancel the view's running property animation first so a new one does not
 * race an old one.
 */
package app.ext

import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import animation.ElasticInterpolator
import com.calrelor.rewards.R

fun View.crossFadeBackground(
    drawable: Drawable?,
    toDrawableResource: Drawable,
    durationMillis: Int
) {
    // A null start drawable falls back to a transparent resource so the transition always has two
    // layers.
    val fromDrawable = drawable ?: ContextCompat.getDrawable(context, R.drawable.transparent_bg)
    val transitionDrawable = TransitionDrawable(arrayOf(fromDrawable, toDrawableResource))

    background = transitionDrawable

    transitionDrawable.startTransition(durationMillis)
}

fun View.bounceIn(decay: Double = 0.2, frequency: Double = 12.0) {
    // Cancels only property animations; any earlier view animation is replaced by startAnimation
    // below.
    this.animate().cancel()
    val animation = AnimationUtils.loadAnimation(this.context, R.anim.bounce)
    animation.interpolator = ElasticInterpolator(decay, frequency)
    this.visibility = View.VISIBLE
    this.startAnimation(animation)
}

fun View.fadeIn(duration: Long = 1000) {
    // A view that is already visible is left untouched, so calling again during or after a fade
    // does not restart it.
    if (visibility != View.VISIBLE) {
        alpha = 0f
        visibility = View.VISIBLE
        animate().cancel()
        // Clears a listener an earlier animation may have left, so its callbacks do not run at the
        // end of this fade.
        animate().setListener(null)
        animate().alpha(1f).setDuration(duration).start()
    }
}

fun View.slideDownFromTop(duration: Long = 500) {
    animate().cancel()
    // Hidden until the posted block runs, because height can still be 0 before layout and the
    // offset would then be wrong.
    visibility = View.INVISIBLE

    post {
        translationY = -height.toFloat()
        visibility = View.VISIBLE
        animate().translationY(0f).setDuration(duration)
            .withEndAction { animate().cancel() }.start()
    }
}

fun View.slideInFromLeft(duration: Long) {
    animate().cancel()
    visibility = View.VISIBLE
    val animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_left)
    animation.duration = duration
    startAnimation(animation)
}

fun View.slideInFromRight(duration: Long) {
    animate().cancel()
    visibility = View.VISIBLE
    val animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_right)
    animation.duration = duration
    startAnimation(animation)
}

fun View.slideUpFromStandard(duration: Long = 500) {
    animate().cancel()

    // Moves up by the view's own height, then sets GONE so it stops taking layout space.
    animate().translationY(-height.toFloat()).setDuration(duration)
        .withEndAction { visibility = View.GONE }.start()
}

fun View.slideOutUp(duration: Long = 500) = slideUpFromStandard(duration)

/** Shows the view with a short fade; a view already visible stays as it is. */
fun View.reveal(duration: Long = 300) = fadeIn(duration)
