/*
 * Rewards N/A radio image for rating questions. It builds a selected radio tinted with shadowColor
 * and an unselected radio whose interior is filled with the uiTheme.maxLines value, and it keeps
 * each one after it is first requested. initialize injects uiTheme and must run before either
 * getter.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import app.injection2.AppInjector
import app.survey.ThemeProvider
import com.calrelor.nre.ui.widget.RatingNAImageView
import com.calrelor.rewards.R
import vector.PathColorDrawable
import javax.inject.Inject

class RewardsRatingNAImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : RatingNAImageView(context, attrs) {


    @Inject
    lateinit var uiTheme: ThemeProvider

    /**
     * Caches for the two icons: null means not built yet, and once set they are never rebuilt, so
     * later theme changes do not reach this view.
     */
    private var selectedDrawable: Drawable? = null
    private var unselectedDrawable: Drawable? = null

    override fun initialize() {
        AppInjector.Instance.getRewardsComponent(context).injectRatingNAImageView(this)
    }

    /**
     * The !! throws if getDrawable returns null, so after the first call the cache is non-null;
     * the tint is applied only once, when the icon is created.
     */
    override fun getSelectedDrawable(): Drawable? {
        if (selectedDrawable == null) {
            selectedDrawable = context.getDrawable(R.drawable.ic_radio_button_selected)!!
            selectedDrawable?.setTint(uiTheme.shadowColor)
        }
        return selectedDrawable
    }

    /**
     * Only the interiorPath fill is themed; the drawable is created and colored before it is
     * stored, so the cache never holds a half-styled icon.
     */
    override fun getUnSelectedDrawable(): Drawable? {
        if (unselectedDrawable == null) {
            val drawable = PathColorDrawable(context,R.drawable.ic_radio_button_unselected)
            val gradPaths = drawable.findPath("interiorPath")
            gradPaths.setFillColor(uiTheme.maxLines)
            unselectedDrawable = drawable
        }
        return unselectedDrawable
    }
}
