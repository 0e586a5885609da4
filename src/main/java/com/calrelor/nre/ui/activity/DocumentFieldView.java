/*
 * A DocumentScreen that can also be bound to one field, its parent block view and that field's
 * input; PresenterProvider lets any object expose such a view.
 */
package com.calrelor.nre.ui.activity;

import app.survey2.BlockFieldsView;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.input.FieldInput;

public interface DocumentFieldView extends DocumentScreen {

    void bindField(BlockFieldsView parent, Field field, FieldInput model);

    interface PresenterProvider {
        DocumentFieldView getPresenter();

        /**
         * Returns null for objects that are not providers, including null itself.
         */
        static DocumentFieldView fromObject(Object o) {
            if(o instanceof PresenterProvider)
                return ((PresenterProvider)o).getPresenter();
            return null;
        }
    }

}
