/*
 * Hosts a single fragment in a shared layout. onCreate sets that layout, tints the status bar from
 * getStatusBarColor, paints the container's parent with backgroundColor, and adds the fragment
 * under fragmentTag only on a fresh start. The status bar colour is a resource id: an override
 * from setStatusBarColor, else the default.
 */
package com.calrelor.mpa.shared

import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.calrelor.rewards.R

abstract class SingleFragmentActivity : BaseActivity() {

    private var statusBarColorOverride: Int? = null

    open fun getStatusBarColor() = statusBarColorOverride ?: R.color.status_bar_profiler

    /**
     * A colour resource id, set before super.onCreate, that replaces getStatusBarColor's.
     */
    open fun setStatusBarColor(@ColorRes color: Int) {
        statusBarColorOverride = color
    }

    @DrawableRes
    open val backgroundColor: Int = android.R.color.transparent

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_single_fragment)
        // getStatusBarColor returns a resource id, so it is turned into a colour int here.
        window.statusBarColor = ContextCompat.getColor(this, getStatusBarColor())

        val container = findViewById<View>(R.id.container)
        // The background goes on the container's parent, not the container itself; the !! throws
        // if the layout has no R.id.container.
        val actParent = container!!.parent as View
        actParent.setBackgroundResource(backgroundColor)

        // A non-null bundle means the activity is being recreated and the fragment manager
        // restores the fragment, so this adds one only on a first start.
        if (bundle == null)
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    fragment,
                    fragmentTag
                )
                .commit()
    }

    /**
     * The fragment shown; subclasses override either this or createFragment.
     */
    open val fragment: Fragment
        get() = createFragment()

    /**
     * Defaults to fragment, whose getter calls back here, so a subclass that overrides neither
     * recurses without end.
     */
    open fun createFragment(): Fragment = fragment

    abstract val fragmentTag: String
}
