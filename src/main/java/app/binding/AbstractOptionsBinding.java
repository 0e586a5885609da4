/*
 * Holds the views of a single-question options layout: a radio group, the question text and two
 * included sub-layout bindings. It also holds three bindable variables (option list, selected
 * options, question view model) that a subclass fills and binds.
 */
package app.binding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import java.util.List;

import profiler.TextQuestionViewModel;

public abstract class AbstractOptionsBinding extends ViewDataBinding {
  public final NavigationButtonsBinding buttons;

  public final InputBlockingBinding inputBlocking;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView questionText;

  @Bindable
  protected List mOptions;

  @Bindable
  protected TextQuestionViewModel mViewModel;

  @Bindable
  protected List mSelectedOptions;

  protected AbstractOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NavigationButtonsBinding buttons, InputBlockingBinding inputBlocking, RadioGroup radioGroup,
      TextView questionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttons = buttons;
    this.inputBlocking = inputBlocking;
    this.radioGroup = radioGroup;
    this.questionText = questionText;
  }
}
