/*
 * Abstract data-binding base for editing a first name: a submit button, a NonEmojiEditText input
 * and an included toolbar. It also has a protected UpdateFirstNameViewModel slot, which
 * NameEditBinding fills through setViewModel.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.calrelor.mpa.flow.root.me.UpdateFirstNameViewModel;
import com.calrelor.mpa.shared.widgets.NonEmojiEditText;
import com.calrelor.mpa.shared.widgets.PrimaryButton;

abstract public class NameEditBaseBinding extends ViewDataBinding {

    public final PrimaryButton submitButton;

    public final NonEmojiEditText firstNameInput;

    public final ToolbarBinding toolbarInclude;

    protected NameEditBaseBinding(Object rootComponent, View root, int index,
            PrimaryButton submitButton,
            NonEmojiEditText firstNameInput, ToolbarBinding toolbarInclude) {
        super(rootComponent, root, index);
        this.submitButton = submitButton;
        this.firstNameInput = firstNameInput;
        this.toolbarInclude = toolbarInclude;
    }

    /**
     * Read by NameEditBinding on click and during executeBindings; it is null until a model is
     * set.
     */
    protected UpdateFirstNameViewModel viewModel;
}
