/*
 * Abstract binding base exposing a single RecyclerView as the public final list field, stored
 * unchanged after ViewDataBinding's constructor runs.
 */
package app.binding;

import android.view.View;

public abstract class ListBindingBase extends androidx.databinding.ViewDataBinding {

    // views
    public final androidx.recyclerview.widget.RecyclerView list;

    protected ListBindingBase(Object bindingComponent, View root, int localFieldCount
           , androidx.recyclerview.widget.RecyclerView list
          ) {
        super(bindingComponent, root, localFieldCount);
        this.list = list;
    }

}
