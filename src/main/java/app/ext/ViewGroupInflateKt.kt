package app.ext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Inflates the given layout with this ViewGroup as its parent.
 */

fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean = false): View {
    // attachToRoot defaults to false, so parent layout params apply without adding the view.
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}
