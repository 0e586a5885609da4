/*
 * Adds one onResult hook, taking any object, to FormListenerBase.
 */
package app.callbacks;

import forms.FormListenerBase;

public interface ResultCallback extends FormListenerBase {
    void onResult(Object result);
}
