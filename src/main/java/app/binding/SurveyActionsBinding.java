/*
 * Abstract data-binding base holding five buttons, two texts and an included toolbar binding. It
 * also holds the presenter that AboutScreenBinding's onClick dispatches to.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.help.AboutViewModel;

public abstract class SurveyActionsBinding extends ViewDataBinding {
    /**
     * AboutScreenBinding passes slots 1, 4, 8, 5, 3 and 2, then the toolbar include from slot 6,
     * then slot 7, in this order. Renaming or reordering these parameters changes which view each
     * field receives.
     */
    protected SurveyActionsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button firstButton
            , Button secondButton
            , TextView titleText
            , Button thirdButton
            , Button fourthButton
            , Button fifthButton
            , ToolbarBinding toolbarBinding
            , TextView example
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.titleText = titleText;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.toolbarBinding = toolbarBinding;
        // The parameter named example is stored as subtitleText; AboutScreenBinding passes the
        // R.id.version view here.
        this.subtitleText = example;
    }
    public final Button firstButton;
    public final Button secondButton;
    public final TextView titleText;
    public final Button thirdButton;
    public final Button fourthButton;

    public final Button fifthButton;

    public final ToolbarBinding toolbarBinding;
    public final TextView subtitleText;
    /**
     * Set through setPresenter; onClick drops clicks while it is null.
     */
    protected AboutViewModel presenter;
}
