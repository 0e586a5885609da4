/*
 * Abstract base holding a verification code screen's code input, confirm button, resend text view
 * and sub-header label as public final fields. The constructor calls ViewDataBinding's constructor
 * and stores each view unchanged, in the order code input, confirm button, resend, sub-header.
 */
package app.binding;

import android.view.View;

public abstract class VerificationCodeBindingBase extends androidx.databinding.ViewDataBinding {

    // views
    public final com.google.android.material.textfield.TextInputEditText codeInput;
    public final com.calrelor.mpa.shared.widgets.PrimaryButton confirmCodeButton;
    public final android.widget.TextView resendButton;
    public final android.widget.TextView subHeaderLabel;

    protected VerificationCodeBindingBase(Object bindingComponent, View root, int localFieldCount
           , com.google.android.material.textfield.TextInputEditText codeInput
           , com.calrelor.mpa.shared.widgets.PrimaryButton confirmCodeButton
           , android.widget.TextView resendButton
           , android.widget.TextView subHeaderLabel
          ) {
        super(bindingComponent, root, localFieldCount);
        this.codeInput = codeInput;
        this.confirmCodeButton = confirmCodeButton;
        this.resendButton = resendButton;
        this.subHeaderLabel = subHeaderLabel;
    }

}
