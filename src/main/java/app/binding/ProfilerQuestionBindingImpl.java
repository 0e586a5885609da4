/*
 * Binds a profiler question to a question label and two spinners. The first spinner is filled from
 * the model's month list with the current month name selected, and the second from its year list
 * with the current year. setViewModel sets bit 1 and invalidateAll sets bit 2; when either is set,
 * executeBindings pulls all five values from MonthYearViewModel and pushes them through
 * ViewBinder.setupSpinner and TextViewBindingAdapter. Values are read only when executeBindings
 * runs, so later model changes appear only after another setViewModel or invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.calrelor.mpa.data.models.ProfilerQuestion;
import com.calrelor.rewards.R;

import java.util.List;

import profiler.MonthYearViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.ViewBinder;

public class ProfilerQuestionBindingImpl extends AbstractProfilerQuestionBinding {
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    private final FrameLayout mboundView0;
    private final ConstraintLayout mboundView1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 5 and 6 hold the navigation-button and input-blocking includes. Slots 0 to 4 are
        // the root, the inner layout, the question text and the two spinners.
        sparseIntArray.put(R.id.buttons, 5);
        sViewsWithIds.put(R.id.inputBlocking, 6);
    }

    public ProfilerQuestionBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, null, sViewsWithIds));
    }

    private ProfilerQuestionBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 3 becomes firstSpinner and slot 4 becomes secondSpinner, matching the
        // month-then-year order that executeBindings uses.
        super(bindingComponent, view, 0, bindings[5] != null ? NavigationButtonsBinding.bind((View) bindings[5]) : null, bindings[6] != null ? InputBlockingBinding.bind((View) bindings[6]) : null, (Spinner) bindings[3], (TextView) bindings[2], (Spinner) bindings[4]);
        this.dirtyFlags = -1;
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.mboundView0 = frameLayout;
        frameLayout.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[1];
        this.mboundView1 = constraintLayout;
        constraintLayout.setTag(null);
        this.firstSpinner.setTag(null);
        this.questionText.setTag(null);
        this.secondSpinner.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long flags;
        List<String> monthsList;
        List<String> yearsList;
        ProfilerQuestion profilerQuestion;
        String questionLabel;
        String monthName;
        String year;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MonthYearViewModel monthYearViewModel = this.viewModel;
        // Mask 3 covers both bits, so either a new model (flags 1) or a full rebind (flags 2)
        // refreshes every bound view.
        long viewModelDirty = flags & 3;
        if (viewModelDirty != 0) {
            if (monthYearViewModel != null) {
                profilerQuestion = monthYearViewModel.getQuestion();
                monthsList = monthYearViewModel.getMonthsList();
                yearsList = monthYearViewModel.getYearsList();
                monthName = monthYearViewModel.getMonthName();
                year = monthYearViewModel.getYear();
            } else {
                profilerQuestion = null;
                yearsList = null;
                monthName = null;
                year = null;
                monthsList = null;
            }
            // A model without a question still yields a null label rather than an exception.
            questionLabel = profilerQuestion != null ? profilerQuestion.getText() : null;
        } else {
            // These assignments only satisfy definite assignment. The guard below skips all views
            // when nothing is dirty.
            questionLabel = null;
            monthName = null;
            year = null;
            yearsList = null;
            monthsList = null;
        }
        if (viewModelDirty != 0) {
            ViewBinder.setupSpinner(this.firstSpinner, monthsList, monthName);
            TextViewBindingAdapter.setText(this.questionText, questionLabel);
            ViewBinder.setupSpinner(this.secondSpinner, yearsList, year);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        if (8 != i) {
            return false;
        }
        setViewModel((MonthYearViewModel) obj);
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    public void setViewModel(MonthYearViewModel monthYearViewModel) {
        this.viewModel = monthYearViewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
