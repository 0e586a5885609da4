/*
 * Hosts a pager-based question flow. The presenter supplies the initial pages and rebuilds them at
 * each flow step, while this activity tracks the shown page and gates movement. A page change
 * updates currentPosition, tells the old and new pages they were hidden or shown, and refreshes
 * the back and next controls. The PageNavigator checks moves requested through checkCanMoveTo or
 * onNext and may stop them. Answers from the shown question are passed to the presenter.
 */
package com.calrelor.nre.ui.activity;

import android.os.Bundle;

import com.calrelor.rewards.R;
import app.shared.flow.ui.FlowContext;
import app.shared.flow.ui.page.FieldPage;
import app.shared.flow.ui.page.PageData;
import app.shared.flow.ui.page.PageItem;
import app.shared.flow.ui.page.QuestionPage;
import app.shared.flow.ui.presenter.CardFlowPresenter;
import app.shared.flow.ui.presenter.FlowPresenter;
import app.shared.flow.ui.presenter.FlowStep;

import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.input.FieldInput;
import com.calrelor.nre.data.input.FieldInputUtils;

import java.util.List;

public class CardFlowActivity extends BasePagerActivity implements CardFlowHost, CardFlowHost.Callback {

    /**
     * The value -1 means no page is shown yet. initFlow resets it to this value before loading
     * pages.
     */
    int currentPosition = -1;
    CardFlowPresenter presenter;
    PageNavigator pageNavigator;
    PageListHelper listHelper;
    WindowHelper windowHelper;
    PagerListener pagerListener;

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nre_activity_card_flow;
    }

    @Override
    protected FlowPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected List<String> getPageNames() {
        return listHelper.getNames();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        pagerListener.attach(this);
        windowHelper.setEnabled(false);
    }

    @Override
    protected int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    @Override
    protected void onPageChange(int position, int lastPosition) {
        // The previous page gets onHidden only when one existed, since lastPosition is -1 before
        // the first page, and only when the position actually changed.
        if ((lastPosition >= 0) && (lastPosition != position)) {
            ((PageItem) getAdapter().getItem(lastPosition)).onHidden(lastPosition, position);
        }

        pageNavigator.setCurrentPosition(position);
        // currentPosition is updated before onShown, so onAnswerChanged and onNext already see the
        // new position.
        currentPosition = position;

        PageItem item = (PageItem) getAdapter().getItem(position);
        updateNavigation(item);
        updateProgress(position);

        item.onShown(position, lastPosition);
        listHelper.onPageShown(item);
    }

    @Override
    protected void onFlowStep(FlowStep next) {
        List<PageData> newPages = presenter.buildPages(next, getAdapter().getPages());
        getAdapter().setPages(newPages);
        super.refreshPages();
        // The navigator is notified only after the adapter holds the new list and the pager has
        // refreshed.
        pageNavigator.onPagesChanged();
    }

    @Override
    protected void checkCanMoveTo(int nextPosition, final ResultListener resultListener) {
        // Example: a ConstraintError jumps to the failing question and refuses the move.
        // DynamicFieldApplied or LogicApplied simply refuse it, and any other type allows it.
        pageNavigator.checkTransitionTo(nextPosition, transition -> {
            switch (transition.type) {
                case DynamicFieldApplied:
                case LogicApplied:
                    resultListener.onResult(false);
                    return;
                case ConstraintError:
                    skipToField((QuestionPage) transition.item);
                    resultListener.onResult(false);
                    return;
            }
            resultListener.onResult(true);
        });
    }

    public boolean skipToField(FieldPage constraintItem) {
        return moveToPage(constraintItem.getPosition(), currentPosition, "skip to field: " + constraintItem.getField().getId());
    }

    private void updateNavigation(PageItem item) {
        // Back is disabled only on the first page. Next is disabled only for a compound-type
        // question with no inputs yet, and it is re-evaluated on each answer change.
        boolean backEnabled = (item.getPosition() != 0);
        boolean nextEnabled = true;
        if (item instanceof QuestionPage) {
            QuestionPage q = (QuestionPage) item;
            nextEnabled = !FieldInputUtils.isCompoundType(q.getField()) || !q.getInputs().isEmpty();
        }
        item.setNavigationEnabled(backEnabled, nextEnabled);

    }

    @Override
    protected void onPageSelected(int position) {
        super.onPageSelected(position);
        pagerListener.onPageSelected(position);
    }

    @Override
    protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        pagerListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    protected void onPageScrollFinished(int position, int state) {
        super.onPageScrollFinished(position, state);
        pagerListener.onPageScrollFinished(position);
    }

    @Override
    public CardFlowHost getHost() {
        return this;
    }

    @Override
    public FlowContext getFlowContext() {
        return presenter.getFlowContext();
    }

    @Override
    public void onAnswerChanged(QuestionPage question) {
        // Answers from any question other than the one shown are ignored, and no answers are
        // accepted before the first page appears.
        if ((currentPosition >= 0) && (getAdapter().getItem(currentPosition) == question)) {
            getPresenter().updateAnswer(question.getKey(), question.getField(), question.getInputs());
            updateNavigation(question);
        }
    }

    @Override
    public void onNext(PageItem current) {
        // A non-question page advances at once. A question page advances only if checkNext reports
        // a transition other than the three that stop it.
        if (!(current instanceof QuestionPage)) {
            getPager().setCurrentItem(currentPosition + 1);
        } else {
            pageNavigator.checkNext((QuestionPage) current, currentPosition, transition -> {
                switch (transition.type) {
                    case DynamicFieldApplied:
                    case LogicApplied:
                    case ConstraintError:
                        return;
                }
                getPager().setCurrentItem(currentPosition + 1);
            });
        }
    }

    @Override
    public int indexOf(Field q) {
        return presenter.indexOf(q);
    }

    @Override
    public FieldInput getInput(Field q) {
        return presenter.getInput(q);
    }

    @Override
    protected void initFlow() {
        super.initFlow();
        // The position is reset before the initial pages are shown. The navigator and list helper
        // are then attached to the adapter and the presenter.
        currentPosition = -1;
        showPages(presenter.getInitialPages());
        pageNavigator.attach(this, getAdapter());
        listHelper.attach(presenter);
    }

}
