/*
 * Binds a layout whose root view is the toolbar itself, so getRoot() and the toolbar field return
 * the same view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * Plain view binding for the included toolbar layout, whose root is the toolbar itself.
 */
public final class ToolbarBinding implements ViewBinding {
    public final Toolbar toolbar;

    private ToolbarBinding(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return toolbar;
    }

    public static ToolbarBinding bind(View rootView) {
        // Any other view, or null, ends in a NullPointerException that names the missing toolbar
        // instead of a failed cast.
        if (!(rootView instanceof Toolbar)) {
            throw new NullPointerException("Missing required view: toolbar");
        }
        return new ToolbarBinding((Toolbar) rootView);
    }
}
