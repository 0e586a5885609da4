/*
 * Tracks accordion cards by integer index and keeps at most one of them recorded as the selected,
 * expanded card. Cards added with addCard get a click listener that toggles them, and selecting a
 * different card collapses the previous one before expanding the new one. expandFirstCard sets the
 * starting state without animation, and selectCardForEditText picks a card from an index held in
 * an edit text's tag.
 */
package com.calrelor.nre.ui.widget.accordion

import android.view.View
import com.calrelor.nre.ui.widget.FieldEditText
import com.calrelor.nre.ui.widget.FieldPanel
import com.calrelor.rewards.R
import app.logging.Logger2

class AccordionCardManager(private val panel: FieldPanel.PanelCallback) {
    private var selectedCard: AccordionCard? = null
    private val cardsByIndex = LinkedHashMap<Int, AccordionCard>()

    /**
     * Expansion only changes when a different card is chosen, so reselecting the open card leaves
     * it open; the scroll request is posted on the card to run 500 ms later.
     */
    private fun selectCard(card: AccordionCard, scrollTo: Boolean) {
        if (selectedCard != card) {
            selectedCard?.collapseCard()
            card.expandCard()
            selectedCard = card
        }
        if (scrollTo) {
            card.postDelayed({ scrollToCard(card) }, 500)
        }
    }

    private fun selectCardAt(index: Int, scrollTo: Boolean = false) {
        if (cardsByIndex.containsKey(index)) {
            selectCard(cardsByIndex[index]!!, scrollTo)
        } else {
            Logger2.error("Card not found at specified index $index")
        }
    }

    private fun scrollToCard(v: View) {
        val heightOffset = v.context.resources.getDimension(R.dimen.accordionScrollOffset)
        panel.addView(v, -heightOffset.toInt())
    }

    /**
     * An expanded card collapses, and the selection is cleared only if it pointed at that card; a
     * collapsed card goes through selectCard and collapses whichever card was selected.
     */
    private fun toggleCard(card: AccordionCard, scrollTo: Boolean) {
        if (card.expanded) {
            card.collapseCard()
            if (selectedCard == card) {
                selectedCard = null
            }
        } else {
            selectCard(card, scrollTo)
        }
    }

    fun expandFirstCard() {
        for ((index, card) in cardsByIndex) {
            when(index) {
                0 -> {
                    card.expandCard(false)
                    selectedCard = card
                }
                else  -> card.collapseCard(false)
            }
        }
    }

    /**
     * Acts on the first edit text whose non-null tag converts to an index and then stops, even
     * when no card has that index; tags that fail to convert are logged and skipped.
     */
    fun selectCardForEditText(editTexts: List<FieldEditText>) {
        editTexts.forEach {
            val rowTag = it.tag
            if (rowTag != null) {
                try {
                    selectCardAt(rowTag.toInt())
                } catch (e: NumberFormatException) {
                    Logger2.e(e, "bad row index tag: $rowTag")
                    return@forEach
                }
                return
            }
        }
    }

    fun addCard(card: AccordionCard, index: Int) {
        card.setOnCardClickListener { toggleCard(card, true) }
        cardsByIndex[index] = card
    }
}
