/*
 * Abstract data-binding base for a row with a title, a subtitle, a container layout and a
 * get-started button. It exposes these views as public final fields, set once by the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.host.OnBoardingStep;

public abstract class ExpandableRowBinding extends ViewDataBinding {
    protected ExpandableRowBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView titleText
            , Button getStartedButton
            , LinearLayout container
            , TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.getStartedButton = getStartedButton;
        this.container = container;
        this.subtitleText = subtitleText;
    }
    public final TextView titleText;
    public final Button getStartedButton;
    public final LinearLayout container;
    public final TextView subtitleText;
    /**
     * Protected so subclasses can store their OnBoardingStep variable; nothing here reads it.
     */
    protected OnBoardingStep listPresenter;
}
