/*
 * Returns, on each call, the card's view that has the multi-choice card id, and throws if none is
 * found.
 */
package com.calrelor.nre.ui.widget.accordion

import com.calrelor.rewards.R
internal class MultiChoicesCardLookup(private val card: MultiChoicesMatrixAccordionCard) : () -> MultiChoicesMatrixAccordionCard {
    override fun invoke(): MultiChoicesMatrixAccordionCard {
        return card.requireViewById(R.id.multiChoicesMatrixAccordionCard)
    }
}
