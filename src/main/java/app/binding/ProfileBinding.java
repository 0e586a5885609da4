/*
 * Concrete binding for a profile layout with one variable, a PlaceholderHolder. With no id table,
 * mapBindings fills three slots that the constructor reads as root layout, container and toolbar,
 * and setVariable routes id 8 to setProfile. executeBindings only clears the dirty flags, so the
 * stored profile is not applied to any view here.
 */
package app.binding;

import android.view.View;

import app.rewards.PlaceholderHolder;

public class ProfileBinding extends ProfileBindingBase {

 private static final android.util.SparseIntArray indexByViewId;
  static {
    // No id lookup; the three slots come from mapBindings alone.
    indexByViewId = null;
  }
    

    // views
    private final android.widget.RelativeLayout rootLayout;
    private final android.widget.LinearLayout container;
    private final ToolbarBinding toolbarBinding;

  private long dirtyFlags = -1L;

    public ProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
  this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, indexByViewId));
  }
    private ProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[1];
        this.container.setTag(null);
    // The toolbar binding is built only when slot 2 holds a view; otherwise the field is null.
    this.toolbarBinding = bindings[2] != null ? ToolbarBinding.bind((View) bindings[2]) : null;
        setRootTag(root);
  invalidateAll();
  }
  @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
  @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
  @Override
    public boolean setVariable(int index, Object value) {
        // Only id 8 is handled, and its value is cast to PlaceholderHolder; a wrong type throws
        // ClassCastException, and any other id returns false.
        switch(index) {
            case 8 :
              setProfile((PlaceholderHolder) value);
              return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
    requestRebind();
    }

    public void setProfile(PlaceholderHolder profile) {
      this.profile = profile;
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
