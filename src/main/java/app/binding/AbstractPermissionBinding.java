/*
 * Holds references to a permission prompt's title, body and two buttons, plus a bindable
 * notification-permission view model. A subclass locates the views and passes them to the
 * constructor, which forwards the root and observed-field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calrelor.mpa.flow.onboarding.NotificationPermissionViewModel;
import com.calrelor.mpa.shared.widgets.PrimaryButton;

public abstract class AbstractPermissionBinding extends ViewDataBinding {
  @NonNull
  public final TextView bodyText;

  @NonNull
  public final PrimaryButton notNowButton;

  @NonNull
  public final PrimaryButton openSettingsButton;

  @NonNull
  public final TextView titleText;

  /**
   * Written by the subclass's setItem, which the variable id 8 dispatch reaches.
   */
  @Bindable
  protected NotificationPermissionViewModel mItem;

  protected AbstractPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bodyText, PrimaryButton notNowButton, PrimaryButton openSettingsButton,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyText = bodyText;
    this.notNowButton = notNowButton;
    this.openSettingsButton = openSettingsButton;
    this.titleText = titleText;
  }
}
