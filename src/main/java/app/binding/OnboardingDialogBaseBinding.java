/*
 * Abstract data-binding base for a dialog with a title, two body texts and three PrimaryButton
 * actions: continue, choose setting and not now. The subclass resolves the views, and this
 * constructor stores them in public final fields; no view model is declared.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calrelor.mpa.shared.widgets.PrimaryButton;

abstract public class OnboardingDialogBaseBinding extends ViewDataBinding {

    public final TextView body;

    public final TextView body2;

    public final PrimaryButton chooseSettingButton;

    public final PrimaryButton continueButton;

    public final PrimaryButton notNowButton;

    public final TextView title;

    /**
     * Arguments arrive in the order body, body2, chooseSetting, continue, notNow, title, which
     * differs from the slot order in OnboardingDialogBinding.
     */
    protected OnboardingDialogBaseBinding(Object rootComponent, View root, int index, TextView body,
            TextView body2,
            PrimaryButton chooseSettingButton, PrimaryButton continueButton,
            PrimaryButton notNowButton, TextView title) {
        super(rootComponent, root, index);
        this.body = body;
        this.body2 = body2;
        this.chooseSettingButton = chooseSettingButton;
        this.continueButton = continueButton;
        this.notNowButton = notNowButton;
        this.title = title;
    }

}
