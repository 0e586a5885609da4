/*
 * Predicate that passes a list only when it holds an element.
 */
package com.calrelor.mpa.flow.root.survey

internal object NonEmptyListFilter : (List<*>) -> Boolean {

    override fun invoke(it: List<*>): Boolean = it.isNotEmpty()
}
