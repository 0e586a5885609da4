/*
 * Abstract binding base with no views, only a protected PlaceholderHolder field that a subclass
 * sets; the constructor just calls ViewDataBinding's.
 */
package app.binding;

import android.view.View;

import app.rewards.PlaceholderHolder;

public abstract class ProfileBindingBase extends androidx.databinding.ViewDataBinding {

    // fields
    protected PlaceholderHolder profile;

    protected ProfileBindingBase(Object bindingComponent, View root, int localFieldCount
          ) {
        super(bindingComponent, root, localFieldCount);
    }

}
