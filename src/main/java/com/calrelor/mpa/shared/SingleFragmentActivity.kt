package com.calrelor.mpa.shared

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.calrelor.rewards.R

abstract class SingleFragmentActivity : BaseActivity() {

    open fun getStatusBarColor() = R.color.status_bar_profiler

    @DrawableRes
    open fun getBackgroundColor() = android.R.color.transparent

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_single_fragment)

        val container = findViewById<View>(R.id.container)
        // The background goes on the container's parent, so that parent must be a View or this
        // cast throws.
        val actParent = container.parent as View
        actParent.setBackgroundResource(getBackgroundColor())

        // Only on first creation; after recreation the fragment manager restores the fragment, and
        // replacing it would discard the restored one.
        if (bundle == null)
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    createFragment(),
                    getFragmentTag()
                )
                .commit()
    }

    abstract fun createFragment(): Fragment
    abstract fun getFragmentTag(): String
}
