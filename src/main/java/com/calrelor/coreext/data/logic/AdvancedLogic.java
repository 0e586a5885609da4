/*
 * Turns a survey's advanced-logic data into two lookup tables of Rule objects, one keyed by page
 * ID and one by question ID. The constructor walks the survey's pages in order, reads the logic
 * entries stored under each page's ID, and builds one Rule per recognised action. Each Rule is
 * filed under its question when it has one, and otherwise under a page. Both tables are created
 * only when their first rule goes in, so the getters return null both for an unknown ID and when
 * no rule of that kind exists.
 */
package com.calrelor.coreext.data.logic;

import com.calrelor.coreext.data.model.SmAdvancedLogics;
import com.calrelor.coreext.data.model.SmPage;
import com.calrelor.coreext.data.model.SmSurvey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.logging.Logger2;

public class AdvancedLogic
{
    /**
     * Pairs one condition with one action; a logic entry with several actions yields several Rules
     * that share the same condition string.
     */
    public static class Rule
    {
        public final String condition;
        public final AdvancedLogicAction action;
        // pageId, questionId and rowIds are set depending on the action's target type
        public final String pageId;
        public final String questionId;
        public final Set<String> rowIds;
        // at most one of message and url is set depending on the action type
        public final String message;
        public final String url;

        /**
         * Fills the target fields according to the action's target type, then message or url
         * according to the action itself; fields that do not apply stay null.
         */
        public Rule(String condition, AdvancedLogicAction action, SmAdvancedLogics.SmAdvancedLogic.SmAction actionData)
        {
            this.condition = condition;
            this.action    = action;
            switch (action.targetType)
            {
            case Page:
                pageId     = actionData.target;
                questionId = null;
                rowIds     = null;
                break;
            case Question:
                pageId     = null;
                questionId = actionData.target;
                rowIds     = null;
                break;
            // Answer-row targets carry their question ID, so these rules end up in the question
            // table.
            case AnswerRow:
                pageId     = null;
                questionId = actionData.targets.questionId;
                // Copied into a set, so a row ID repeated in the input appears once.
                rowIds     = new HashSet<String>(actionData.targets.rowIds);
                break;
            default:
                pageId     = null;
                questionId = null;
                rowIds     = null;
                break;
            }
            switch (action)
            {
            case InvalidateAction:
                message    = actionData.message;
                url        = null;
                break;
            case RedirectAction:
                message    = null;
                url        = actionData.url;
                break;
            default:
                message    = null;
                url        = null;
                break;
            }
        }

        @Override
        public String toString()
        {
            return "Rule{" +
                    "condition='" + condition + '\'' +
                    ", action=" + action +
                    ", pageId='" + pageId + '\'' +
                    ", questionId='" + questionId + '\'' +
                    ", rowIds=" + rowIds +
                    ", message='" + message + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    public enum TargetType
    {
        Page,
        Question,
        AnswerRow,
        None,
    }

    public enum VisibilityAction
    {
        None,               // no action
        ImplicitNoShow,     // hide implicitly, unless shown explicitly
        ExplicitHide,       // hide explicitly
        ExplicitShow,       // show explicitly
        ;
        /**
         * Returns the stronger of this and the incoming action: an explicit show or hide always
         * wins, ImplicitNoShow wins only over None, and an incoming None keeps the current value.
         * For example, ExplicitShow.replaceBy(ImplicitNoShow) stays ExplicitShow, while
         * None.replaceBy(ImplicitNoShow) gives ImplicitNoShow.
         */
        VisibilityAction replaceBy(VisibilityAction action)
        {
            VisibilityAction result = this;
            switch (action)
            {
            case ImplicitNoShow:
                if (this == None)
                {
                    result = action;
                }
                break;
            case ExplicitHide:
            case ExplicitShow:
                result = action;
                break;
            }
            return result;
        }

        /**
         * An implicit no-show hides just as an explicit hide does; None and ExplicitShow leave the
         * item visible.
         */
        boolean toHide()
        {
            boolean result = false;
            switch (this)
            {
            case ImplicitNoShow:
            case ExplicitHide:
                result = true;
                break;
            }
            return result;
        }
    }

    /**
     * Created lazily by the add methods; each list keeps its rules in the page, logic and action
     * order in which the constructor met them.
     */
    private Map<String, List<Rule>> pageLogic;
    private Map<String, List<Rule>> questionLogic;

    public AdvancedLogic(SmAdvancedLogics advancedLogics, SmSurvey survey)
    {
        // - create advanced logic mappings for individual page IDs and question IDs
        // - if a row is in a question, then the ID of the question is used for the logic
        for (SmPage page : survey.pages.items)
        {
            String pageId = page.pageId;
            // Here we only use the logics from this page's data.
            List<SmAdvancedLogics.SmAdvancedLogic> logics = advancedLogics.advancedLogic.get(pageId);
            // Pages without a logic entry are skipped, and logic keyed by an ID that is not one of
            // the survey's pages is never read.
            if (logics != null && !logics.isEmpty())
            {
                for (SmAdvancedLogics.SmAdvancedLogic logic : logics)
                {
                    // A logic entry without actions is dropped silently, while one with a missing
                    // condition is logged before it is dropped.
                    if (logic.actions == null || logic.actions.isEmpty())
                    {
                        continue;
                    }
                    SmAdvancedLogics.SmAdvancedLogic.SmCondition condition = logic.condition;
                    if (condition == null || condition.originalConditionString == null)
                    {
                        Logger2.warn("empty page advanced logic condition, survey id: " + advancedLogics.surveyId + ", page id: " + pageId);
                        continue;
                    }
                    for (SmAdvancedLogics.SmAdvancedLogic.SmAction actionData : logic.actions)
                    {
                        // map action type string to enum
                        AdvancedLogicAction action = AdvancedLogicAction.get(actionData);
                        // An unknown action type skips only that action; the rest of the same
                        // logic entry still becomes rules.
                        if (action == null)
                        {
                            // unknown action
                            Logger2.warn("unknown page advanced logic action: " + actionData.type + ", survey id: " + advancedLogics.surveyId + ", page id: " + pageId);
                            continue;
                        }
                        Rule rule = new Rule(condition.originalConditionString, action, actionData);
                        // For example, hideq with target q7 is filed under q7, not under the page
                        // that holds the logic.
                        if (rule.questionId != null)
                        {
                            // use question ID to index the logic
                            addRuleByQuestionId(rule.questionId, rule);
                        }
                        else
                        {
                            String index = pageId;
                            // Only showp and hidep both target a page and set isTarget, so they
                            // are filed under the page they act on; skip also sets pageId but not
                            // isTarget, so it stays under the page holding the logic.
                            if (rule.action.isTarget && rule.pageId != null)
                            {
                                // showp or hidep action, index the logic with the target page ID
                                index = rule.pageId;
                            }
                            // use page ID to index the logic
                            addRuleByPageId(index, rule);
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends rule to the list for pageId, creating the map and the list on first use; no
     * duplicate check is made, so a rule added twice appears twice.
     */
    private void addRuleByPageId(String pageId, Rule rule)
    {
        if (pageLogic == null)
        {
            pageLogic = new HashMap<String, List<Rule>>();
        }
        List<Rule> rules;
        if (pageLogic.containsKey(pageId))
        {
            rules = pageLogic.get(pageId);
        }
        else
        {
            rules = new ArrayList<Rule>();
            pageLogic.put(pageId, rules);
        }
        if (rules != null)
        {
            rules.add(rule);
        }
    }

    private void addRuleByQuestionId(String questionId, Rule rule)
    {
        if (questionLogic == null)
        {
            questionLogic = new HashMap<String, List<Rule>>();
        }
        List<Rule> rules;
        if (questionLogic.containsKey(questionId))
        {
            rules = questionLogic.get(questionId);
        }
        else
        {
            rules = new ArrayList<Rule>();
            questionLogic.put(questionId, rules);
        }
        if (rules != null)
        {
            rules.add(rule);
        }
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made by the caller alter the
     * indexed rules.
     */
    public List<Rule> getRulesByPage(String pageId)
    {
        return pageLogic == null ? null : pageLogic.get(pageId);
    }

    public List<Rule> getRulesByQuestion(String questionId)
    {
        return questionLogic == null ? null : questionLogic.get(questionId);
    }
}
