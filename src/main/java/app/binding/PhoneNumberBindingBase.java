/*
 * Abstract binding base that holds the phone number screen's views as public final fields. These
 * are a body label, two phone number inputs each paired with a TextInputLayout, two linear-layout
 * containers each paired with a text view for contacting support and updating the number, a
 * send-code button and the included toolbar's binding. The constructor calls ViewDataBinding's
 * constructor first, then stores each argument unchanged.
 */
package app.binding;

import android.view.View;

public abstract class PhoneNumberBindingBase extends androidx.databinding.ViewDataBinding {

    // views
    public final android.widget.TextView bodyLabel;
    public final android.widget.TextView contactSupport;
    public final android.widget.LinearLayout contactSupportContainer;
    public final com.google.android.material.textfield.TextInputEditText phoneNumberOnFile;
    public final com.google.android.material.textfield.TextInputLayout phoneNumberOnFileContainer;
    public final com.google.android.material.textfield.TextInputEditText phoneNumberToVerify;
    public final com.google.android.material.textfield.TextInputLayout phoneNumberToVerifyContainer;
    public final com.calrelor.mpa.shared.widgets.PrimaryButton sendVerificationCodeButton;
    public final android.widget.TextView updateCellNumber;
    public final android.widget.LinearLayout updateCellNumberContainer;
    // include
    public final ToolbarBinding toolbarBinding;

    /**
     * Takes eleven views in the order a subclass must pass them: label, support text and
     * container, on-file input and layout, to-verify input and layout, send button, toolbar
     * binding, update text and container. Nothing is checked, so a null view stays null.
     */
    protected PhoneNumberBindingBase(Object bindingComponent, View root, int localFieldCount
           , android.widget.TextView bodyLabel
           , android.widget.TextView contactSupport
           , android.widget.LinearLayout contactSupportContainer
           , com.google.android.material.textfield.TextInputEditText phoneNumberOnFile
           , com.google.android.material.textfield.TextInputLayout phoneNumberOnFileContainer
           , com.google.android.material.textfield.TextInputEditText phoneNumberToVerify
           , com.google.android.material.textfield.TextInputLayout phoneNumberToVerifyContainer
           , com.calrelor.mpa.shared.widgets.PrimaryButton sendVerificationCodeButton
           , ToolbarBinding toolbarBinding
           , android.widget.TextView updateCellNumber
           , android.widget.LinearLayout updateCellNumberContainer
          ) {
        super(bindingComponent, root, localFieldCount);
        this.bodyLabel = bodyLabel;
        this.contactSupport = contactSupport;
        this.contactSupportContainer = contactSupportContainer;
        this.phoneNumberOnFile = phoneNumberOnFile;
        this.phoneNumberOnFileContainer = phoneNumberOnFileContainer;
        this.phoneNumberToVerify = phoneNumberToVerify;
        this.phoneNumberToVerifyContainer = phoneNumberToVerifyContainer;
        this.sendVerificationCodeButton = sendVerificationCodeButton;
        this.toolbarBinding = toolbarBinding;
        this.updateCellNumber = updateCellNumber;
        this.updateCellNumberContainer = updateCellNumberContainer;
    }

}
