/*
 * Adapts an Android Drawable to a Compose Painter. Alpha, color filter and layout direction go
 * straight to the drawable, and each draw sets its bounds and paints it on the native canvas.
 * While the painter is remembered, a Drawable.Callback turns the drawable's invalidations into
 * state changes that trigger a redraw, and schedules its animation frames on the main thread.
 * Forgetting or abandoning the painter stops any animation and detaches the callback.
 */
package ui.drawable

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

/**
 * A [Painter] which draws an Android [Drawable], with support for [Animatable] Drawables.
 */
class DrawablePainter(val drawable: Drawable) : Painter(), RememberObserver {
    /**
     * This is not a real alpha. It is a counter bumped on each invalidation, and onDraw reads it
     * only so that a change forces a redraw.
     */
    private var alpha by mutableStateOf(0)
    /**
     * This is held as state so that intrinsicSize updates when an invalidation reports a new
     * drawable size. It is Size.Unspecified when either intrinsic dimension is negative.
     */
    private var size by mutableStateOf(drawable.intrinsicSize)

    private val callback by lazy {
        object : Drawable.Callback {
            override fun invalidateDrawable(d: Drawable) {
                alpha++
                size = drawable.intrinsicSize
            }

            override fun scheduleDrawable(d: Drawable, what: Runnable, time: Long) {
                mainHandler.postAtTime(what, time)
            }

            override fun unscheduleDrawable(d: Drawable, what: Runnable) =
                mainHandler.removeCallbacks(what)
        }
    }

    init {
        // Update the Drawable's bounds to match the intrinsic size
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    override fun applyAlpha(alpha: Float): Boolean {
        // Maps Compose's 0..1 alpha onto the drawable's 0..255 range, so 0.5 gives 128, clamped at
        // both ends.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        return drawable.setLayoutDirection(
            when (layoutDirection) {
                LayoutDirection.Ltr -> View.LAYOUT_DIRECTION_LTR
                LayoutDirection.Rtl -> View.LAYOUT_DIRECTION_RTL
            }
        )
    }

    override val intrinsicSize: Size get() = size

    override fun DrawScope.onDraw() {
        // Observe the current alpha value. This causes us to be redrawn if it changes
        alpha
        drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())

        drawIntoCanvas { canvas ->
            try {
                canvas.save()
                drawable.draw(canvas.nativeCanvas)
            } finally {
                canvas.restore()
            }
        }
    }

    override fun onRemembered() {
        drawable.callback = callback
        drawable.setVisible(true, true)
        (drawable as? Animatable)?.start()
    }

    override fun onAbandoned() {
        onForgotten()
    }

    override fun onForgotten() {
        (drawable as? Animatable)?.stop()
        drawable.setVisible(false, false)
        drawable.callback = null
    }
}
