/*
 * A concrete accordion card for one row of a single-choice matrix question. renderCard styles the
 * card from the theme and titles it with the row's label. It then inflates one SingleChoiceButton
 * per column into choiceContainer and marks the column already stored for this row. Each button
 * click goes to SingleChoiceMatrixPanel.updateRowSelection along with the row's full button list,
 * so that shared helper handles the selection logic. When the field's other choice applies to all
 * rows, an extra other-choice row bound to this row index is appended. Dependencies are filled in
 * by the injection visitor called from the constructors.
 */
package com.calrelor.nre.ui.widget.accordion

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.calrelor.nre.data.field.OtherChoice
import com.calrelor.nre.data.field.SingleChoiceMatrixField
import com.calrelor.nre.data.input.OtherChoiceInput
import com.calrelor.nre.data.input.OtherChoiceRowInput
import com.calrelor.nre.data.input.SingleChoiceMatrixFieldInput
import com.calrelor.nre.ui.widget.OtherChoicePanel
import com.calrelor.nre.ui.widget.OtherChoiceRowOption
import com.calrelor.nre.ui.widget.SingleChoiceButton
import com.calrelor.nre.ui.widget.SingleChoiceMatrixPanel
import app.nre.injection.NreComponentHolder
import com.calrelor.rewards.R
class SingleChoiceMatrixAccordionCard : AccordionCard {

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0) {
        inject()
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle) {
        inject()
    }

    /**
     * The clicked view is ignored; the row index, the field, the input, the panel and all sibling
     * buttons are passed on so the helper can update this row.
     */
    private fun onChoiceClicked(
            index: Int,
            data: MatrixData,
            choiceButton: SingleChoiceButton,
            choiceButtons: List<SingleChoiceButton>,
            view: View
    ) {
        SingleChoiceMatrixPanel.updateRowSelection(index,
                data.field as SingleChoiceMatrixField,
                data.fieldInput as SingleChoiceMatrixFieldInput,
                data.panel,
                choiceButton,
                choiceButtons)
    }

    override fun renderCard(index: Int, data: MatrixData) {

        // The background of the view with id single_choice_accordion_card changes only when the
        // theme supplies a thumb drawable.
        uiTheme.getThumbDrawable()?.let {
            singleChoiceAccordionCard.background = it
        }

        // The row index picks the title: for example, index 2 of rowChoices ["Food", "Service",
        // "Price"] gives "Price".
        val cardTitle: String = (data.field as SingleChoiceMatrixField).rowChoices[index]
        htmlFormatter.setHtml(cardTitleView, cardTitle, uiTheme.getSubtitleStyle())
        cardArrowIcon.background = uiTheme.getBackgroundDrawable()

        //the default selection should be none of the choices (represented by -1)
        var alreadySelected = -1

        (data.fieldInput as SingleChoiceMatrixFieldInput).input?.let {
            // A row with no stored answer keeps -1, which matches no column index, so every button
            // starts unselected.
            alreadySelected = it[index] ?: -1
        }

        val choiceButtons = ArrayList<SingleChoiceButton>()
        val choices: List<String> = ((data.field as SingleChoiceMatrixField).colChoices)

        for (choiceIdx in choices.indices) {

            // Because attachToRoot is true, inflate returns the container rather than the button,
            // so the new button is read back as the last child.
            data.panel.inflater.inflate(data.choiceButtonLayoutId, choiceContainer, true)

            val choiceButton = choiceContainer.getChildAt(choiceContainer.childCount - 1) as SingleChoiceButton

            val choice = choices[choiceIdx]
            choiceButton.setChoice(choice)
            // Example: with a stored value of 1 and columns A, B and C, only B starts selected.
            choiceButton.isSelected = choiceIdx == alreadySelected

            // choiceButtons is the list being filled in this loop, so by the time a click happens
            // it holds every column button of the row.
            choiceButton.setOnClickListener { onChoiceClicked(index, data, choiceButton, choiceButtons, it) }
            choiceButtons.add(choiceButton)
        }

        // Add other option row
        val otherChoice = OtherChoice.get(data.field)
        // A per-row other option is added only when an other choice exists and applyAllRows is
        // true.
        if (otherChoice != null && otherChoice.applyAllRows()) {

            // Inflated without attaching, so the row view itself is returned; it is added to the
            // container after binding.
            val otherRowOption = data.panel.inflater.inflate(data.otherChoiceCardLayoutId, choiceContainer, false) as OtherChoiceRowOption

            val otherChoiceObj = OtherChoicePanel.Builder(otherChoice)
                    .withOtherInput(data.fieldInput as OtherChoiceInput)
                    .withRenderer(data.fieldInputWidget)
                    .withField(data.field)
                    .withListener(data.panel)

            otherRowOption.setTextStyle(uiTheme.getSubtitleStyle())
            // The row index links this other-choice entry to the current matrix row in the input.
            otherRowOption.bindRow(otherChoiceObj, data.fieldInput as OtherChoiceRowInput, index)
            choiceContainer.addView(otherRowOption)
        }
    }

    protected fun inject() {
        NreComponentHolder.Instance.getVisitor(context).visitSingleChoiceMatrixAccordionCard(this)
    }

    private val singleChoiceAccordionCard: SingleChoiceMatrixAccordionCard by lazy {
        requireViewById(R.id.single_choice_accordion_card) as SingleChoiceMatrixAccordionCard
    }
}
