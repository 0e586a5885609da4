/*
 * Returns, on each call, the card's view that has the single-choice card id, and throws if none is
 * found.
 */
package com.calrelor.nre.ui.widget.accordion

import com.calrelor.rewards.R
internal class SingleChoicesCardLookup(private val card: SingleChoiceMatrixAccordionCard) : () -> SingleChoiceMatrixAccordionCard {
    override fun invoke(): SingleChoiceMatrixAccordionCard {
        return card.requireViewById(R.id.singleChoiceMatrixAccordionCard)
    }
}
