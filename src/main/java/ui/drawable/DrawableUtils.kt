package ui.drawable

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.geometry.Size

/**
 * -1 in either dimension means no intrinsic size, reported as Size.Unspecified.
 */
internal val Drawable.intrinsicSize: Size
    // Only allow the drawable if the intrinsic size if positive (not one or both are -1)
    get() = if (intrinsicWidth >= 0 && intrinsicHeight >= 0) {
        Size(intrinsicWidth.toFloat(), intrinsicHeight.toFloat())
    } else {
        Size.Unspecified
    }

/**
 * One main-looper handler is shared by all painters for drawable frame scheduling.
 */
internal val mainHandler by lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }
