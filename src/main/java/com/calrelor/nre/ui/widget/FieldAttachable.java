/*
 * Contract for components attached to a field; the host passed in supplies an inflater, a
 * container view group and the field's block context.
 */
package com.calrelor.nre.ui.widget;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.survey2.BlockContainer;
import com.calrelor.nre.data.field.Field;

public interface FieldAttachable {

    void attach(final FieldAttachHost adapter, Field field);

    interface FieldAttachHost{
        LayoutInflater getInflater();
        ViewGroup getContainer();
        BlockContainer getFieldContext();
    }
}
