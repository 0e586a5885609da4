/*
 * Holds direct references to the image and two buttons of a bound layout, plus a bindable sign-in
 * view model. A subclass finds the views and passes them to the constructor, which forwards the
 * root and observed-field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calrelor.mpa.shared.widgets.PrimaryButton;

import app.maintenance.SignInViewModel;

public abstract class AbstractButtonsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final PrimaryButton primaryButton;

  @NonNull
  public final PrimaryButton secondaryButton;

  @Bindable
  protected SignInViewModel mViewModel;

  protected AbstractButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, PrimaryButton primaryButton, PrimaryButton secondaryButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }
}
