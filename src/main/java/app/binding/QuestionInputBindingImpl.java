/*
 * Binds an open-text question screen by writing the view model's question text into the question
 * view and its answer text into the input field. setViewModel stores the model, sets dirty bit 0
 * and requests a rebind. executeBindings snapshots and clears the flags under the lock, reads both
 * strings once and pushes them to the views. Nothing here copies typed input back to the view
 * model.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrelor.rewards.R;

public class QuestionInputBindingImpl extends AbstractQuestionInputBinding {

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 and 5 hold the included buttons and input-blocking layouts; the constructor
        // reads slots 2 and 3 as question text and input field.
        sViewsWithIds.put(R.id.buttons, 4);
        sViewsWithIds.put(R.id.inputBlocking, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public QuestionInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private QuestionInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[3]
            , bindings[4] != null ? app.binding.NavigationButtonsBinding.bind((android.view.View) bindings[4]) : null
            , bindings[5] != null ? app.binding.InputBlockingBinding.bind((android.view.View) bindings[5]) : null
            , (android.widget.TextView) bindings[2]
            );
        this.inputText.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.questionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 (0x2) forces the first pass to write both views, even before any view model is
            // set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 8 is the only accepted variable; other ids return false.
        if (8 == variableId) {
            setViewModel((profiler.OpenTextViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable profiler.OpenTextViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags inside one lock keeps the bit of a concurrent setViewModel
        // for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        profiler.OpenTextViewModel viewModel = this.mViewModel;
        // viewModel.question.getText()
        java.lang.String viewModelQuestionGetText = null;
        // viewModel.answerText
        java.lang.String viewModelAnswerText = null;
        // viewModel.question
        com.calrelor.mpa.data.models.ProfilerQuestion viewModelQuestion = null;

        // Mask 0x3 covers the model bit and the initial bit. With a null model both strings stay
        // null; with a model whose question is null, only the answer text is read.
        if ((dirtyFlags & 0x3L) != 0) {


            if (viewModel != null) {
                // read viewModel.question
                viewModelQuestion = viewModel.getQuestion();
                // read viewModel.answerText
                viewModelAnswerText = viewModel.getAnswerText();
            }


            if (viewModelQuestion != null) {
                // read viewModel.question.getText()
                viewModelQuestionGetText = viewModelQuestion.getText();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views are updated together whenever either bit is set. For example, a new model
            // gives flags 0x1, and 0x1 & 0x3 = 1, so the input field is overwritten with the
            // model's current answer text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputText, viewModelAnswerText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.questionText, viewModelQuestionGetText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
