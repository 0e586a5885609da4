/*
 * Abstract data-binding base for a form with email and password fields, a submit button, an
 * included toolbar and an input-blocking overlay. A subclass resolves the views and passes them up
 * through the constructor, which stores them in public final fields. The protected viewModel field
 * is not written here.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calrelor.mpa.shared.widgets.PrimaryButton;

import app.help.ChangePasswordViewModel;

abstract public class FormBaseBinding extends ViewDataBinding {

    public final TextInputEditText emailInput;

    public final TextInputLayout emailLayout;

    /**
     * A binding object for an included layout, held instead of a plain view.
     */
    public final InputBlockingBinding inputBlocking;

    public final TextInputEditText passwordInput;

    public final TextInputLayout passwordLayout;

    public final PrimaryButton submitButton;

    public final ToolbarBinding toolbarInclude;

    /**
     * rootComponent, root and index go straight to ViewDataBinding; the other arguments are stored
     * as given, with no null checks.
     */
    protected FormBaseBinding(Object rootComponent, View root, int index,
            TextInputEditText emailInput,
            TextInputLayout emailLayout, InputBlockingBinding inputBlocking,
            TextInputEditText passwordInput, TextInputLayout passwordLayout,
            PrimaryButton submitButton, ToolbarBinding toolbarInclude) {
        super(rootComponent, root, index);
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.inputBlocking = inputBlocking;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.submitButton = submitButton;
        this.toolbarInclude = toolbarInclude;
    }

    /**
     * Holds a ChangePasswordViewModel; nothing in this class assigns it.
     */
    protected ChangePasswordViewModel viewModel;
}
