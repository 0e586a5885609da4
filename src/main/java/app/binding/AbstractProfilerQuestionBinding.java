/*
 * Holds views of a profiler question screen: two spinners, the question text, and included
 * navigation-button and input-blocking bindings, plus a MonthYearViewModel slot.
 * ProfilerQuestionBindingImpl fills the first spinner with months, the second with years, and the
 * text with the model's question.
 */
package app.binding;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import profiler.MonthYearViewModel;

public abstract class AbstractProfilerQuestionBinding extends ViewDataBinding {
    public final NavigationButtonsBinding buttonsBinding;
    public final InputBlockingBinding inputBlockingBinding;
    public final Spinner firstSpinner;
    public final TextView questionText;
    public final Spinner secondSpinner;
    protected MonthYearViewModel viewModel;

    protected AbstractProfilerQuestionBinding(Object obj, View view, int i, NavigationButtonsBinding buttonsBinding, InputBlockingBinding inputBlockingBinding, Spinner firstSpinner, TextView questionText, Spinner secondSpinner) {
        super(obj, view, i);
        this.buttonsBinding = buttonsBinding;
        this.inputBlockingBinding = inputBlockingBinding;
        this.firstSpinner = firstSpinner;
        this.questionText = questionText;
        this.secondSpinner = secondSpinner;
    }
}
