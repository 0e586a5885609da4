/*
 * Holds public references to the delete-account screen's views, an included toolbar binding and a
 * protected presenter slot. DeleteAccountBindingImpl resolves each view from the inflated layout
 * and passes them up through the constructor, and its setter writes the presenter into viewModel.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calrelor.mpa.flow.root.me.DeleteAccountPresenter;
import com.calrelor.mpa.shared.widgets.PrimaryButton;

public abstract class AbstractDeleteAccountBinding extends ViewDataBinding {
    protected DeleteAccountPresenter viewModel;
    public final TextView bulletListLabel;
    public final PrimaryButton deleteAccountButton;
    public final ScrollView scrollViewRoot;
    public final FrameLayout deleteButtonContainer;
    public final TextInputEditText emailEditText;
    public final TextInputLayout emailInputLayout;
    /**
     * Null when the layout has no toolbar include to bind, because the subclass passes null
     * instead of failing.
     */
    public final ToolbarBinding toolbarBinding;

    /**
     * Arguments arrive by position, so the subclass cast list must follow this order. Swapping two
     * parameters of the same type would silently wire the wrong view.
     */
    protected AbstractDeleteAccountBinding(Object obj, View view, int i, TextView bulletListLabel, PrimaryButton deleteAccountButton, ScrollView scrollViewRoot, FrameLayout deleteButtonContainer, TextInputEditText emailEditText, TextInputLayout emailInputLayout, ToolbarBinding toolbarBinding) {
        super(obj, view, i);
        this.bulletListLabel = bulletListLabel;
        this.deleteAccountButton = deleteAccountButton;
        this.scrollViewRoot = scrollViewRoot;
        this.deleteButtonContainer = deleteButtonContainer;
        this.emailEditText = emailEditText;
        this.emailInputLayout = emailInputLayout;
        this.toolbarBinding = toolbarBinding;
    }
}
