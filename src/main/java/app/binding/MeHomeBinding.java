/*
 * Abstract holder for the views of the account home screen and its view model. It keeps final
 * references to fifteen views, passed in once by a subclass constructor. It also has a view model
 * field that the subclass sets and then reads when handling clicks.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calrelor.mpa.flow.root.me.MeViewModel;
import com.calrelor.mpa.shared.widgets.PrimaryButton;

public abstract class MeHomeBinding extends ViewDataBinding {

    /**
     * Protected so the subclass's setViewModel() and onClick() can write and read it. It may be
     * null until set.
     */
    protected MeViewModel viewModel;

    public final TextView headerLabel;

    public final ScrollView accountOptions;

    public final TextView supportLabel;

    public final FrameLayout buttonContainer;

    public final TextView completionLabel;

    public final ImageView completionImage;

    public final TextView titleLabel;

    /**
     * firstButton and secondButton are plain Buttons wired to view model actions in the subclass,
     * unlike profileButton, which gets no listener there.
     */
    public final Button firstButton;

    public final Button secondButton;

    public final CardView cardView;

    public final ConstraintLayout contentContainer;

    public final TextView profileBodyLabel;

    public final PrimaryButton profileButton;

    public final FrameLayout specialContainer;

    public final TextView usernameLabel;

    /**
     * Parameter order differs from the layout order, and the subclass maps each parameter to its
     * slot in the bound view array.
     */
    protected MeHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView headerLabel, ScrollView accountOptions, TextView supportLabel, FrameLayout buttonContainer, TextView completionLabel, ImageView completionImage, TextView titleLabel, Button firstButton, Button secondButton, CardView cardView, ConstraintLayout contentContainer, TextView profileBodyLabel, PrimaryButton profileButton, FrameLayout specialContainer, TextView usernameLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLabel = headerLabel;
        this.accountOptions = accountOptions;
        this.supportLabel = supportLabel;
        this.buttonContainer = buttonContainer;
        this.completionLabel = completionLabel;
        this.completionImage = completionImage;
        this.titleLabel = titleLabel;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.cardView = cardView;
        this.contentContainer = contentContainer;
        this.profileBodyLabel = profileBodyLabel;
        this.profileButton = profileButton;
        this.specialContainer = specialContainer;
        this.usernameLabel = usernameLabel;
    }

}
