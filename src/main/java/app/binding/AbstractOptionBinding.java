/*
 * Stores the checked, label and tag values that OptionRadioBindingImpl writes through its setters
 * and applies to its radio button.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractOptionBinding extends ViewDataBinding {
    protected Boolean checked;
    protected String labelText;
    protected String tagValue;

    protected AbstractOptionBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
