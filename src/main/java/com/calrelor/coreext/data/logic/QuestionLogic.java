/*
 * Applies a survey question's branching and display logic and reports the outcome through the
 * SurveyActionController. Basic logic, built from SmLogic entries, matches the current answer
 * against answer options and skips to a question or page, completes, aborts or does nothing.
 * Advanced rules run one at a time: an EvaluateOperation copies them into a queue, posts each
 * evaluation to an Android Handler, and the evaluator's callback calls checkResult, which runs an
 * action and stops, posts the next rule, or calls onDoneEvaluate once the queue is empty. The
 * current-answer path acts only on invalidation rules. The target path gathers visibility and
 * hidden-row results, then makes a single forceUpdate, hideQuestion or noAction call.
 */
package com.calrelor.coreext.data.logic;

import dagger.Lazy;

import android.os.Handler;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.SurveyResponse;
import com.calrelor.coreext.data.model.SmLogic;
import com.calrelor.coreext.data.question.FunnelChoicesCounter;
import com.calrelor.coreext.data.question.Question;
import com.calrelor.nre.data.Document;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.input.FieldInput;
import com.calrelor.nre.data.logic.FieldLogic;
import com.calrelor.nre.data.logic.FieldLogicContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;

import app.logging.Logger2;

import survey.flow.DocumentIndexer;

import app.render.CollectionUtils;
import app.render.StringUtils;

import wg.ComponentHolder;

public abstract class QuestionLogic implements FieldLogic {
    /**
     * Built per answer by getOptionMatcher; tells whether a basic-logic option's source answer
     * option id is selected in that answer.
     */
    protected interface OptionMatcher {
        boolean match(String optionId);
    }

    /**
     * Null until initLogic gets a non-null list; while null, applyCurrentBasic only reports
     * noAction.
     */
    private List<LogicOption.Question> basicOptionList;
    /**
     * Held in reversed order once set by initAdvancedLogic; null or empty means neither advanced
     * path evaluates anything.
     */
    private List<AdvancedLogic.Rule> advancedLogicRules;

    /**
     * Filled by QuestionLogic_MembersInjector on first advanced use; get() is cast to
     * AdvancedLogicEvaluator at each call site.
     */
    transient Lazy evaluator;

    String type;

    protected QuestionLogic(String type) {
        this.type = type;
    }

    @Override
    public String getType() {
        return this.type;
    }

    /**
     * Wraps each SmLogic in a LogicOption.Question in list order; a null list leaves any earlier
     * options unchanged, and an empty list gives an empty option list.
     */
    public QuestionLogic initLogic(List<SmLogic> logicList) {
        if (logicList != null) {
            this.basicOptionList = new ArrayList<>();
            for (SmLogic logic : logicList) {
                LogicOption.Question option = new LogicOption.Question();
                option.init(logic);
                this.basicOptionList.add(option);
            }
        }
        return this;
    }

    /**
     * Keeps the caller's list itself and reverses it in place, so the last rule given is the first
     * queued; passing null leaves the current rules as they are.
     */
    public QuestionLogic initAdvancedLogic(List<AdvancedLogic.Rule> rules) {
        if (rules != null) {
            this.advancedLogicRules = rules;
            Collections.reverse(this.advancedLogicRules);
        }
        return this;
    }

    @Override
    public final void applyCurrentAdvanced(FieldLogicContext context, FieldInput fieldInput) {
        QuestionLogicContext logicContext = new QuestionLogicContext(context);
        Answer answer = (Answer) fieldInput;
        // The operation's first dispatch removes from the queue, so it must not start with no
        // rules.
        if (CollectionUtils.isEmptyCollection(this.advancedLogicRules)) {
            logicContext.getSurveyActionController().noAction();
            return;
        }

        // Injection happens only once per instance; after that the same Lazy is reused.
        if (this.evaluator == null) {
            ComponentHolder.Instance.getComponent().inject(this);
        }

        Field field = context.getField();
        Logger2.debug("applyCurrentAdvanced - id: " + field.getId() + ", title: " + field.getTitle());
        // The page index is the block after the question's own block, because this operation
        // passes true for toAfterCurrentPage.
        EvaluateOperation operation = new CurrentAdvancedEvaluateOperation(logicContext, answer);
        operation.prepareEvaluateOperation();
        operation.dispatchNextRule();
    }

    /**
     * Walks the rules until one invalidation rule evaluates to "true"; that rule's
     * invalidateQuestion call ends the walk, and noAction is reported only when none fires.
     */
    class CurrentAdvancedEvaluateOperation extends EvaluateOperation {
        CurrentAdvancedEvaluateOperation(QuestionLogicContext context, Answer answer) {
            super(context, answer, true);
        }

        @Override
        Queue<AdvancedLogic.Rule> makeQueue() {
            return new LinkedList<>(QuestionLogic.this.advancedLogicRules);
        }

        @Override
        void evaluateRule(final AdvancedLogic.Rule rule) {
            // we only support invalidation for current advanced, all other actions will be ignored.
            switch (rule.action) {
                // The checkResult call is made inside the evaluator callback, so the method
                // returns right away without advancing the queue itself.
                case InvalidateAction:
                    ((AdvancedLogicEvaluator) QuestionLogic.this.evaluator.get()).evaluate(rule.condition,
                            getInput(),
                            r -> checkResult("true".equals(r), () -> {
                                Question question = context.getQuestion();
                                final String questionId = question.getId();
                                Logger2.debug("CurrentAdvancedEvaluateOperation - invalidateQuestion (InvalidateAction)," +
                                                          " id: " + questionId +
                                                          ", questionTitle: " + question.getTitle() +
                                                          ", rule: " + rule);
                                actionController().invalidateQuestion(questionId, rule.message, true);
                            }));
                    return;
                case RedirectAction:
                    Logger2.debug("RedirectAction");
                    break;
                default:
                    break;
            }
            // Non-invalidation rules are skipped by advancing straight to the next rule or to
            // onDoneEvaluate.
            checkResult(false, null);
        }

        @Override
        void onDoneEvaluate() {
            context.getSurveyActionController().noAction();
        }
    }

    /**
     * The first active option whose source answer is matched, whose skipType is in SKIP_TYPE, and
     * whose destination resolves to an action decides the result; later options are not looked at.
     */
    @Override
    public final void applyCurrentBasic(FieldLogicContext context, FieldInput fieldInput) {
        QuestionLogicContext logicContext = new QuestionLogicContext(context);
        Answer answer = (Answer) fieldInput;
        SurveyActionController controller = logicContext.getSurveyActionController();
        OptionMatcher matcher = getOptionMatcher(logicContext, answer);
        // Subclasses that return no matcher, as the base class does, always end here with
        // noAction.
        if (matcher == null || this.basicOptionList == null) {
            controller.noAction();
            return;
        }
        Field field = context.getField();
        Logger2.debug("QuestionLogic.applyCurrentBasic - id: " + field.getId() + ", title: " + field.getTitle());
        for (LogicOption.Question option : this.basicOptionList) {
            if (!option.active) {
                continue;
            }
            boolean matched = matcher.match(option.sourceAnswerOptionId);
            // Unmatched options, unsupported skip types and blank destination types are passed
            // over so later options can still apply.
            if (!matched || !LogicOption.SKIP_TYPE.contains(option.skipType) ||
                StringUtils.isBlank(option.destinationType)) {
                continue;
            }
            // Destination types other than the three handled here drop out of the switch and the
            // loop moves on to the next option.
            switch (option.destinationType) {
                case "skip_to_page":
                    // A question destination takes priority over a page destination when both ids
                    // are set.
                    if (!StringUtils.isBlank(option.destinationQuestionId)) {
                        final String questionId = option.destinationQuestionId;
                        Logger2.debug("skipToQuestion (skip_to_page) - questionId: " + questionId +
                                                  ", questionInfo: " + debugQuestionTitle(questionId, context.getDocument(), Boolean.TRUE));
                        controller.skipToQuestion(questionId, false);
                        return;
                    }
                    if (!StringUtils.isBlank(option.destinationPageId)) {
                        final String pageId = option.destinationPageId;
                        Logger2.debug("skipToPage (skip_to_page) - pageId: " + pageId +
                                                  ", pageInfo: " + PageLogic.debugPageInfo(pageId, context.getDocument()));
                        controller.skipToPage(pageId, false);
                        return;
                    }
                    // With both destination ids blank, the option produces nothing and the loop
                    // continues.
                    break;
                case "end_survey":
                    Logger2.debug("complete (end_survey)");
                    controller.complete(false);
                    return;
                case "disqualify_respondent":
                    Logger2.debug("abort (disqualify_respondent)");
                    controller.abort(false);
                    return;

            }
        }
        // Reached when no option led to an action, including when the option list is empty.
        controller.noAction();
    }

    /**
     * Builds a text for debug logs only; it returns "<unknown>" whatever the arguments are.
     */
    static String debugQuestionTitle(final String questionId,
                                     final Document document,
                                     final Boolean fullDebug) {
        return "<unknown>";
    }

    /**
     * Exposes the private rule list, in its reversed order, to other classes of the same package.
     */
    static List getAdvancedLogicRules(QuestionLogic logic) {
        return logic.advancedLogicRules;
    }

    /**
     * Funnel handling runs first and does not need any advanced rules: a count of 0 hides the
     * question at once, and any count other than -1 forces a screen update at the end.
     */
    @Override
    public final void applyTarget(FieldLogicContext context, FieldInput fieldInput) {
        QuestionLogicContext logicContext = new QuestionLogicContext(context);
        Answer answer = (Answer) fieldInput;
        SurveyActionController controller = logicContext.getSurveyActionController();

        boolean funnelUpdate = false;
        if (logicContext.getQuestion().hasFunnel()) {
            int count = FunnelChoicesCounter.getCount(logicContext.getQuestion());
            // A count of -1 leaves funnelUpdate false, so the funnel has no effect on the result.
            if (count != -1) {
                funnelUpdate = true;
                // need to hide question
                if (count == 0) {
                    controller.hideQuestion(logicContext.getQuestion().getId(), true);
                    return;
                }
            }
        }

        // With no rules, a funnel count still needs a redraw, so forceUpdate is chosen over
        // noAction.
        if (CollectionUtils.isEmptyCollection(this.advancedLogicRules)) {
            if (funnelUpdate) {
                controller.forceUpdate();
            } else {
                controller.noAction();
            }
            return;
        }

        if (this.evaluator == null) {
            ComponentHolder.Instance.getComponent().inject(this);
        }

        Question question = logicContext.getQuestion();
        Logger2.debug("applyTarget - id: " + question.getId() + ", title: " + question.getTitle());
        // This operation passes false for toAfterCurrentPage, so the page index is the question's
        // own block.
        EvaluateOperation operation = new TargetEvaluateOperation(logicContext, answer, funnelUpdate);
        operation.prepareEvaluateOperation();
        operation.dispatchNextRule();
    }

    /**
     * Stored as a SurveyResponse tag under hideAnswerRowsBagTag(questionId); holds the row ids the
     * last target evaluation hid.
     */
    public final class HideAnswerRows {
        public final Set<String> ids;

        /**
         * Set at construction and used alone for equality; the row ids are not part of equals or
         * hashCode.
         */
        final long timestamp;

        HideAnswerRows(Set<String> ids) {
            this.ids = ids;
            this.timestamp = System.currentTimeMillis();
        }

        /**
         * Two instances are equal only when built in the same millisecond, whatever ids they hold.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            HideAnswerRows that = (HideAnswerRows) o;
            return timestamp == that.timestamp;
        }

        @Override
        public int hashCode() {
            return Objects.hash(timestamp);
        }
    }

    /**
     * Default returns null, which makes applyCurrentBasic report noAction; RatingQuestionLogic
     * overrides it.
     */
    protected OptionMatcher getOptionMatcher(QuestionLogicContext context, Answer answer) {
        return null;
    }

    /**
     * Evaluates every visibility and hide-row rule, without stopping early, and decides once at
     * the end in onDoneEvaluate.
     */
    class TargetEvaluateOperation extends EvaluateOperation {
        boolean funnelUpdate;

        /**
         * Union of the row ids from every hide-rows rule that evaluated to "true" for this
         * question.
         */
        Set<String> hideAnswerRows = new HashSet<>();
        /**
         * Visibility results in evaluation order; onDoneEvaluate folds them into one final action.
         */
        List<AdvancedLogic.VisibilityAction> actions = new ArrayList<>();
        /**
         * Stays null unless a rule names this question and records a result.
         */
        String questionId = null;

        TargetEvaluateOperation(QuestionLogicContext context, Answer answer, boolean funnelUpdate) {
            super(context, answer, false);
            this.funnelUpdate = funnelUpdate;
        }

        @Override
        Queue<AdvancedLogic.Rule> makeQueue() {
            return new LinkedList<>(QuestionLogic.this.advancedLogicRules);
        }

        @Override
        void evaluateRule(final AdvancedLogic.Rule rule) {
            switch (rule.action) {
                // Each case starts an evaluation whose callback ends with checkResult(false,
                // null), so the queue advances after every rule.
                case HideQuestionAction:
                    ((AdvancedLogicEvaluator) QuestionLogic.this.evaluator.get()).evaluate(rule.condition, getInput(), r -> checkHideAction(rule, r));
                    break;
                case ShowQuestionAction:
                    ((AdvancedLogicEvaluator) QuestionLogic.this.evaluator.get()).evaluate(rule.condition, getInput(), r -> checkShowAction(rule, r));
                    break;
                case HideAnswerRowsAction:
                    ((AdvancedLogicEvaluator) QuestionLogic.this.evaluator.get()).evaluate(rule.condition, getInput(), r -> checkHideAnswerRowsAction(rule, r));
                    break;
                // Rule kinds other than the three visibility kinds are skipped without evaluation.
                default:
                    checkResult(false, null);
                    break;
            }
        }

        /**
         * Records ExplicitHide only when the condition is "true" and the rule targets this
         * question; a rule naming another question is logged and ignored.
         */
        private void checkHideAction(AdvancedLogic.Rule rule, String ret) {
            String targetQuestionId;
            if ("true".equals(ret)) {
                final Question question = context.getQuestion();
                targetQuestionId = question.getId();
                if (!targetQuestionId.equals(rule.questionId)) {
                    Logger2.error("try to hide unknown question id: " + rule.questionId +
                                              ", expected question id: " + targetQuestionId);
                } else {
                    this.actions.add(AdvancedLogic.VisibilityAction.ExplicitHide);
                    this.questionId = targetQuestionId;
                    Logger2.debug("TargetEvaluateOperation.checkHideAction - action: " + AdvancedLogic.VisibilityAction.ExplicitHide +
                                              ", questionId: " + targetQuestionId +
                                              ", questionTitle: " + debugQuestionTitle(targetQuestionId) +
                                              ", rule: " + rule);
                }
            }
            checkResult(false, null);
        }

        /**
         * Unlike hide, a show rule always records a result for this question: ExplicitShow when
         * the condition is "true", ImplicitNoShow otherwise.
         */
        private void checkShowAction(AdvancedLogic.Rule rule, String ret) {
            String targetQuestionId;
            AdvancedLogic.VisibilityAction va = "true".equals(ret) ? AdvancedLogic.VisibilityAction.ExplicitShow : AdvancedLogic.VisibilityAction.ImplicitNoShow;
            final Question question = context.getQuestion();
            targetQuestionId = question.getId();
            if (!targetQuestionId.equals(rule.questionId)) {
                Logger2.error("try to " + va + " unknown question id: " + rule.questionId +
                                          ", expected question id: " + targetQuestionId);
            } else {
                this.actions.add(va);
                this.questionId = targetQuestionId;
                Logger2.debug("TargetEvaluateOperation.checkShowAction - action: " + va +
                                          ", questionId: " + targetQuestionId +
                                          ", questionTitle: " + debugQuestionTitle(targetQuestionId) +
                                          ", rule: " + rule);
            }
            checkResult(false, null);
        }

        /**
         * A matching "true" rule with a null or empty row list is logged and adds nothing.
         */
        private void checkHideAnswerRowsAction(AdvancedLogic.Rule rule, String ret) {
            String targetQuestionId;
            if ("true".equals(ret)) {
                final Question question = context.getQuestion();
                targetQuestionId = question.getId();
                if (!targetQuestionId.equals(rule.questionId)) {
                    Logger2.error("try to hide answers for unknown question id: " + rule.questionId +
                                              ", expected question id: " + targetQuestionId);
                } else {
                    if (rule.rowIds == null || rule.rowIds.isEmpty()) {
                        Logger2.error("try to hide answers for question id: " + rule.questionId + " with empty row ids");
                    } else {
                        this.questionId = targetQuestionId;
                        // Ids from several rules collect in one set, so a row hidden by any of
                        // them stays hidden.
                        this.hideAnswerRows.addAll(rule.rowIds);

                        Logger2.debug("TargetEvaluateOperation.checkHideAnswerRowsAction - " +
                                                  "questionId: " + targetQuestionId +
                                                  ", questionTitle: " + debugQuestionTitle(targetQuestionId) +
                                                  ", rule.rowIds: " + rule.rowIds +
                                                  ", rule: " + rule);
                    }
                }
            }
            checkResult(false, null);
        }

        // this returns true if answers row should be updated (have rule for specified question id)
        private boolean updateAnswerRows() {
            // Returns true when the hidden-row set differs from the stored one. For example,
            // stored {a, b} and new {a, c} have equal size but c is missing, so the tag is
            // replaced; stored {a, b} and new {b, a} give false.
            String key = hideAnswerRowsBagTag(context.getQuestion().getId());
            final SurveyResponse response = context.getSurveyResponse();
            HideAnswerRows origin = (HideAnswerRows) response.getTag(key);
            int originSize = origin != null ? origin.ids.size() : 0;
            // Nothing hidden before and nothing now means no change.
            if (this.hideAnswerRows.isEmpty() && originSize == 0) {
                return false;
            }
            // For sets of equal size, a missing id shows a difference; when sizes differ, or one
            // side is empty, the sets differ without further checks.
            if (!this.hideAnswerRows.isEmpty() && originSize != 0 && this.hideAnswerRows.size() == originSize) {
                boolean rowsChanged = false;
                for (String row : this.hideAnswerRows) {
                    if (!origin.ids.contains(row)) {
                        rowsChanged = true;
                        break;
                    }
                }
                if (!rowsChanged) {
                    return false;
                }
            }

            // An empty new set is stored too, which replaces the earlier hidden rows when all rows
            // should show again.
            response.setTag(key, new HideAnswerRows(this.hideAnswerRows));
            return true;
        }

        /**
         * A row or funnel change forces an update and takes priority, so visibility results are
         * not applied in that run.
         */
        @Override
        void onDoneEvaluate() {
            final boolean rowsUpdated = updateAnswerRows();

            if (rowsUpdated || funnelUpdate) {
                Logger2.debug("TargetEvaluateOperation.onDoneEvaluate - forceUpdate" +
                                          ", questionId: " + this.questionId +
                                          ", rowsUpdated: " + rowsUpdated +
                                          ", funnelUpdate: " + funnelUpdate);
                actionController().forceUpdate();
                return;
            }

            // None stays when no rule recorded a result, which leads to noAction.
            AdvancedLogic.VisibilityAction finalAction = AdvancedLogic.VisibilityAction.None;

            if (!actions.isEmpty()) {
                // Walking from last to first visits the results in the order the rules had before
                // initAdvancedLogic reversed them, with each later result given to replaceBy.
                for (int i = actions.size() - 1; i >= 0; i--) {
                    finalAction = finalAction.replaceBy(actions.get(i));
                }
            }

            if (finalAction.toHide()) {
                Logger2.debug("TargetEvaluateOperation.onDoneEvaluate - hideQuestion" +
                                          ", finalAction: " + finalAction +
                                          ", questionId: " + this.questionId +
                                          ", questionTitle: " + debugQuestionTitle(this.questionId));
                actionController().hideQuestion(this.questionId, true);
            } else {
                // A non-None result that does not hide is only logged; showing is reported as
                // noAction.
                if (finalAction != AdvancedLogic.VisibilityAction.None) {
                    Logger2.debug("TargetEvaluateOperation.onDoneEvaluate - noAction (default to show)" +
                                              ", finalAction: " + finalAction +
                                              ", questionId: " + this.questionId +
                                              ", questionTitle: " + debugQuestionTitle(this.questionId));
                }

                actionController().noAction();
            }
        }
    }

    /**
     * Shared engine for one pass over the advanced rules: one Handler, one lazily built evaluator
     * input, and one queue consumed by dispatchNextRule until it is empty.
     */
    abstract class EvaluateOperation {
        QuestionLogicContext context;
        Answer answer;
        Queue<AdvancedLogic.Rule> queue;
        AdvancedLogicEvaluator.Input input;
        Handler handler;
        /**
         * Block index of the block holding the question, plus one when built with
         * toAfterCurrentPage; a question in block 2 gives 3 for the current-answer path and 2 for
         * the target path.
         */
        int toPageIndex;

        EvaluateOperation(QuestionLogicContext context, Answer answer, boolean toAfterCurrentPage) {
            // makeQueue runs from this constructor before the context and the subclass fields are
            // set, so overrides may read only the outer QuestionLogic.
            this.queue = makeQueue();
            this.context = context;
            this.answer = answer;
            // The no-argument Handler binds to the calling thread's Looper, so every rule is
            // evaluated later on that same thread.
            this.handler = new Handler();
            DocumentIndexer indexer = DocumentIndexer.getIndexer(context.getSurvey());
            this.toPageIndex = indexer.getBlockIndex(indexer.getBlock(context.getQuestion().getId()).getId());
            if (toAfterCurrentPage) {
                ++this.toPageIndex;
            }
        }

        abstract Queue<AdvancedLogic.Rule> makeQueue();
        abstract void evaluateRule(final AdvancedLogic.Rule rule);
        abstract void onDoneEvaluate();

        // hook for subclasses, does nothing by default
        void prepareEvaluateOperation() {}

        /**
         * Every evaluateRule path must reach this method exactly once per rule, or the operation
         * stalls without a final controller call.
         */
        void checkResult(boolean ret, Runnable action) {
            if (ret) {
                // A true result runs its action and ends the operation; remaining rules and
                // onDoneEvaluate are skipped.
                action.run();
                return;
            }
            if (this.queue.isEmpty()) {
                onDoneEvaluate();
                return;
            }
            dispatchNextRule();
        }

        /**
         * Built on first use and reused for every later rule of this operation, so all rules see
         * the same survey state and page index.
         */
        AdvancedLogicEvaluator.Input getInput() {
            if (this.input != null) {
                return this.input;
            }
            this.input = ((AdvancedLogicEvaluator) QuestionLogic.this.evaluator.get()).buildAdvancedLogicInput(context.getSurvey(),
                                                                                    context.getSurveyResponse(),
                                                                                    this.toPageIndex);
            return this.input;
        }

        SurveyActionController actionController() {
            return this.context.getSurveyActionController();
        }

        // evaluates the next queued rule through the handler
        void dispatchNextRule() {
            // remove() throws on an empty queue; callers check for emptiness first.
            this.handler.post(() -> evaluateRule(queue.remove()));
        }

        String debugQuestionTitle(final String questionId) {
            return QuestionLogic.debugQuestionTitle(questionId, context.getDocument(), Boolean.FALSE);
        }
    }

    /**
     * Key of the SurveyResponse tag that holds the HideAnswerRows for one question; the target
     * pass reads and writes it.
     */
    public static String hideAnswerRowsBagTag(String questionId) {
        return "hideAnswerRows_" + questionId;
    }
}
