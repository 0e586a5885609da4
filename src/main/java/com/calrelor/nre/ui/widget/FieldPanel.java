package com.calrelor.nre.ui.widget;

import android.view.View;

import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.input.FieldInput;

/**
 * A question widget: binds to its field and input through the panel callback that hosts it.
 */
public interface FieldPanel extends FieldWidget {

    /**
     * The host of a panel: inflater, container and the field-change callback.
     */
    interface PanelCallback extends FieldWidget.FieldWidgetHost {
    }

    void bindField(PanelCallback callback, Field field, FieldInput input);

    /** The view that takes the keyboard when the panel is shown, or null for none. */
    default View getKeyboardFocusView() {
        return null;
    }

    @Override
    default void bind(FieldWidgetHost adapter, Field field, FieldInput input) {
        bindField((PanelCallback) adapter, field, input);
    }
}
