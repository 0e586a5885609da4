/*
 * Binds a multiple-choice question page: the page title shows the current question's text, and the
 * option container is filled from the question and answer lists. Each of the three setters marks
 * its own bit: 0x1 for questions, 0x2 for answers and 0x4 for the view model. executeBindings()
 * redraws only the parts whose masks overlap the marked bits. Included layouts are wrapped in
 * their own bindings when present.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.calrelor.mpa.data.models.ProfilerQuestion;
import com.calrelor.rewards.R;
import profiler.ManySelectQuestionViewModel;
import app.ui.ViewBinder;

import java.util.List;

public class QuestionOptionsBinding extends PagerBinding {

    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Slots 5 and 6 are included layouts found by id. Slot 4, the guideline include, and slots
        // 1 to 3 are found by layout tags.
        viewIds.put(R.id.buttons, 5);
        viewIds.put(R.id.inputBlocking, 6);
    }

    private final GuidelineOverlayBinding guidelineBinding;

    private final ConstraintLayout questionLayout;

    private long dirtyFlags = -1;

    private final FrameLayout container;

    public QuestionOptionsBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, null, viewIds));
    }

    private QuestionOptionsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each included layout is bound only if its view exists, and the field is left null
        // otherwise.
        super(bindingComponent, view, 0,
                bindings[5] != null ? NavigationButtonsBinding.bind((View) bindings[5]) : null,
                bindings[6] != null ? InputBlockingBinding.bind((View) bindings[6]) : null,
                (LinearLayout) bindings[3], (TextView) bindings[2]);
        container = (FrameLayout) bindings[0];
        container.setTag(null);
        questionLayout = (ConstraintLayout) bindings[1];
        questionLayout.setTag(null);
        // GuidelineOverlayBinding.bind() throws if the include lacks either of its two children.
        guidelineBinding = bindings[4] != null ? GuidelineOverlayBinding.bind((View) bindings[4]) : null;
        pagerContainer.setTag(null);
        pageTitle.setTag(null);
        setRootTag(view);
        // Sets 0x8 so the first pass of executeBindings() refreshes every bound view.
        invalidateAll();
    }

    /**
     * Stores the view model and marks 0x4, which only the title mask 0xc includes, so the option
     * list is not rebuilt.
     */
    public void setViewModel(ManySelectQuestionViewModel vm) {
        this.surveyViewModel = vm;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // All three inputs are read once into locals, so the whole pass works from one consistent
        // set of values.
        List questions = this.questions;
        List answers = this.answers;
        ManySelectQuestionViewModel vm = this.surveyViewModel;

        String question = null;
        {
            if ((dirtyFlags & 0xcL) != 0) {
                // A null view model or question leaves the title as null.
                ProfilerQuestion q = vm != null ? vm.getQuestion() : null;
                question = q != null ? q.getText() : null;
            }
        }

        // 0xb covers questions, answers and the invalidate bit. For example, setAnswers() alone
        // leaves 0x2, which passes here but fails the 0xc title check.
        if ((dirtyFlags & 0xbL) != 0) {
            ViewBinder.bindChecklistItemsAlt(pagerContainer, answers, questions, R.layout.option_checkbox);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(pageTitle, question);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 2, 3 and 8 match the ids each setter reports to notifyPropertyChanged().
        if (2 == variableId) {
            setQuestions((List) variable);
        } else if (3 == variableId) {
            setAnswers((List) variable);
        } else if (8 == variableId) {
            setViewModel((ManySelectQuestionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setQuestions(List Questions) {
        this.questions = Questions;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setAnswers(List Answers) {
        this.answers = Answers;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs. 0x8 alone is enough because every mask in executeBindings() includes
                // it.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
