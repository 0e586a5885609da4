/*
 * Abstract data-binding base for a mobile number screen: an input field, a send-code button and an
 * included toolbar binding, each set once from the subclass constructor.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.calrelor.mpa.shared.widgets.PrimaryButton;

abstract public class MobileNumberBaseBinding extends ViewDataBinding {

    public final TextInputEditText mobileNumberInput;

    public final PrimaryButton sendCodeButton;

    /**
     * Null when the layout has no toolbar view, because MobileNumberBinding passes null in that
     * case.
     */
    public final ToolbarBinding toolbarInclude;

    protected MobileNumberBaseBinding(Object rootComponent, View root, int index,
            TextInputEditText mobileNumberInput,
            PrimaryButton sendCodeButton, ToolbarBinding toolbarInclude) {
        super(rootComponent, root, index);
        this.mobileNumberInput = mobileNumberInput;
        this.sendCodeButton = sendCodeButton;
        this.toolbarInclude = toolbarInclude;
    }

}
