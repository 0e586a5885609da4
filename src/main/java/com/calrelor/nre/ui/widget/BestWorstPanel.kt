/*
 * A field widget that rebuilds its children each time it is bound: an optional column header and a
 * table of rows, both made by injected providers. The row builder reads the input map through one
 * lambda and writes changes through another, which stores the map and notifies the host. The host
 * must be a FieldPanel.PanelCallback, or the cast fails.
 */
package com.calrelor.nre.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.nre.injection.NreComponentHolder
import com.calrelor.nre.data.constraint.ConstraintError
import com.calrelor.nre.data.field.BestWorstField
import com.calrelor.nre.data.field.Field
import com.calrelor.nre.data.input.BestWorstFieldInput
import com.calrelor.nre.data.input.FieldInput
import com.calrelor.nre.ui.widget.FieldWidget.FieldWidgetHost
import javax.inject.Provider
import javax.inject.Inject

open class BestWorstPanel
constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), FieldWidget {
    @Inject
    lateinit var headerViewBuilder: Provider<*>

    @Inject
    lateinit var tableViewBuilder: Provider<*>

    // Injection runs at construction, so the lateinit providers are set before bind reads them.
    init {
        this.inject()
    }

    protected fun inject() {
        NreComponentHolder.Instance.getVisitor(context).visitBestWorstPanel(this)
    }

    override fun bind(
        host: FieldWidgetHost,
        field: Field,
        fieldInput: FieldInput
    ) {
        // Cleanup
        removeAllViews()
        // Both casts throw ClassCastException if the field or input is not a best-worst type.
        val bestWorst = field as BestWorstField
        val bestWorstInput = fieldInput as BestWorstFieldInput
        val colChoices = bestWorst.colChoices
        val rowChoices = bestWorst.rowChoices

        // The header is built only with two or more column choices.
        if (colChoices.size >= 2) {
            (headerViewBuilder.get() as HeaderViewBuilder).initHeader(host as FieldPanel.PanelCallback, this, colChoices)
        }

        (tableViewBuilder.get() as MatrixRowBuilder).bind(host as FieldPanel.PanelCallback,
                this,
                rowChoices,
            {makeRowChoiceButton()},
            {bestWorstInput.input},
            {map ->
                bestWorstInput.input = map
                // This runs after the map is stored, so the host sees the updated input.
                host.onFieldChanged(bestWorst, bestWorstInput)
            })

    }

    open fun getKeyboardFocusView(): View? {
        return null
    }

    override fun showConstraintError(error: ConstraintError?) {}

    // Subclasses can override this to supply a different button; it is passed to the row builder
    // as a factory.
    open fun makeRowChoiceButton():MatrixButtonImageView {
        return MatrixButtonImageView(context)
    }
}
