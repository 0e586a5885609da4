/*
 * Builds the column header row that sits above a max-diff table, placing the first two column
 * labels in start and end cells. A caller runs initHeader first, which stores the panel callback
 * and target container, then inflates the row and adds it. The PanelHost getters expose the
 * injected theme, tag matcher, HTML formatter and stored callback. Both labels go through
 * appendRow on this builder, so they render the way other panel rows do.
 */
package com.calrelor.nre.ui.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import com.calrelor.rewards.R
import com.calrelor.nre.ui.widget.FieldWidget.FieldWidgetHost
import javax.inject.Inject
import app.render.MediaTagMatcher
import app.render.TextStyler
import app.richtext.HtmlTextFormatter
import app.survey.ThemeProvider

open class HeaderViewBuilder : PanelHost {
    @Inject
    lateinit var context: Context

    @Inject
    lateinit var uiTheme: ThemeProvider

    @Inject
    lateinit var htmlFormatter: HtmlTextFormatter

    @Inject
    lateinit var tagMatcher: MediaTagMatcher

    @Inject
    lateinit var themeUtils: TextStyler

    @Inject
    lateinit var viewBuilder: javax.inject.Provider<*>

    private lateinit var container: ViewGroup

    /**
     * Set only by initHeader; reading it, or getContainer, earlier throws because the property is
     * lateinit.
     */
    lateinit var panel: FieldPanel.PanelCallback

    override fun getContainer(): ViewGroup = container
    override fun getTheme(): ThemeProvider = uiTheme
    override fun getFieldFormatter(): MediaTagMatcher = tagMatcher
    override fun getTextRenderer(): HtmlTextFormatter = htmlFormatter
    override fun getInteractionListener(): FieldPanel.PanelCallback = panel

    /**
     * Uses panel.inflater and container, so it depends on initHeader having assigned both first.
     */
    private fun createHeader(leftText: String, rightText: String): View = panel.inflater
            .inflate(R.layout.max_diff_header_row, container, false).apply {
                val leftHeader = requireViewById<FrameLayout>(R.id.header_left_container)
                val rightHeader = requireViewById<FrameLayout>(R.id.header_right_container)
                val res = this@HeaderViewBuilder.context.resources
                val marginStart = res.getDimension(R.dimen.header_match_table_side_padding).toInt()
                val marginEnd = res.getDimension(R.dimen.option_space_side).toInt()
                val bottomMargin = res.getDimension(R.dimen.option_vertical_text_padding).toInt()
                // One option object serves both cells: half the max width minus both margins, e.g.
                // 1000 / 2 - 32 - 16 = 452 px.
                val config = HtmlTextFormatter.HtmlOptions()
                        .setIndent(themeUtils.getMaxWidthPx() / 2 - marginStart - marginEnd)
                // The left cell keeps the table-side padding on its outer (left) edge and the
                // narrower option spacing toward the middle.
                val leftLayoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    leftMargin = marginStart
                    rightMargin = marginEnd
                    this.bottomMargin = bottomMargin
                    gravity = Gravity.START
                }
                this@HeaderViewBuilder.appendRow(leftText, leftHeader, leftLayoutParams,
                        View.TEXT_ALIGNMENT_VIEW_START, config, null)
                // The margins are mirrored here, so the outer padding lands on the right and the
                // two labels sit symmetrically.
                val rightLayoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    leftMargin = marginEnd
                    rightMargin = marginStart
                    this.bottomMargin = bottomMargin
                    gravity = Gravity.END
                }
                this@HeaderViewBuilder.appendRow(rightText, rightHeader, rightLayoutParams,
                        View.TEXT_ALIGNMENT_VIEW_END, config, null)
            }

    fun initHeader(panel: FieldPanel.PanelCallback, container: ViewGroup, colChoices: List<String>) {
        this.panel = panel
        this.container = container

        // Only the first two choices are used; with fewer than two, no header is added and the
        // container is left unchanged.
        if (colChoices.size >= 2) {
            container.addView(createHeader(colChoices[0], colChoices[1]))
        }
    }
}
