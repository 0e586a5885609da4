/*
 * Holds a question list screen's RecyclerView, a Guideline, a scroll gradient image and the nested
 * toolbar binding, plus a bindable profiler view model. A subclass finds these views and hands
 * them to the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.profiler.ProfilerViewModel;

public abstract class AbstractQuestionListBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RecyclerView questionList;

  @NonNull
  public final ImageView scrollGradient;

  /**
   * Nested binding for the included toolbar; the subclass leaves it null when that view is not
   * found.
   */
  public final ToolbarBinding toolbar;

  @Bindable
  protected ProfilerViewModel mViewModel;

  protected AbstractQuestionListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, RecyclerView questionList, ImageView scrollGradient,
      ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.questionList = questionList;
    this.scrollGradient = scrollGradient;
    this.toolbar = toolbar;
  }
}
