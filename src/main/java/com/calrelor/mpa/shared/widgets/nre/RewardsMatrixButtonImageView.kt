/*
 * Draws themed radio icons for matrix buttons and keeps each icon after its first use. The
 * selected icon is tinted with shadowColor, and the unselected icon fills "interiorPath" with
 * maxLines.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.calrelor.nre.ui.widget.MatrixButtonImageView
import com.calrelor.rewards.R
import vector.PathColorDrawable
import app.injection2.AppInjector
import javax.inject.Inject
import app.survey.ThemeProvider as UiTheme

class RewardsMatrixButtonImageView : MatrixButtonImageView {

    @Inject
    lateinit var uiTheme: UiTheme
    /**
     * Filled lazily by the getters. Once set, later changes to uiTheme are not picked up by this
     * view.
     */
    private var cachedSelectedDrawable: Drawable? = null
    private var cachedUnselectedDrawable: Drawable? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun initialize() {
        AppInjector.Instance.getRewardsComponent(context).injectMatrixButtonImageView(this)
    }

    /**
     * The !! throws if the drawable resource yields null. initialize() must have injected uiTheme
     * before the first call.
     */
    override fun getSelectedDrawable(): Drawable =
        cachedSelectedDrawable ?: context.getDrawable(R.drawable.ic_radio_button_selected)!!.apply {
            setTint(uiTheme.shadowColor)
            cachedSelectedDrawable = this
        }

    /**
     * Same caching as the selected icon: the first call builds and stores the drawable, and later
     * calls return the stored one.
     */
    override fun getUnSelectedDrawable(): Drawable =
        cachedUnselectedDrawable ?: PathColorDrawable(context, R.drawable.ic_radio_button_unselected).apply {
            getPath("interiorPath").setFillColor(uiTheme.maxLines)
            cachedUnselectedDrawable = this
        }
}
