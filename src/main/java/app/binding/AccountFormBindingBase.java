/*
 * Abstract data-binding base that exposes an account form's email and password inputs with their
 * layouts, a submit button and an included toolbar binding as public final fields. A subclass
 * passes each view into the constructor, which calls ViewDataBinding's constructor with the root
 * and local field count first and then stores the views. The viewModel field is only declared
 * here, for a subclass to fill.
 */
package app.binding;

import android.view.View;

import app.help.UpdateEmailViewModel;

public abstract class AccountFormBindingBase extends androidx.databinding.ViewDataBinding {

    // views
    public final com.google.android.material.textfield.TextInputEditText emailInput;
    public final com.google.android.material.textfield.TextInputLayout emailInputLayout;
    public final com.google.android.material.textfield.TextInputEditText passwordInput;
    public final com.google.android.material.textfield.TextInputLayout passwordInputLayout;
    public final com.calrelor.mpa.shared.widgets.PrimaryButton submitButton;
    // include
    public final ToolbarBinding toolbarBinding;

    // fields
    protected UpdateEmailViewModel viewModel;

    /**
     * Arguments are stored as given, so a null view or toolbar binding stays null in its field.
     * The parameter order here fixes how a subclass must pass them.
     */
    protected AccountFormBindingBase(Object bindingComponent, View root, int localFieldCount
           , com.google.android.material.textfield.TextInputEditText emailInput
           , com.google.android.material.textfield.TextInputLayout emailInputLayout
           , com.google.android.material.textfield.TextInputEditText passwordInput
           , com.google.android.material.textfield.TextInputLayout passwordInputLayout
           , com.calrelor.mpa.shared.widgets.PrimaryButton submitButton
           , ToolbarBinding toolbarBinding
          ) {
        super(bindingComponent, root, localFieldCount);
        this.emailInput = emailInput;
        this.emailInputLayout = emailInputLayout;
        this.passwordInput = passwordInput;
        this.passwordInputLayout = passwordInputLayout;
        this.submitButton = submitButton;
        this.toolbarBinding = toolbarBinding;
    }

}
