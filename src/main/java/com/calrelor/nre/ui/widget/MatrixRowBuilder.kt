/*
 * Builds a two-column matrix in which each row of text gets a left and a right choice button, and
 * keeps the answer as a map from row index to the chosen column (0 for left, 1 for right). bind
 * stores the callbacks and container, then creates one row per choice. Each row's text goes
 * through the appendRow extension, which reads this class's PanelHost getters. One
 * SelectionTracker per bind call is shared by all rows, so each column holds at most one selected
 * row, and every user change is reported through onInputChange as a whole new map.
 */
package com.calrelor.nre.ui.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import app.render.MediaTagMatcher
import app.render.TextStyler
import com.calrelor.rewards.R
import app.richtext.HtmlTextFormatter
import app.survey.ThemeProvider

/**
 * Constructs a 2D matrix layout where each row contains exactly two choice buttons.
 * One button represents the "left" selection and the other represents the "right" selection.
 */
open class MatrixRowBuilder : PanelHost {

    // region Dependencies
    lateinit var context: Context
    lateinit var uiTheme: ThemeProvider
    lateinit var htmlFormatter: HtmlTextFormatter
    lateinit var tagMatcher: MediaTagMatcher
    lateinit var themeUtils: TextStyler
    lateinit var rowRenderer: javax.inject.Provider<*>
    // endregion

    // region Binding State (lateinit)
    private lateinit var rowChoiceButtonMaker: () -> View
    private lateinit var onInputChange: (Map<Int, Int>) -> Unit
    private lateinit var container: ViewGroup
    lateinit var panel: FieldPanel.PanelCallback
    // endregion

    override fun getContainer(): ViewGroup = container
    override fun getTheme(): ThemeProvider = uiTheme
    override fun getFieldFormatter(): MediaTagMatcher = tagMatcher
    override fun getTextRenderer(): HtmlTextFormatter = htmlFormatter
    override fun getInteractionListener(): FieldPanel.PanelCallback = panel

    /**
     * Binds the matrix rows to the provided container.
     */
    fun bind(
        panel: FieldPanel.PanelCallback,
        container: ViewGroup,
        rowChoices: List<String>,
        rowChoiceButtonMaker: () -> View,
        inputGetter: () -> Map<Int, Int>?,
        onInputChange: (Map<Int, Int>) -> Unit
    ) {
        // These are assigned before any row is built because createRow, appendRow and the
        // PanelHost getters all read them.
        this.panel = panel
        this.container = container
        this.rowChoiceButtonMaker = rowChoiceButtonMaker
        this.onInputChange = onInputChange

        val tracker = SelectionTracker()
        // A null answer means no row starts selected; createRow preselects a button only for the
        // values 0 and 1 and ignores any other value.
        val currentRows = inputGetter() ?: mapOf()

        // Rows are appended after whatever views the container already holds.
        rowChoices.forEachIndexed { rowIndex, rowText ->
            container.addView(createRow(rowIndex, rowText, currentRows, tracker))
        }
    }

    private fun createRow(
        rowIndex: Int,
        rowText: String,
        currentRows: Map<Int, Int>,
        tracker: SelectionTracker
    ): View {
        // Inflated without attaching so that bind can add it; the container is still passed so the
        // row gets matching layout params.
        val rowView = panel.inflater.inflate(R.layout.two_choice_matrix_row, container, false)
        val textLayout = rowView.requireViewById<FrameLayout>(R.id.text_container)

        val (leftBtn, rightBtn) = createMatrixButtons()

        rowView.requireViewById<FrameLayout>(R.id.left_button_container).addView(leftBtn)
        rowView.requireViewById<FrameLayout>(R.id.right_button_container).addView(rightBtn)

        val spacing = calculateRowSpacing()
        val options = HtmlTextFormatter.HtmlOptions().setSpacing(spacing)
        appendRow(rowText, textLayout, textLayoutParams(), View.TEXT_ALIGNMENT_CENTER, options, null)

        // Restoring goes through selectInitial, which does not call onInputChange, so a saved
        // answer is not reported back as a change.
        when (currentRows[rowIndex]) {
            0 -> tracker.selectInitial(0, leftBtn, rowIndex)
            1 -> tracker.selectInitial(1, rightBtn, rowIndex)
        }

        leftBtn.setOnSelectedListener { _, selected ->
            tracker.onButtonSelected(0, leftBtn, selected, rowIndex)
        }

        rightBtn.setOnSelectedListener { _, selected ->
            tracker.onButtonSelected(1, rightBtn, selected, rowIndex)
        }

        // The selector background is set only on rows for which isEven returns true.
        if (themeUtils.isEven(rowIndex)) {
            rowView.background = uiTheme.selectorDrawable
        }

        return rowView
    }

    /**
     * Both buttons come from the same maker, which must return a MatrixButtonImageView or the cast
     * throws.
     */
    private fun createMatrixButtons() = Pair(
        rowChoiceButtonMaker() as MatrixButtonImageView,
        rowChoiceButtonMaker() as MatrixButtonImageView
    )

    /**
     * Side plus default spacing, plus half spacing, doubled for both sides, with each dimension
     * truncated to whole pixels first. For example, side 16, default 8 and half 4 give (24 + 4) *
     * 2 = 56.
     */
    private fun calculateRowSpacing(): Int {
        val res = context.resources
        val horizontalPadding = res.getDimension(R.dimen.side_spacing).toInt() +
                res.getDimension(R.dimen.default_spacing).toInt()
        val innerSpacing = res.getDimension(R.dimen.half_default_spacing).toInt()
        return (horizontalPadding + innerSpacing) * 2
    }

    private fun textLayoutParams() = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
        gravity = Gravity.CENTER
    }

    /**
     * Manages selection state for the rows. Ensures only one button per row is selected,
     * and that a user cannot select the same column for two rows at once.
     */
    inner class SelectionTracker {
        /**
         * Slot 0 holds the selected left button and slot 1 the selected right one, each with its
         * row, so across all rows a column has at most one selection.
         */
        private val selections = arrayOfNulls<SelectedCheckBox>(2)

        fun onButtonSelected(index: Int, selectedCheckBox: MatrixButtonImageView, isSelected: Boolean, rowIndex: Int) {
            if (isSelected) {
                val otherIndex = when (index) {
                    0 -> 1
                    1 -> 0
                    else -> -1
                }

                // A row cannot keep both columns: if the opposite column's pick is in this same
                // row, it is cleared first.
                selections[otherIndex]?.let { other ->
                    if (other.rowIndex == rowIndex) {
                        other.compoundButton.isSelected = false
                        selections[otherIndex] = null
                    }
                }

                // The row that held this column before loses it, so the column's pick moves to the
                // new row.
                selections[index]?.let {
                    it.compoundButton.isSelected = false
                }

                selections[index] = SelectedCheckBox(selectedCheckBox, rowIndex)
            } else {
                // Deselecting only clears this column's slot.
                selections[index] = null
            }

            notifySelectionChanged()
        }

        fun selectInitial(index: Int, checkbox: MatrixButtonImageView, rowIndex: Int) {
            checkbox.isSelected = true
            selections[index] = SelectedCheckBox(checkbox, rowIndex)
        }

        private fun notifySelectionChanged() {
            val result = mutableMapOf<Int, Int>()
            // Column 1 is written after column 0, and the same-row check above keeps the two from
            // sharing a row key. For example, left picked in row 2 and right in row 0 gives {2=0,
            // 0=1}.
            selections[0]?.let { result[it.rowIndex] = 0 }
            selections[1]?.let { result[it.rowIndex] = 1 }

            onInputChange(result)
        }
    }

    private data class SelectedCheckBox(
        val compoundButton: MatrixButtonImageView,
        val rowIndex: Int
    )
}
