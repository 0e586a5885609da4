/*
 * Holds the views of an open-text question screen: the answer EditText, the question text and two
 * included sub-layout bindings. A bindable open-text view model supplies the answer and question
 * text that a subclass writes into those views.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import profiler.OpenTextViewModel;

public abstract class AbstractQuestionInputBinding extends ViewDataBinding {
  @NonNull
  public final EditText inputText;

  /**
   * May be null; the subclass binds it only when the included view exists.
   */
  public final NavigationButtonsBinding buttons;

  public final InputBlockingBinding inputBlocking;

  @NonNull
  public final TextView questionText;

  @Bindable
  protected OpenTextViewModel mViewModel;

  protected AbstractQuestionInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText inputText, NavigationButtonsBinding buttons, InputBlockingBinding inputBlocking,
      TextView questionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputText = inputText;
    this.buttons = buttons;
    this.inputBlocking = inputBlocking;
    this.questionText = questionText;
  }
}
