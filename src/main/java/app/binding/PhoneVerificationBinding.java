/*
 * Abstract holder for a phone verification screen. It has a submit button, a logo image, a nested
 * binding for an included toolbar, and a view model field for subclasses to set.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.calrelor.mpa.flow.phoneVerification.PhoneVerificationViewModel;
import com.calrelor.mpa.shared.widgets.PrimaryButton;

public abstract class PhoneVerificationBinding extends ViewDataBinding {

    protected PhoneVerificationViewModel viewModel;

    public final PrimaryButton submitButton;

    public final ImageView logoImage;

    /**
     * Holds a nested binding rather than a plain view.
     */
    public final ToolbarBinding toolbarInclude;

    protected PhoneVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount, PrimaryButton submitButton, ImageView logoImage, ToolbarBinding toolbarInclude) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.logoImage = logoImage;
        this.toolbarInclude = toolbarInclude;
    }

}
