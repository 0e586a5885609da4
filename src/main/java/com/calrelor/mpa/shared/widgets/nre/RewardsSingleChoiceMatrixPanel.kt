/*
 * Configures the single-choice matrix for rewards. Once the rewards component has injected the
 * panel, the overrides supply layout and dimension ids for rows, titles and buttons. They also
 * pick each row's background by its kind and hide row titles that are empty.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.TableRow
import android.widget.TextView
import app.injection2.AppInjector
import com.calrelor.nre.ui.widget.SingleChoiceMatrixPanel
import com.calrelor.nre.ui.widget.SingleChoiceMatrixPanel.MatrixRowKind
import com.calrelor.rewards.R

class RewardsSingleChoiceMatrixPanel(context: Context, attrs: AttributeSet) : SingleChoiceMatrixPanel(context, attrs) {

    override fun initInjection() {
        AppInjector.Instance.getRewardsComponent(context).injectSingleChoiceMatrixPanel(this)
    }

    override fun getButtonRowTextLayoutId(): Int {
        return R.layout.rewards_nre_matrix_button_row_text_view
    }

    override fun getMatrixButtonLayoutId(): Int {
        return R.layout.rewards_nre_matrix_button
    }

    override fun getMatrixColumnTitleTextViewLayoutId(): Int {
        return R.layout.rewards_nre_matrix_column_title_text_view
    }

    override fun getMatrixRowLayoutId(): Int {
        return R.layout.rewards_nre_matrix_row
    }

    /**
     * Returns a dimension resource id, not a pixel size.
     */
    override fun getMatrixRowTitlePaddingDimensionId(): Int {
        return R.dimen.nre_standard_margin
    }

    override fun getMatrixRowTitleTextViewLayoutId(): Int {
        return R.layout.rewards_nre_matrix_row_title_text_view
    }

    override fun getOtherChoiceRowLayoutId(): Int {
        return R.layout.rewards_nre_other_choice_row
    }

    override fun getSingleChoiceButtonLayoutId(): Int {
        return R.layout.rewards_nre_single_choice_matrix_button
    }

    /**
     * The when covers every MatrixRowKind, so a new row type has to be added here for the code to
     * compile.
     */
    override fun applyRowBackground(row: TableRow, rowType: MatrixRowKind) {
        // Each kind loads its own resource. The same rowBackgroundColor tint is then applied to
        // whichever one is chosen.
        val drawable: Drawable? = when (rowType) {
            MatrixRowKind.ROW_ONLY -> context.getDrawable(R.drawable.rewards_nre_matrix_row_background)
            MatrixRowKind.ROW_WITH_OTHER -> context.getDrawable(R.drawable.rewards_nre_matrix_row_background_with_other)
            MatrixRowKind.OTHER_WITH_ROW -> context.getDrawable(R.drawable.rewards_nre_matrix_row_background_for_other)
        }

        // If loading fails, the drawable is null, the tint is skipped and the row's background is
        // cleared.
        drawable?.setTint(rowBackgroundColor)
        row.background = drawable
    }

    override fun onRowTitleBound(textView: TextView) {
        // Only an empty title is hidden. A title with text keeps whatever visibility the view
        // already had.
        if (textView.text.isEmpty()) {
            textView.visibility = View.GONE
        }
    }
}
