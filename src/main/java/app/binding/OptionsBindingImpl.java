/*
 * Binds an options question screen: a radio group of choices and the question text. Three setters
 * store the option list, the selected options and the text-question view model; each sets its own
 * dirty bit before requesting a rebind. executeBindings then snapshots and clears the bits under
 * the lock and refreshes only the views whose inputs changed. Construction maps the view tree into
 * a seven-slot array, binds the included layouts if present and calls invalidateAll to schedule
 * the first full bind.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrelor.rewards.R;

public class OptionsBindingImpl extends AbstractOptionsBinding {

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 5 and 6 receive the included buttons and input-blocking layouts; the constructor
        // reads slots 0 to 4 as root, constraint layout, question text, radio group and guideline
        // overlay.
        sViewsWithIds.put(R.id.buttons, 5);
        sViewsWithIds.put(R.id.inputBlocking, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @Nullable
    private final app.binding.GuidelineOverlayBinding mboundView4;

    public OptionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private OptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , bindings[5] != null ? app.binding.NavigationButtonsBinding.bind((android.view.View) bindings[5]) : null
            , bindings[6] != null ? app.binding.InputBlockingBinding.bind((android.view.View) bindings[6]) : null
            , (android.widget.RadioGroup) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = bindings[4] != null ? app.binding.GuidelineOverlayBinding.bind((android.view.View) bindings[4]) : null;
        this.radioGroup.setTag(null);
        this.questionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Sets only bit 3 (0x8), which lies in both masks 0xd and 0xa, so the next pass
            // refreshes both the radio group and the question text.
            mDirtyFlags = 0x8L;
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
        // Ids 4, 8 and 1 route to options, view model and selected options; any other id returns
        // false.
        boolean variableSet = true;
        if (4 == variableId) {
            setOptions((java.util.List) variable);
        }
        else if (8 == variableId) {
            setViewModel((profiler.TextQuestionViewModel) variable);
        }
        else if (1 == variableId) {
            setSelectedOptions((java.util.List) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelectedOptions(@Nullable java.util.List SelectedOptions) {
        this.mSelectedOptions = SelectedOptions;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setOptions(@Nullable java.util.List Options) {
        this.mOptions = Options;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Bit 1 (0x2) lies only in mask 0xa, so a new view model refreshes the question text but does
     * not rebuild the radio group.
     */
    public void setViewModel(@Nullable profiler.TextQuestionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags inside one lock means that a setter running during this
        // pass sets fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // options
        java.util.List options = this.mOptions;
        // viewModel
        profiler.TextQuestionViewModel viewModel = this.mViewModel;
        // viewModel.question.getText()
        java.lang.String viewModelQuestionGetText = null;
        // selectedOptions
        java.util.List selectedOptions = this.mSelectedOptions;
        // viewModel.question
        com.calrelor.mpa.data.models.ProfilerQuestion viewModelQuestion = null;

        // Mask 0xa covers the view model bit and the initial bit. If either the model or its
        // question is null, the text passed on below stays null.
        if ((dirtyFlags & 0xaL) != 0) {


            if (viewModel != null) {
                // read viewModel.question
                viewModelQuestion = viewModel.getQuestion();
            }


            if (viewModelQuestion != null) {
                // read viewModel.question.getText()
                viewModelQuestionGetText = viewModelQuestion.getText();
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            app.ui.ViewBinder.bindChecklistItems(this.radioGroup, options, selectedOptions, R.layout.option_radiobox);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.questionText, viewModelQuestionGetText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): options
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): selectedOptions
        flag 3 (0x8L): null
    flag mapping end*/

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
