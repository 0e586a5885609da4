/*
 * Holds the panel callback, the field, its input, the hosting panel and two layout resource ids
 * used by a matrix card.
 */
package com.calrelor.nre.ui.widget.accordion

import com.calrelor.nre.data.field.Field
import com.calrelor.nre.data.input.FieldInput
import com.calrelor.nre.ui.widget.FieldPanel

data class MatrixData constructor(val panel: FieldPanel.PanelCallback, val field: Field, val fieldInput: FieldInput, val fieldInputWidget: FieldPanel, val choiceButtonLayoutId: Int, val otherChoiceCardLayoutId: Int)
