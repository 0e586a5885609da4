/*
 * Wraps a Context so string resources, plain or formatted with arguments, are looked up through
 * it.
 */
package app.survey3

import android.content.Context
import androidx.annotation.StringRes

class StringResolver(private val context: Context) {

    fun getString(@StringRes resId: Int): String = context.getString(resId)

    fun getFormattedString(@StringRes resId: Int, vararg formatArgs: Any): String {
        return context.getString(resId, *formatArgs)
    }
}
