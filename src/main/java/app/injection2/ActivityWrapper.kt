/*
 * Gives access to a single BaseActivity as both an AppCompatActivity and a Context, and both
 * getters return the same instance.
 */
package app.injection2

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.calrelor.mpa.shared.BaseActivity

class ActivityWrapper(private val activity: BaseActivity) {
    val appCompatActivity: AppCompatActivity
        get() = activity

    val context: Context
        get() = activity
}
