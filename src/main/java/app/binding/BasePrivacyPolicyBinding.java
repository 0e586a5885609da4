/*
 * Abstract holder for the six views of a privacy consent screen: three body text views, a title
 * and two buttons. A subclass constructor passes them in once, and because the fields are final
 * they never change for the life of the binding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calrelor.mpa.shared.widgets.PrimaryButton;

public abstract class BasePrivacyPolicyBinding extends ViewDataBinding {

    public final TextView body;

    public final TextView bodyPrivacyPolicy;

    public final TextView bodyPromptAgree;

    public final PrimaryButton continueButton;

    public final PrimaryButton notNowButton;

    public final TextView title;

    protected BasePrivacyPolicyBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView body, TextView bodyPrivacyPolicy, TextView bodyPromptAgree, PrimaryButton continueButton, PrimaryButton notNowButton, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.body = body;
        this.bodyPrivacyPolicy = bodyPrivacyPolicy;
        this.bodyPromptAgree = bodyPromptAgree;
        this.continueButton = continueButton;
        this.notNowButton = notNowButton;
        this.title = title;
    }

}
