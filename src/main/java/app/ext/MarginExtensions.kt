package app.ext

import android.view.View
import android.view.ViewGroup

/** Sets the view's margins in pixels (start/end follow the layout direction). */
fun View.setMargins(start: Float, top: Float, end: Float, bottom: Float) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
        params.marginStart = start.toInt()
        params.topMargin = top.toInt()
        params.marginEnd = end.toInt()
        params.bottomMargin = bottom.toInt()
        layoutParams = params
    }
}
