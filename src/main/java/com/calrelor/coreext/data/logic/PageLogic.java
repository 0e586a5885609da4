/*
 * Decides what the survey flow does around a page and reports it to the SurveyActionController.
 * applyCurrentBasic walks the basic options and acts on the first one that matches. applyTarget
 * and applyCurrentAdvanced each build an EvaluateOperation, which copies the advanced rules into a
 * queue and posts one rule at a time to a Handler. Each rule's condition goes to the lazily
 * injected evaluator, and the evaluator's callback calls checkResult. checkResult runs a stop
 * action, posts the next rule, or calls onDoneEvaluate once the queue is empty. The evaluator must
 * be injected through ComponentHolder before any rule is evaluated.
 */
package com.calrelor.coreext.data.logic;

import dagger.Lazy;

import android.os.Handler;
import android.util.Log;

import app.logging.Logger2;
import app.render.CollectionUtils;
import app.render.StringUtils;
import wg.ComponentHolder;

import com.calrelor.coreext.data.Page;
import com.calrelor.coreext.data.model.SmLogic;
import com.calrelor.nre.data.Block;
import com.calrelor.nre.data.Document;
import com.calrelor.nre.data.logic.BlockLogic;
import com.calrelor.nre.data.logic.LogicContext;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public abstract class PageLogic implements BlockLogic {
    /**
     * Stays null until initLogic gets a non-null list; while it is null, applyCurrentBasic reports
     * noAction.
     */
    private List<LogicOption> basicOptionList;
    /**
     * Held by reference and never consumed; each EvaluateOperation copies it into its own queue,
     * so every run starts with all rules.
     */
    private List<AdvancedLogic.Rule> advancedLogicRules;

    /**
     * Filled by PageLogic_MembersInjector on first advanced use. Being transient, Gson skips it
     * when serializing and deserializing.
     */
    transient Lazy evaluator;

    /**
     * Read through getType by PageLogicTypeAdapter to look up the PageLogicConfig for this logic.
     */
    String type;

    protected PageLogic(String type) {
        this.type = type;
    }

    @Override
    public String getType() {
        return type;
    }

    /**
     * A null list leaves any earlier options in place. A non-null list replaces them with one
     * LogicOption per SmLogic, keeping list order, which applyCurrentBasic relies on. Returns this
     * so calls can be chained.
     */
    public PageLogic initLogic(List<SmLogic> smLogicList) {
        if (smLogicList != null) {
            basicOptionList = new ArrayList<>();
            for (SmLogic smLogic : smLogicList) {
                LogicOption logicOption = new LogicOption();
                logicOption.init(smLogic);
                basicOptionList.add(logicOption);
            }
        }
        return this;
    }

    /**
     * A null list keeps earlier rules; otherwise the given list is stored as is.
     */
    public PageLogic initAdvancedLogic(List<AdvancedLogic.Rule> ruleList) {
        if (ruleList != null) {
            this.advancedLogicRules = ruleList;
        }
        return this;
    }

    @Override
    public final void applyTarget(LogicContext logicContext, Block target) {
        SurveyLogicContext surveyLogicContext = new SurveyLogicContext(logicContext);

        if (!CollectionUtils.isEmptyCollection(advancedLogicRules)) {
            // The component fills evaluator through PageLogic_MembersInjector; getInput and
            // evaluateRule call evaluator.get() and need it set.
            if (evaluator == null) {
                ComponentHolder.Instance.getComponent().injectPageLogic(this);
            }

            // 解析规则
            int pageIndex = surveyLogicContext.getPageIndex((Page) target);
            Logger2.debug("applyTarget - pageId: " + target.getId() + ", pageInfo: " + debugPageInfo(target.getId(), logicContext.getDocument()));
            // The operation is built at the target page's own index, so rule input reflects the
            // page about to be opened.
            EvaluateOperation operation = new TargetEvaluateOperation(surveyLogicContext, pageIndex, target);
            // The base hook does nothing and neither subclass here overrides it.
            operation.prepareEvaluateOperation();
            // The queue is non-empty here because the rule list was checked above, so the first
            // queue.remove cannot fail.
            operation.dispatchNextRule();
        } else {
            surveyLogicContext.getSurveyActionController().noAction();
        }
    }

    @Override
    public final void applyCurrentBasic(LogicContext logicContext, Block current) {
        SurveyLogicContext surveyLogicContext = new SurveyLogicContext(logicContext);
        SurveyActionController actionController = surveyLogicContext.getSurveyActionController();

        if (basicOptionList == null) {
            actionController.noAction();
            return;
        }

        Logger2.debug("applyCurrentBasic - pageId: " + current.getId() + ", pageInfo: " + debugPageInfo(current.getId(), logicContext.getDocument()));

        // 基础逻辑处理
        for (LogicOption option : basicOptionList) {
            if (!option.active) {
                continue;
            }

            // Options whose skipType is not in LogicOption.SKIP_TYPE are ignored.
            if (!LogicOption.SKIP_TYPE.contains(option.skipType)) {
                continue;
            }

            if (StringUtils.isBlank(option.destinationType)) {
                continue;
            }

            // Unknown destination types, and skip_to_page with a blank page id, fall out of the
            // switch, and the loop moves on to the next option.
            switch (option.destinationType) {
                case "end_survey":
                    Logger2.debug("complete (end_survey)");
                    actionController.complete(false);
                    return;
                case "disqualify_respondent":
                    Logger2.debug("abort (disqualify_respondent)");
                    actionController.abort(false);
                    return;
                case "skip_to_page":
                    String destinationPageId = option.destinationPageId;
                    if (!StringUtils.isBlank(destinationPageId)) {
                        Logger2.debug("skipToPage (skip_to_page) - pageId: " + destinationPageId + ", pageInfo: " + debugPageInfo(destinationPageId, logicContext.getDocument()));
                        actionController.skipToPage(destinationPageId, false);
                        return;
                    }
            }
        }

        // Reached only when no option produced an action.
        actionController.noAction();
    }

    @Override
    public final void applyCurrentAdvanced(LogicContext logicContext, Block current) {
        SurveyLogicContext surveyLogicContext = new SurveyLogicContext(logicContext);

        if (!CollectionUtils.isEmptyCollection(advancedLogicRules)) {
            if (evaluator == null) {
                ComponentHolder.Instance.getComponent().injectPageLogic(this);
            }

            // 解析规则
            int pageIndex = surveyLogicContext.getPageIndex((Page) current);
            Logger2.debug("applyCurrentAdvanced - pageId: " + current.getId() + ", pageInfo: " + debugPageInfo(current.getId(), logicContext.getDocument()));
            EvaluateOperation operation = new CurrentAdvancedEvaluateOperation(surveyLogicContext, pageIndex);
            operation.prepareEvaluateOperation();
            operation.dispatchNextRule();
        } else {
            surveyLogicContext.getSurveyActionController().noAction();
        }
    }

    /**
     * Static accessor that the inner operations use to read the rule list.
     */
    static List getAdvancedLogicRules(PageLogic pl) {
        return pl.advancedLogicRules;
    }

    /**
     * Used only to build log text; it returns a fixed string and reads neither argument.
     */
    static String debugPageInfo(String pageId, Document document) {
        return "<unknown>";
    }

    /**
     * One pass over the advanced rules. The queue holds the rules not yet evaluated, and input is
     * built once and shared by every rule in the pass.
     */
    abstract class EvaluateOperation {
        SurveyLogicContext context;
        Handler handler;
        // logics
        Queue<AdvancedLogic.Rule> queue;
        AdvancedLogicEvaluator.Input input;
        // 打开这个 page 的 index
        int toPageIndex;

        public EvaluateOperation(SurveyLogicContext context, int toPageIndex) {
            this.context = context;
            // Handler() binds to the Looper of the constructing thread, so rules are posted back
            // to that thread.
            this.handler = new Handler();
            // The rule list is copied, so removing rules from the queue never changes the page's
            // own list.
            this.queue = new LinkedList<>(getAdvancedLogicRules(PageLogic.this));
            this.toPageIndex = toPageIndex;
        }

        SurveyActionController actionController() {
            return this.context.getSurveyActionController();
        }

        abstract void evaluateRule(AdvancedLogic.Rule rule);

        abstract void onDoneEvaluate();

        String debugPageInfo(String pageId) {
            return PageLogic.debugPageInfo(pageId, this.context.getDocument());
        }

        /**
         * stopAction runs only when stop is true, and callers that pass false also pass null.
         * dispatchNextRule is called only while the queue still has rules.
         */
        void checkResult(boolean stop, Runnable stopAction) {
            if (stop) {
                stopAction.run();
            } else {
                if (queue.isEmpty()) {
                    onDoneEvaluate();
                } else {
                    dispatchNextRule();
                }
            }
        }

        void prepareEvaluateOperation() {}

        /**
         * Built once, lazily, at toPageIndex, and reused for every later rule in the same
         * operation.
         */
        AdvancedLogicEvaluator.Input getInput() {
            if (input != null) {
                return input;
            }

            // build once
            return input = ((AdvancedLogicEvaluator) evaluator.get()).buildAdvancedLogicInput(
                    context.getSurvey(),
                    context.getSurveyResponse(),
                    toPageIndex);
        }

        /**
         * Each rule is taken off the queue only inside the posted task, so evaluation runs after
         * the current call returns. queue.remove throws on an empty queue, and the callers prevent
         * that.
         */
        void dispatchNextRule() {
            EvaluateOperation me = this;
            handler.post(() -> {
                AdvancedLogic.Rule rule = me.queue.remove();
                evaluateRule(rule);
            });
        }
    }

    /**
     * Merges every Show/Hide rule aimed at the target block into one VisibilityAction, then hides
     * the page or reports noAction.
     */
    class TargetEvaluateOperation extends EvaluateOperation {
        final Block block;
        AdvancedLogic.VisibilityAction action;
        String pageId;

        public TargetEvaluateOperation(SurveyLogicContext context, int toPageIndex, Block block) {
            super(context, toPageIndex);
            this.block = block;

            // Starts at None with no page id; both change only when a rule naming this block
            // fires.
            this.action = AdvancedLogic.VisibilityAction.None;
            this.pageId = null;
        }

        @Override
        void evaluateRule(AdvancedLogic.Rule rule) {
            // Rule actions other than Hide and Show are passed over without evaluating their
            // condition.
            switch (rule.action) {
                case HidePageAction:
                    TargetEvaluateOperation op1 = this;
                    ((AdvancedLogicEvaluator) evaluator.get()).evaluate(rule.condition, getInput(), v -> op1.checkHideAction(rule, v));
                    return;
                case ShowPageAction:
                    TargetEvaluateOperation op2 = this;
                    ((AdvancedLogicEvaluator) evaluator.get()).evaluate(rule.condition, getInput(), v -> op2.checkShowAction(rule, v));
                    return;
            }

            checkResult(false, null);
        }

        @Override
        void onDoneEvaluate() {
            // toHide decides the outcome; pageId is set whenever action left None through a rule
            // for this block.
            if (action.toHide()) {
                Logger2.debug("TargetEvaluateOperation.onDoneEvaluate - hidePage, " + "action: " + action + ", pageId: " + pageId
                        + ", pageInfo: " + debugPageInfo(pageId));
                actionController().hidePage(pageId, true);
            } else {
                // Any non-hide result, including None, ends in noAction; only non-None results are
                // logged.
                if (action != AdvancedLogic.VisibilityAction.None) {
                    Logger2.debug("TargetEvaluateOperation.onDoneEvaluate - noAction (default to show), " + "action: " + action + ", pageId: " + pageId
                            + ", pageInfo: " + debugPageInfo(pageId));
                }
                actionController().noAction();
            }
        }


        /**
         * A "true" result gives ExplicitShow and any other value gives ImplicitNoShow, so a failed
         * show condition still counts.
         */
        private void checkShowAction(AdvancedLogic.Rule rule, String result) {
            AdvancedLogic.VisibilityAction gotAction = "true".equals(result)
                    ? AdvancedLogic.VisibilityAction.ExplicitShow
                    : AdvancedLogic.VisibilityAction.ImplicitNoShow;
            // A rule naming another page is logged and ignored, but the queue still moves on.
            if (!block.getId().equals(rule.pageId) ) {
                Logger2.warn("try to " + gotAction + " unknown block id: " + rule.pageId
                        + ", expected block id: " + block.getId());
            } else {
                // replaceBy merges the new result with earlier rules' results, so the final action
                // can depend on rule order.
                action = action.replaceBy(gotAction);
                pageId = rule.pageId;
                Logger2.debug("TargetEvaluateOperation.checkShowAction - " + "rule action: " + gotAction + ", action: " + action + ", pageId: " + pageId
                        + ", pageInfo: " + debugPageInfo(pageId) + ", rule: " + rule);
            }
            checkResult(false, null);
        }

        private void checkHideAction(AdvancedLogic.Rule rule, String result) {
            // Unlike checkShowAction, a result other than "true" leaves action unchanged.
            if ("true".equals(result)) {
                if (!block.getId().equals(rule.pageId) ) {
                    Logger2.warn("try to hide unknown block id: " + rule.pageId
                            + ", expected block id: " + block.getId());
                } else {
                    // combine logic
                    action = action.replaceBy(AdvancedLogic.VisibilityAction.ExplicitHide);
                    pageId = rule.pageId;
                    Logger2.debug("TargetEvaluateOperation.checkHideAction - " + "rule action: " + AdvancedLogic.VisibilityAction.ExplicitHide
                            + ", action: " + action + ", pageId: " + pageId
                            + ", pageInfo: " + debugPageInfo(pageId) + ", rule: " + rule);
                }
            }
            checkResult(false, null);
        }
    }

    /**
     * Stops at the first rule whose condition is "true" and performs its action; if none fires, it
     * reports noAction.
     */
    class CurrentAdvancedEvaluateOperation extends EvaluateOperation {

        public CurrentAdvancedEvaluateOperation(SurveyLogicContext context, int toPageIndex) {
            // Input is built for the page after the current one; for example, a current index of 2
            // gives 3.
            super(context, toPageIndex + 1);
        }

        @Override
        void evaluateRule(AdvancedLogic.Rule rule) {
            switch (rule.action) {
                case DisqualifyAction: {
                    CurrentAdvancedEvaluateOperation op = this;
                    ((AdvancedLogicEvaluator) evaluator.get()).evaluate(rule.condition, getInput(), v -> op.checkResult("true".equals(v), () -> {
                        Logger2.debug("CurrentAdvancedEvaluateOperation - abort (DisqualifyAction), rule: " + rule);
                        op.actionController().abort(true);
                    }));
                    return;
                }
                case FinishAction: {
                    CurrentAdvancedEvaluateOperation op = this;
                    ((AdvancedLogicEvaluator) evaluator.get()).evaluate(rule.condition, getInput(), v -> op.checkResult("true".equals(v), () -> {
                        Logger2.debug("CurrentAdvancedEvaluateOperation - complete (FinishAction), rule: " + rule);
                        op.actionController().complete(true);
                    }));
                    return;
                }
                case ExitBlockAction:
                    // TODO Android ExitBlockAction
                    Log.d("PageLogic", "ExitBlockAction");
                case RedirectAction:
                    // TODO Android RedirectAction
                    Log.d("PageLogic", "RedirectAction");
                    break;
                case SkipAction: {
                    CurrentAdvancedEvaluateOperation op = this;
                    ((AdvancedLogicEvaluator) evaluator.get()).evaluate(rule.condition, getInput(), v -> op.checkResult("true".equals(v), () -> {
                        Logger2.debug("CurrentAdvancedEvaluateOperation - skipToPage (SkipAction), rule.pageId: " + rule.pageId
                                + ", rule.pageInfo: " + debugPageInfo(rule.pageId) + ", rule: " + rule);
                        op.actionController().skipToPage(rule.pageId, true);
                    }));
                    return;
                }
            }

            // Rules with other actions, including exit-block and redirect, move on without their
            // condition being evaluated.
            checkResult(false, null);
        }

        @Override
        void onDoneEvaluate() {
            // No rule fired, so the flow continues unchanged.
            context.getSurveyActionController().noAction();
        }
    }

}
