/*
 * Adapts a list of text choices to a spinner and renders each entry as HTML through the injected
 * formatter. The closed view and the drop-down can use separate layouts, text view ids and styles.
 * Each one falls back to the closed-view value or to the theme's checkedStyle.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.injection2.AppInjector
import app.render.AnswerBinder
import app.richtext.HtmlTextFormatter
import app.survey.ThemeProvider
import com.calrelor.rewards.R
import javax.inject.Provider
import javax.inject.Inject

class RewardsSpinnerAdapter(
    context: Context,
    private val layoutId: Int,
    private var dropDownLayoutId: Int? = null,
    choices: MutableList<*>,
    private val textViewId: Int,
    private var dropDownTextViewId: Int? = null,
    private val textStyle: ThemeProvider.FontStyle? = null,
    private val dropDownTextStyle: ThemeProvider.FontStyle? = null
) : ArrayAdapter<Any?>(context, layoutId, @Suppress("UNCHECKED_CAST") (choices as MutableList<Any?>)) {
    @Inject lateinit var htmlFormatter: HtmlTextFormatter
    @Inject lateinit var uiTheme: ThemeProvider
    @Inject lateinit var testingIdentifierProvider: Provider<AnswerBinder>

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Runs after the superclass constructor and after the inflater is set. A null drop-down layout
     * or text id is replaced by the closed-view one, so the !! in getDropDownView always holds.
     */
    init {
        AppInjector.Instance.getRewardsComponent(context).injectRewardsView(this)
        if (dropDownLayoutId == null) dropDownLayoutId = layoutId
        if (dropDownTextViewId == null) dropDownTextViewId = textViewId
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return bindView(position, convertView, parent, layoutId, textViewId, textStyle)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return bindView(position, convertView, parent, dropDownLayoutId!!, dropDownTextViewId!!, dropDownTextStyle)
    }

    private fun bindView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
        layoutResId: Int,
        textViewResId: Int,
        style: ThemeProvider.FontStyle?
    ): View {
        val view = convertView ?: inflater.inflate(layoutResId, parent, false)

        // The test identifier is bound on every call, so a recycled view takes the position it now
        // shows.
        testingIdentifierProvider.get().withPosition(position).bind(view)

        // The cast needs each item to be a CharSequence or null. A null item is shown as a single
        // space.
        val text = getItem(position) as CharSequence?
        val adjustedText = text?.toString() ?: " "

        // If the layout has no such text view, no text is set and the view is returned as it is.
        view.findViewById<TextView?>(textViewResId)?.run {
            htmlFormatter.setHtmlWithOptions(this, adjustedText, style ?: uiTheme.checkedStyle,
                HtmlTextFormatter.HtmlOptions().setClickable(false))
        }

        return view
    }

    companion object Factory {
        /**
         * The closed and drop-down views get separate layouts and text ids but no styles, so both
         * fall back to uiTheme.checkedStyle.
         */
        fun create(context: Context, choices: MutableList<*>): RewardsSpinnerAdapter {
            return RewardsSpinnerAdapter(context, R.layout.rewards_nre_spinner_dropdown_text,
                    dropDownLayoutId = R.layout.rewards_nre_spinner_dropdown, choices = choices,
                    textViewId = R.id.inline_spinner_text_view,
                    dropDownTextViewId = R.id.dropdown_option_view)
        }
    }
}
