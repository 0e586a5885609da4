/*
 * Adapts a plain lambda to a View click listener, invoking it per click.
 */
package app.ui.tooltip

import android.view.View

internal class PrimaryButtonClickListener(
    private val callback: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback()
    }
}
