/*
 * Shows a multiple choice matrix field as a vertical stack of accordion cards, one per row choice,
 * followed by an optional card for an other answer. bindField clears earlier views, builds one
 * MatrixData shared by every card, registers each card with a new AccordionCardManager and expands
 * the first. Constraint errors go to the EditTextCoordinator, and the manager then selects the
 * card that holds the affected edit texts. Subclasses can swap the card, button and other-choice
 * layouts through the open layout id properties.
 */
package com.calrelor.nre.ui.widget.accordion

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.calrelor.nre.data.constraint.ConstraintError
import com.calrelor.nre.data.field.Field
import com.calrelor.nre.data.field.MultiChoicesMatrixField
import com.calrelor.nre.data.field.OtherChoice
import com.calrelor.nre.data.input.FieldInput
import com.calrelor.nre.data.input.MultiChoicesMatrixFieldInput
import com.calrelor.nre.data.input.OtherChoiceInput
import com.calrelor.nre.ui.widget.EditTextCoordinator
import com.calrelor.nre.ui.widget.FieldEditText
import com.calrelor.nre.ui.widget.FieldPanel
import com.calrelor.nre.ui.widget.OtherChoicePanel
import com.calrelor.nre.ui.widget.OtherChoiceRowOption
import app.nre.injection.NreComponentHolder
import javax.inject.Inject
import com.calrelor.rewards.R
import app.richtext.HtmlTextFormatter
import app.survey.ThemeProvider

open class MultiChoicesMatrixAccordionPanel : LinearLayout, FieldPanel, EditTextCoordinator.Owner {

    @Inject
    lateinit var uiTheme: ThemeProvider

    @Inject
    lateinit var htmlFormatter: HtmlTextFormatter

    @Inject
    lateinit var coordinator: EditTextCoordinator

    /**
     * Created anew in each bindField, so showConstraintError cannot run before the first bind.
     */
    private lateinit var orchestrator: AccordionCardManager

    override fun getKeyboardFocusView(): View? = null

    override fun getEditTextCoordinator(): EditTextCoordinator = coordinator

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        inject()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inject()
    }

    protected fun inject() {
        val component = NreComponentHolder.Instance.getVisitor(context)
        component.visitMultiChoicesMatrixAccordionPanel(this)
    }

    /**
     * Open so subclasses can supply their own layouts; bindField reads the card layout once per
     * bind.
     */
    protected open val cardLayoutId: Int
        get() = R.layout.multi_choices_matrix_accordion_card

    protected open val multiChoiceButtonLayoutId: Int
        get() = R.layout.multiple_choice_button

    protected open val otherChoiceCardLayoutId: Int
        get() = R.layout.other_choice_row_option

    override fun showConstraintError(error: ConstraintError?) {
        // The coordinator's result is cast to a list of FieldEditText before the manager picks
        // which card to show.
        val editTexts = coordinator.applyError(error) as List<FieldEditText>
        orchestrator.selectCardForEditText(editTexts)
    }

    override fun bindField(panel: FieldPanel.PanelCallback, field: Field?, fieldInput: FieldInput?) {
        val matrixField = field as MultiChoicesMatrixField
        val input = fieldInput as MultiChoicesMatrixFieldInput

        // Clear old views if re-bound
        if (childCount > 0) {
            // Rebinding replaces every card, and the manager is recreated below, so no card from
            // an earlier bind stays registered.
            removeAllViews()
        }

        val cardLayoutId = this.cardLayoutId
        // One MatrixData instance is shared by all cards, so they all see the same field, input
        // and panel.
        val matrixData = MatrixData(panel, matrixField, input, this,
            multiChoiceButtonLayoutId, otherChoiceCardLayoutId
        )

        orchestrator = AccordionCardManager(panel)
        val inflater = panel.inflater
        // Inflate a card for each row choice
        for (i in matrixField.rowChoices.indices) {
            // Each card is bound and registered with the manager before it is added to this
            // layout.
            val cardView = inflater.inflate(cardLayoutId, this, false) as MultiChoicesMatrixAccordionCard
            cardView.bind(i, matrixData)
            orchestrator.addCard(cardView, i)
            addView(cardView)
        }

        // Runs after the loop so the manager already knows every card.
        orchestrator.expandFirstCard()

        // Possibly add "Other" input
        addOtherChoiceCard(matrixField, input, panel)
    }

    private fun addOtherChoiceCard(
        field: MultiChoicesMatrixField,
        input: MultiChoicesMatrixFieldInput,
        panel: FieldPanel.PanelCallback
    ) {
        // If the field has no other choice, no extra card is added.
        val otherChoice = OtherChoice.get(field) ?: return

        val otherChoiceCard: OtherChoiceRowOption =
            panel.inflater.inflate(otherChoiceCardLayoutId, this, false) as OtherChoiceRowOption

        val otherChoicePanelBuilder = OtherChoicePanel.Builder(otherChoice)
            .withOtherInput(input as OtherChoiceInput)
            .withRenderer(this)
            .withField(field)
            .withListener(panel)

        otherChoiceCard.bind(otherChoicePanelBuilder)
        // Added last, so it sits below all the row cards.
        addView(otherChoiceCard)
    }
}
