/*
 * Shows a single-choice matrix field as a stack of accordion cards, one per row. bindField clears
 * old children and packs the field, the input and the layout ids into one MatrixData shared by
 * every card. It binds each card with its row index and registers it with a new
 * AccordionCardManager, which then expands the first card. An other-choice row is inflated last
 * and handed to SingleChoiceMatrixPanel.addOtherChoiceRow. Constraint errors go through the
 * EditTextCoordinator, and the text fields it returns tell the manager which card to pick.
 * Subclasses can swap the three layouts through the open getters.
 */
package com.calrelor.nre.ui.widget.accordion

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.calrelor.nre.data.constraint.ConstraintError
import com.calrelor.nre.data.field.Field
import com.calrelor.nre.data.field.OtherChoice
import com.calrelor.nre.data.field.SingleChoiceMatrixField
import com.calrelor.nre.data.input.FieldInput
import com.calrelor.nre.data.input.OtherChoiceInput
import com.calrelor.nre.data.input.SingleChoiceMatrixFieldInput
import com.calrelor.nre.ui.widget.EditTextCoordinator
import com.calrelor.nre.ui.widget.FieldEditText
import com.calrelor.nre.ui.widget.FieldPanel
import com.calrelor.nre.ui.widget.OtherChoicePanel
import com.calrelor.nre.ui.widget.OtherChoiceRowOption
import com.calrelor.nre.ui.widget.SingleChoiceMatrixPanel
import app.nre.injection.NreComponentHolder
import com.calrelor.rewards.R
import app.survey.ThemeProvider

open class SingleChoiceMatrixAccordionPanel : LinearLayout, FieldPanel, EditTextCoordinator.Owner {

    lateinit var uiTheme: ThemeProvider

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0) {
        inject()
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle) {
        inject()
    }

    protected fun inject() {
        NreComponentHolder.Instance.getVisitor(context).visitSingleChoiceMatrixAccordionPanel(this)
    }

    /**
     * A new manager is created on every bindField; showConstraintError needs at least one bind
     * first.
     */
    private lateinit var orchestrator: AccordionCardManager

    lateinit var coordinator: EditTextCoordinator

    override fun getEditTextCoordinator() = coordinator

    override fun showConstraintError(error: ConstraintError?) {
        // The coordinator applies the error and returns the affected edit texts, and the manager
        // uses them to choose which card to show.
        orchestrator.selectCardForEditText(coordinator.applyError(error) as List<FieldEditText>)
    }

    override fun bindField(panel: FieldPanel.PanelCallback, field: Field, fieldInput: FieldInput) {

        field as SingleChoiceMatrixField
        fieldInput as SingleChoiceMatrixFieldInput

        // Rebinding starts from an empty panel, so cards from an earlier field are not kept.
        if (childCount > 0) {
            removeAllViews()
        }

        val layoutId = getCardLayoutId()
        // All cards share this one MatrixData; only the row index passed to bind differs between
        // them.
        val data = MatrixData(panel, field, fieldInput, this,
                getSingleChoiceButtonLayoutId(), getOtherChoiceLayoutId())

        orchestrator = AccordionCardManager(panel)
        val inflater = panel.inflater

        // Example: three rowChoices produce cards for rows 0, 1 and 2, added in that order.
        for (rowIdx in 0 until field.rowChoices.size) {

            // Inflated with attachToRoot false so the card itself is returned; addView attaches it
            // only after it is bound and registered.
            val card = inflater.inflate(layoutId, this, false) as SingleChoiceMatrixAccordionCard
            card.bind(rowIdx, data)
            orchestrator.addCard(card, rowIdx)
            addView(card)
        }

        // Runs after the loop, so every card is registered before the manager picks the first one.
        orchestrator.expandFirstCard()

        // Bind "Other" row
        val otherChoice = OtherChoice.get(field)
        // Inflated and handed to the helper even when OtherChoice.get returns null.
        val otherChoiceRowOption = panel.inflater.inflate(getOtherChoiceLayoutId(), this, false) as OtherChoiceRowOption
        val builder = OtherChoicePanel.Builder(otherChoice)
                .withOtherInput(fieldInput as OtherChoiceInput)
                .withRenderer(this)
                .withField(field)
                .withListener(panel)

        SingleChoiceMatrixPanel.addOtherChoiceRow(this, field, otherChoiceRowOption, builder)
    }

    /**
     * Returns null, so this panel names no view for keyboard focus.
     */
    override fun getKeyboardFocusView(): View? = null

    /**
     * Subclasses can override this and the next two getters to use other card, button or
     * other-choice layouts.
     */
    protected open fun getCardLayoutId() = R.layout.single_choice_matrix_accordion_card

    protected open fun getSingleChoiceButtonLayoutId() = R.layout.single_choice_button

    protected open fun getOtherChoiceLayoutId() = R.layout.other_choice_row_option
}
