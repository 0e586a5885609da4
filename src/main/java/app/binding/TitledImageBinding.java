/*
 * Abstract data-binding base for a screen with an image, a title, a description, a subtitle, an
 * action button and an included toolbar. TitledImageScreenBinding fills the fields and binds the
 * view model's texts into titleText and descriptionText.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.rewards.congrats.CongratsViewModel;
import com.calrelor.mpa.shared.widgets.PrimaryButton;

public abstract class TitledImageBinding extends ViewDataBinding {
    protected TitledImageBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView descriptionText
            , TextView titleText
            , ImageView imageView
            , PrimaryButton actionButton
            , TextView subtitleText
            , ToolbarBinding toolbarBinding
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionText = descriptionText;
        this.titleText = titleText;
        this.imageView = imageView;
        this.actionButton = actionButton;
        this.subtitleText = subtitleText;
        this.toolbarBinding = toolbarBinding;
    }
    public final TextView descriptionText;
    public final TextView titleText;
    public final ImageView imageView;
    public final PrimaryButton actionButton;
    public final TextView subtitleText;
    public final ToolbarBinding toolbarBinding;

    /**
     * Written by TitledImageScreenBinding.setViewModel and read on each binding pass and each
     * click; it may be null.
     */
    protected CongratsViewModel viewModel;
}
