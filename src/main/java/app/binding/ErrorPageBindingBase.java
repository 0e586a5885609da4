/*
 * Abstract base that holds the error page's views as public final fields: a spacer, an
 * illustration, title and body text, a try-again button, and the included toolbar's binding. The
 * constructor passes root and field count to ViewDataBinding, then stores each argument unchanged.
 * Parameter order differs from field declaration order, so subclasses must match the constructor
 * signature.
 */
package app.binding;

import android.view.View;

public abstract class ErrorPageBindingBase extends androidx.databinding.ViewDataBinding {

    // views
    public final androidx.legacy.widget.Space centerSpace;
    public final android.widget.ImageView errorIllustration;
    public final android.widget.TextView errorMessageBody;
    public final android.widget.TextView errorMessageTitle;
    public final com.calrelor.mpa.shared.widgets.PrimaryButton tryAgainButton;
    // include
    public final ToolbarBinding toolbarBinding;

    protected ErrorPageBindingBase(Object bindingComponent, View root, int localFieldCount
           , androidx.legacy.widget.Space centerSpace
           , android.widget.ImageView errorIllustration
           , android.widget.TextView errorMessageBody
           , android.widget.TextView errorMessageTitle
           , ToolbarBinding toolbarBinding
           , com.calrelor.mpa.shared.widgets.PrimaryButton tryAgainButton
          ) {
        super(bindingComponent, root, localFieldCount);
        this.centerSpace = centerSpace;
        this.errorIllustration = errorIllustration;
        this.errorMessageBody = errorMessageBody;
        this.errorMessageTitle = errorMessageTitle;
        this.toolbarBinding = toolbarBinding;
        this.tryAgainButton = tryAgainButton;
    }

}
