/*
 * Abstract base for a checkbox binding that holds the tag, checked state and label text a subclass
 * pushes to its view.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseCheckBoxBinding extends ViewDataBinding {
    protected String tag;

    protected Boolean checked;

    protected String text;

    protected BaseCheckBoxBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
