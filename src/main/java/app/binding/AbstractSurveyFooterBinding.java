/*
 * Holds direct references to every view of a survey footer screen: a primary button, title,
 * subtitle and body text, five labels, and the scroll view, root and content layouts. It declares
 * no bindable variables, so it only exposes views for other code to set directly. A subclass must
 * pass the views in the exact constructor parameter order, where the labels run one, five, four,
 * three, two rather than ascending. Swapping two same-typed TextView arguments still compiles but
 * attaches each field to the wrong view.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.calrelor.mpa.shared.widgets.PrimaryButton;

public abstract class AbstractSurveyFooterBinding extends ViewDataBinding {
  @NonNull
  public final PrimaryButton primaryButton;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout contentLayout;

  protected AbstractSurveyFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PrimaryButton primaryButton, RelativeLayout rootLayout, TextView bodyText, TextView labelOne,
      TextView labelFive, TextView labelFour, TextView labelThree, TextView labelTwo,
      TextView subtitleText, TextView titleText, NestedScrollView scrollView,
      LinearLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.rootLayout = rootLayout;
    this.bodyText = bodyText;
    this.labelOne = labelOne;
    this.labelFive = labelFive;
    this.labelFour = labelFour;
    this.labelThree = labelThree;
    this.labelTwo = labelTwo;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
  }
}
