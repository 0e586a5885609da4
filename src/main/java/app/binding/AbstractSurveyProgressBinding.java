/*
 * Holds the views of a survey progress screen: an animation container and meter animation view, a
 * bottom container with a main button, and header, sub-header, title and footer labels, plus a
 * bindable survey home presenter. A subclass passes the views in constructor order. Because
 * headerLabel comes before mainButton and titleLabel comes last, the same-typed TextView arguments
 * must follow that order exactly.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calrelor.mpa.flow.root.survey.SurveyHomePresenter;
import com.calrelor.mpa.shared.widgets.MeterAnimationView;
import com.calrelor.mpa.shared.widgets.PrimaryButton;

public abstract class AbstractSurveyProgressBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final MeterAnimationView animationView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final TextView footerLabel;

  @NonNull
  public final TextView headerLabel;

  @NonNull
  public final PrimaryButton mainButton;

  @NonNull
  public final TextView subHeaderLabel;

  @NonNull
  public final TextView titleLabel;

  /**
   * Set by the subclass's setViewModel; the subclass's bindings read nothing from it.
   */
  @Bindable
  protected SurveyHomePresenter mViewModel;

  protected AbstractSurveyProgressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout contentContainer, MeterAnimationView animationView,
      LinearLayout bottomContainer, TextView footerLabel, TextView headerLabel,
      PrimaryButton mainButton, TextView subHeaderLabel, TextView titleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
    this.animationView = animationView;
    this.bottomContainer = bottomContainer;
    this.footerLabel = footerLabel;
    this.headerLabel = headerLabel;
    this.mainButton = mainButton;
    this.subHeaderLabel = subHeaderLabel;
    this.titleLabel = titleLabel;
  }
}
