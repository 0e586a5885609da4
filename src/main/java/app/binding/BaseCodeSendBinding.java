/*
 * Declares the same code input, confirm button, resend label and sub-header label as
 * BaseCodeEntryBinding. The views are fixed at construction for a subclass that looks them up in
 * its layout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.calrelor.mpa.shared.widgets.PrimaryButton;

public abstract class BaseCodeSendBinding extends ViewDataBinding {

    public final TextInputEditText codeInput;
    public final PrimaryButton confirmButton;
    public final TextView resendButton;
    public final TextView subHeaderLabel;

    /**
     * The fields are final and set only here, so a subclass must resolve every view before calling
     * this constructor.
     */
    protected BaseCodeSendBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextInputEditText codeInput
        , PrimaryButton confirmButton
        , TextView resendButton
        , TextView subHeaderLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.codeInput = codeInput;
        this.confirmButton = confirmButton;
        this.resendButton = resendButton;
        this.subHeaderLabel = subHeaderLabel;
    }


}
