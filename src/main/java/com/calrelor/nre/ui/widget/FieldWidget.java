/*
 * Contract for a widget that a host binds to a field and its input. The host supplies the
 * inflater, container and field context, places views and shows constraint errors. It also
 * receives onFieldChanged with the field and input, which RankingFieldView calls after writing
 * each answer.
 */
package com.calrelor.nre.ui.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.survey2.BlockContainer;
import com.calrelor.nre.data.constraint.ConstraintError;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.input.FieldInput;

public interface FieldWidget {
    void bind(final FieldWidgetHost adapter, Field field, FieldInput input);

    interface FieldWidgetHost {
        LayoutInflater getInflater();
        ViewGroup getContainer();
        BlockContainer getFieldContext();
        void showConstraintError(ConstraintError err);
        void addView(View v, int i);
        void onFieldChanged(Field field, FieldInput input);
    }

    void showConstraintError(ConstraintError err);
}
