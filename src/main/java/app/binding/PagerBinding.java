/*
 * Abstract data-binding base holding an included navigation-button binding, an
 * InputBlockingBinding stored as toolbarBinding, a pager container and a page title. Subclasses
 * set the raw question and answer lists.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import java.util.List;

import profiler.ManySelectQuestionViewModel;

public abstract class PagerBinding extends ViewDataBinding {
    protected PagerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , NavigationButtonsBinding navigationBinding
            , InputBlockingBinding toolbarBinding
            , LinearLayout pagerContainer
            , TextView pageTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.navigationBinding = navigationBinding;
        this.toolbarBinding = toolbarBinding;
        this.pagerContainer = pagerContainer;
        this.pageTitle = pageTitle;
    }
    public final NavigationButtonsBinding navigationBinding;
    public final InputBlockingBinding toolbarBinding;
    public final LinearLayout pagerContainer;
    public final TextView pageTitle;
    /**
     * These are raw Lists with no element type. Subclasses fill them through setQuestions and
     * setAnswers, which every concrete binding must implement.
     */
    protected List answers;
    protected List questions;
    protected ManySelectQuestionViewModel surveyViewModel;

    public abstract void setQuestions(List questions);
    public abstract void setAnswers(List answers);
}
