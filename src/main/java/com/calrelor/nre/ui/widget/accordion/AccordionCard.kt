/*
 * Shows one matrix row as a collapsible card with a header (title and arrow), a container of
 * choice rows, and a summary that lists the selected choices while the card is collapsed. The
 * injected fields must be set and bind must be called before collapseCard or expandCard, because
 * bind creates the animator those methods use. bind routes header taps to the listener given to
 * setOnCardClickListener, then lets the subclass's renderCard fill choiceContainer. collapseCard
 * builds an HTML list of the selected SingleChoiceButton labels for the summary. The expanded flag
 * stops either method from running twice in a row.
 */
package com.calrelor.nre.ui.widget.accordion

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrelor.nre.ui.widget.FieldTextView
import com.calrelor.nre.ui.widget.SingleChoiceButton
import com.calrelor.rewards.R
import app.richtext.HtmlTextFormatter
import javax.inject.Provider
import app.survey.ThemeProvider

abstract class AccordionCard : ConstraintLayout {

    /**
     * Created by bind, so bind must run before any collapse or expand call.
     */
    private lateinit var cardAnimator: ChoiceSummaryAnimator

    lateinit var testingIdentifierProvider: Provider<*>

    lateinit var uiTheme: ThemeProvider

    lateinit var htmlFormatter: HtmlTextFormatter

    /**
     * Receives the card itself when either header view is tapped; while it is null, taps do
     * nothing.
     */
    private var onCardClickListener: ((AccordionCard) -> Unit)? = null

    /**
     * Shown when the card is collapsed so that the user can still see which choices were selected.
     */
    private val selectionView: FieldTextView by lazy {
        requireViewById(R.id.selection_view) as FieldTextView
    }

    val choiceContainer: LinearLayout by lazy {
        requireViewById(R.id.choice_container) as LinearLayout
    }

    private val cardHeaderSection: ConstraintLayout by lazy {
        requireViewById(R.id.card_header_section) as ConstraintLayout
    }

    val cardArrowIcon: ImageView by lazy {
        requireViewById(R.id.card_arrow_icon) as ImageView
    }

    val cardTitleView: TextView by lazy {
        requireViewById(R.id.card_title_view) as TextView
    }

    /**
     * Starts true, so the first collapseCard takes effect and an expandCard made before it returns
     * at once.
     */
    var expanded = true

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle)

    fun setOnCardClickListener(listener: ((AccordionCard) -> Unit)?) {
        onCardClickListener = listener
    }

    fun bind(index: Int, data: MatrixData) {
        val onClickListener = View.OnClickListener {
            onCardHeaderClick(it)
        }
        // The title and the header section share one listener, so a tap on either reports this
        // card exactly once.
        cardTitleView.setOnClickListener(onClickListener)
        cardHeaderSection.setOnClickListener(onClickListener)

        renderCard(index, data)

        // A new animator replaces the old one on each bind; it uses the same 250 ms duration as
        // rotateArrow.
        cardAnimator = ChoiceSummaryAnimator(choiceContainer, selectionView, 250L)
    }

    private fun onCardHeaderClick(view: View) {
        onCardClickListener?.let {
            it(this)
        }
    }

    protected abstract fun renderCard(index: Int, data: MatrixData)

    fun collapseCard(animate: Boolean = true) {
        if (!expanded) return

        // The summary is filled before the animation starts; an empty result sets it to GONE
        // rather than showing a blank line.
        val summaryHtml = getSelectedText()
        htmlFormatter.setHtml(selectionView, summaryHtml, uiTheme.getSubtitleStyle())

        selectionView.visibility = if (summaryHtml.isNotEmpty()) View.VISIBLE else View.GONE

        // Focus leaves any child before the choices are hidden, so a hidden view does not keep it.
        clearFocus()
        cardAnimator.collapse(animate)
        // The rotation is relative (plus 180 degrees each time), so the arrow points the right way
        // only because the expanded guard forces collapse and expand to alternate.
        rotateArrow(cardArrowIcon)
        expanded = false
    }

    fun expandCard(animate: Boolean = true) {
        if (expanded) return

        cardAnimator.expand(animate)
        rotateArrow(cardArrowIcon)

        expanded = true
    }

    private fun rotateArrow(view: View) {
        val animation = view.animate()
        animation.rotationBy(180f)
        animation.duration = 250L
        animation.start()

    }

    private fun getSelectedText(): String = buildSelectedHtml(choiceContainer)

    /**
     * Only SingleChoiceButton children count; other rows are skipped. Returns "" when there are no
     * children or nothing is selected. Example: selected labels "A" and "" give
     * <html><body><ul><li>A</li><li>&nbsp;</li></ul></body></html>.
     */
    private fun buildSelectedHtml(container: ViewGroup): String {
        val resultBuilder = StringBuilder("")

        // An empty container returns before any markup is written.
        if (container.childCount == 0) return ""

        resultBuilder.append("<html>").append("<body>")
        resultBuilder.append("<ul>")

        var foundSelected = false

        for (i in 0 until container.childCount) {

            val child = container.getChildAt(i)

            if (child is SingleChoiceButton) {
                val singleChoiceButton = child as SingleChoiceButton?
                if (singleChoiceButton!!.isSelected) {

                    resultBuilder.append("<li>")

                    val text = singleChoiceButton.text

                    // The selected label is appended as is, with no HTML escaping.
                    resultBuilder.append(if (text.isEmpty()) "&nbsp;" else singleChoiceButton.text)

                    resultBuilder.append("</li>")

                    foundSelected = true
                }
            }
        }

        // When no row was selected, the opening tags already written are dropped and "" is
        // returned, which collapseCard takes as a sign to hide the summary.
        if (!foundSelected) return ""

        resultBuilder.append("</ul>").append("</body>").append("</html>")

        return resultBuilder.toString()
    }
}
