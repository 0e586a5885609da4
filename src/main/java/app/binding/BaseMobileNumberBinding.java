/*
 * Exposes the mobile-number field, the send button and the binding of the included toolbar layout.
 * PhoneConfirmationBinding builds the toolbar binding before calling this constructor and may pass
 * null.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.calrelor.mpa.shared.widgets.PrimaryButton;

public abstract class BaseMobileNumberBinding extends ViewDataBinding {

    public final TextInputEditText mobileInput;
    public final PrimaryButton sendButton;
    public final ToolbarBinding includedBinding;

    /**
     * includedBinding may arrive as null, so callers must check it before use.
     */
    protected BaseMobileNumberBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextInputEditText mobileInput
        , PrimaryButton sendButton
        , ToolbarBinding includedBinding
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mobileInput = mobileInput;
        this.sendButton = sendButton;
        this.includedBinding = includedBinding;
    }


}
