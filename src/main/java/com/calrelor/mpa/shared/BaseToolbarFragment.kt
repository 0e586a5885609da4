/*
 * Base fragment whose layout carries a Toolbar. The toolbar is looked up after the view is created
 * and again on each start. On each start it gets the screen title and a navigation click that
 * calls navigateBack before the base setup hooks run.
 */
package com.calrelor.mpa.shared

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding

abstract class BaseToolbarFragment<V, T : ViewDataBinding> : BaseSmartFragment<V, T>() {

    protected lateinit var toolbar: Toolbar

    abstract fun getTitle(): String

    open val toolbarId: Int
        @IdRes
        get() = com.calrelor.rewards.R.id.toolbar

    private fun setupToolbar(binding: ViewDataBinding) {
        // Throws a plain Throwable, not an Exception, when the layout lacks toolbarId.
        toolbar = binding.root.findViewById(toolbarId) ?: throw Throwable("Toolbar not found in the layout")
    }

    open fun navigateBack() {
        // By default navigation acts like the system back press; subclasses can override this.
        activity?.onBackPressed()
    }

    override fun setupContent() {
        // Resolved on every start, before super.setupContent, so setupViews can already use
        // toolbar.
        setupToolbar(binding)
        toolbar.setNavigationOnClickListener { navigateBack() }
        // The title is reset from getTitle on every start, so changes made while the screen was
        // stopped are overwritten.
        toolbar.title = getTitle()
        super.setupContent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Resolved before super runs reset(), where screens already set the navigation icon.
        setupToolbar(binding)
        super.onViewCreated(view, savedInstanceState)
    }

    fun setNavigationIcon(@DrawableRes res: Int) {
        toolbar.setNavigationIcon(res)
    }
}
