/*
 * Holds references to a header screen's action button, icon image and included toolbar binding,
 * plus a protected SignOutController slot. A subclass passes the views through the constructor and
 * assigns viewModel itself.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.help.SignOutController;

import com.calrelor.mpa.shared.widgets.PrimaryButton;

public abstract class AbstractHeaderBinding extends ViewDataBinding {
    public final PrimaryButton actionButton;
    public final ImageView iconImage;
    public final ToolbarBinding toolbarBinding;
    protected SignOutController viewModel;

    protected AbstractHeaderBinding(Object obj, View view, int i, PrimaryButton actionButton, ImageView iconImage, ToolbarBinding toolbarBinding) {
        super(obj, view, i);
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.toolbarBinding = toolbarBinding;
    }
}
