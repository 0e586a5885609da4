/*
 * Renders one row of a multiple choice matrix as an accordion card: it sets the row title, applies
 * theme drawables and inflates one choice button per column into choiceContainer. Saved input
 * marks which columns start selected. Each click hands the row index, field, input, panel and this
 * row's buttons to MultiChoicesMatrixPanel.toggleSelection.
 */
package com.calrelor.nre.ui.widget.accordion

import android.content.Context
import android.util.AttributeSet
import com.calrelor.nre.data.field.MultiChoicesMatrixField
import com.calrelor.nre.data.input.MultiChoicesMatrixFieldInput
import com.calrelor.nre.ui.widget.MultiChoicesMatrixPanel
import com.calrelor.nre.ui.widget.MultipleChoiceButton
import app.nre.injection.NreComponentHolder

/**
 * Accordion card for one row of a multiple choice matrix field.
 * Displays a choice button for each column of that row.
 */
class MultiChoicesMatrixAccordionCard : AccordionCard {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        inject()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inject()
    }

    protected fun inject() {
        val component = NreComponentHolder.Instance.getVisitor(context)
        component.visitMultiChoicesMatrixAccordionCard(this)
    }

    // Resolved lazily on first use
    private val multipleChoiceAccordionCard: MultiChoicesMatrixAccordionCard by lazy {
        // Computed once, on first access in renderCard, rather than at construction.
        MultiChoicesCardLookup(this)()
    }

    override fun renderCard(index: Int, matrixData: MatrixData) {
        // Card background from the theme, if any
        uiTheme.thumbDrawable?.let { thumbDrawable ->
            multipleChoiceAccordionCard.background = thumbDrawable
        }

        // Row title
        val field = matrixData.field as MultiChoicesMatrixField
        val rowText = field.rowChoices[index] as String
        htmlFormatter.setHtml(cardTitleView, rowText, uiTheme.subtitleStyle)

        // Arrow icon
        cardArrowIcon.background = uiTheme.backgroundDrawable

        // Current input
        val input = matrixData.fieldInput as MultiChoicesMatrixFieldInput
        // The input maps a row index to its set of selected column indices; a null map or a
        // missing row means nothing is preselected.
        val selectedCols = input.input?.get(index) ?: emptySet()

        val choiceBtnStack = mutableListOf<MultipleChoiceButton>()

        // With attachToRoot true, inflate returns choiceContainer rather than the button, so the
        // new button is fetched as the container's last child.
        field.colChoices.forEachIndexed { colIndex, colText ->
            matrixData.panel.inflater.inflate(
                matrixData.choiceButtonLayoutId,
                choiceContainer,
                true
            )
            val choiceBtn =
                choiceContainer.getChildAt(choiceContainer.childCount - 1) as MultipleChoiceButton
            choiceBtn.setChoice(colText)

            val isSelected = selectedCols.isNotEmpty() && selectedCols.contains(colIndex)
            choiceBtn.isSelected = isSelected

            // choiceBtnStack fills up as the loop runs, so by the time a click happens it holds
            // every button of this row.
            choiceBtn.setOnClickListener {
                MultiChoicesMatrixPanel.toggleSelection(
                    index,
                    matrixData.field as MultiChoicesMatrixField,
                    matrixData.fieldInput as MultiChoicesMatrixFieldInput,
                    matrixData.panel,
                    choiceBtn,
                    choiceBtnStack
                )
            }

            choiceBtnStack.add(choiceBtn)
        }
    }
}
