/*
 * Builds a survey page from an SmPage model and serves its questions, description and logic to the
 * rendering engine as a Block. init must run after advancedLogic and funnelMap are set, because it
 * hands both to each question and reads funnelMap per question id. It builds the visible
 * questions, then routes logic rules to the page or to input questions through initAllLogic, then
 * records question randomization. At read time getQuestions pulls per-response state through the
 * context provider, so with a context the order comes from Randomization's cached shuffle and may
 * be changed by TrapSurveyHelper; without one it is the stored order.
 */
package com.calrelor.coreext.data;

import com.calrelor.coreext.data.answer.SurveyResponse;
import com.calrelor.coreext.data.logic.AdvancedLogic;
import com.calrelor.coreext.data.logic.PageLogic;
import com.calrelor.coreext.data.logic.PageLogicConfig;
import com.calrelor.coreext.data.model.SmFunnel;
import com.calrelor.coreext.data.model.SmLogic;
import com.calrelor.coreext.data.model.SmPage;
import com.calrelor.coreext.data.model.SmQuestion;
import com.calrelor.coreext.data.model.SmQuestionRandomization;
import com.calrelor.coreext.data.question.InputQuestion;
import com.calrelor.coreext.data.question.Question;
import com.calrelor.coreext.data.question.QuestionConfig;
import com.calrelor.coreext.data.question.QuestionDetector;
import com.calrelor.nre.data.Block;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.field.HtmlFormattable;
import com.calrelor.nre.data.field.TableAware;
import com.calrelor.nre.data.logic.BlockLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.render.BooleanUtils;
import app.render.CollectionUtils;
import app.render.StringUtils;

public class Page implements Block, HtmlFormattable.Capable, BlockLogic.Capable, TableAware, Block.Context.Aware, TrapCapable {

    /**
     * Copied from pageId in init, as title and description are from heading and subHeading;
     * description can later be replaced through the HTML formattable wrapper.
     */
    String id;
    String title;
    String description;
    /**
     * Null unless the SmPage enables question randomization; a null value keeps questions in
     * stored order.
     */
    Randomization randomization;
    /**
     * Set by PageDescriptionFormattable.tableInString and reported by tableInProperty only for the
     * Description property.
     */
    boolean tableInDescription;
    List<Question> questions;
    /**
     * Null when the page has neither source-less logic items nor page-level advanced rules, so
     * getBlockLogic then returns null too.
     */
    PageLogic pageLogic;

    /**
     * Transient, so excluded from serialization; supplies the per-response block context that
     * getQuestions needs in order to randomize.
     */
    transient Block.Context.Provider contextProvider;
    transient AdvancedLogic advancedLogic;
    transient Map<String, SmFunnel> funnelMap;
    /**
     * Only ever turned on, by asTrap; nothing here turns it off.
     */
    private transient boolean isTrap;

    /**
     * Splits the page's logic items by whether they name a source question, then attaches plain
     * and advanced rules to the page and to input questions. Example: items with source ids "",
     * "q1", "q1" give one page logic item and a list of two under q1.
     */
    private void initAllLogic(SmPage.SmLogics allLogic, Map<String, Question> questionMap) {
        // Nothing to attach when there are no items, no advanced logic and no funnels; funnelMap
        // is dereferenced here, so it must be non-null.
        if ((allLogic == null || CollectionUtils.isEmptyCollection(allLogic.items)) &&
                advancedLogic == null && funnelMap.isEmpty())
            return;

        // Logic without a source question belongs to the page; the rest is grouped by source question
        final List<SmLogic> pageLogics = new ArrayList<>();
        final Map<String, List<SmLogic>> questionLogicMap = new HashMap<>();
        // A null container or item list is treated as empty, so only advanced rules may still
        // apply.
        for (SmLogic logic : allLogic == null || allLogic.items == null ? new ArrayList<SmLogic>() : allLogic.items) {
            if (StringUtils.isBlank(logic.sourceQuestionId)) {
                pageLogics.add(logic);
                continue;
            }
            List<SmLogic> logics = questionLogicMap.get(logic.sourceQuestionId);
            if (logics == null) {
                logics = new ArrayList<>();
                questionLogicMap.put(logic.sourceQuestionId, logics);
            }
            logics.add(logic);
        }

        if (!CollectionUtils.isEmptyCollection(pageLogics)) {
            // Created only when source-less items exist; the advanced rules below reuse this
            // instance or create it themselves.
            pageLogic = PageLogicConfig.SurveyPage.makePageLogic();
            pageLogic.initLogic(pageLogics);
        }

        final List<AdvancedLogic.Rule> pageRules = advancedLogic == null ? null : advancedLogic.getRulesByPage(id);
        if (!CollectionUtils.isEmptyCollection(pageRules)) {
            if (pageLogic == null) {
                pageLogic = PageLogicConfig.SurveyPage.makePageLogic();
            }
            pageLogic.initAdvancedLogic(pageRules);
        }

        if (!CollectionUtils.isEmptyMap(questionLogicMap)) {
            for (Map.Entry<String, List<SmLogic>> questionEntry : questionLogicMap.entrySet()) {
                final Question question = questionMap.get(questionEntry.getKey());
                // Logic for question ids missing from questionMap, such as hidden or unsupported
                // questions, and logic for non-input questions is dropped.
                if (!(question instanceof InputQuestion)) {
                    continue;
                }
                ((InputQuestion) question).initLogic(questionEntry.getValue());
            }
        }

        // Advanced rules are looked up for every input question on the page, whether or not it had
        // plain logic.
        if (advancedLogic != null) {
            for (Question question : questionMap.values()) {
                if (!(question instanceof InputQuestion)) {
                    continue;
                }
                final List<AdvancedLogic.Rule> rules = advancedLogic.getRulesByQuestion(question.getId());
                if (!CollectionUtils.isEmptyCollection(rules)) {
                    ((InputQuestion) question).initAdvancedLogic(rules);
                }
            }
        }
    }

    public final void asTrap() {
        isTrap = true;
    }

    @Override
    public List<HtmlFormattable> getAllHtmlFormattable() {
        // The description is offered for HTML formatting only when it is non-null; the wrapper
        // reads and writes it back through this page.
        List<HtmlFormattable> result = new ArrayList<>();
        if (this.description != null) {
            result.add(new PageDescriptionFormattable());
        }
        return result;
    }

    @Override
    public final BlockLogic getBlockLogic() {
        return getPageLogic();
    }

    public final Context getContext() {
        // Returns null when no provider is set or it has no current block context; otherwise a
        // fresh wrapper around that context on each call.
        final Block.Context context = this.contextProvider == null ? null : this.contextProvider.getBlockContext();
        return context == null ? null : new _PageContext(context);
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public final List<Field> getFields() {
        // Same list getQuestions returns, so fields follow any randomization and trap changes.
        return (List) getQuestions();
    }

    @Override
    public String getId() {
        return id;
    }

    public PageLogic getPageLogic() {
        return pageLogic;
    }

    public List<Question> getQuestions() {
        // Without a context there is no survey response to cache an order in, so the stored order
        // is returned.
        final Context context = getContext();
        if (context == null) {
            return questions;
        }

        // Randomization caches its order per response and page id, so repeated calls give the same
        // order for one response.
        final List<Question> _questions = this.randomization == null ? questions : this.randomization.shuffleQuestions(this, context, questions);
        final TrapSurveyHelper trapSurveyHelper = TrapSurveyHelper.get(context.getSurvey());
        // When TrapSurveyHelper.get yields null for the survey, the randomized list is returned as
        // is.
        return trapSurveyHelper != null ? trapSurveyHelper.onGetPageQuestions(this, _questions, context.getSurveyResponse()) : _questions;
    }

    public Randomization getRandomization() {
        return randomization;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void init(SmPage page) {
        this.id = page.pageId;
        this.title = page.heading;
        this.description = page.subHeading;

        final Map<String, Question> questionMap = new HashMap<String, Question>();
        questions = new ArrayList<>();

        if (page.questions != null && page.questions.items != null) {
            for (SmQuestion question : page.questions.items) {
                // Hidden questions and those whose detected type has no QuestionConfig are left
                // out of both questions and questionMap, so logic that targets them is ignored.
                if (BooleanUtils.toBoolean(question.visible)) {
                    QuestionConfig config = QuestionConfig.get(new QuestionDetector(question).getQuestionConfigType());
                    if (config == null) {
                        continue;
                    }
                    Question q = config.makeQuestion();
                    // Transients go in before init so the question can use them while it
                    // initializes; the map key is read from getId after init.
                    q.setTransients(config, advancedLogic, funnelMap.get(question.questionId));
                    questions.add(q.init(question));
                    questionMap.put(q.getId(), q);
                }
            }
        }

        // Runs after all questions exist, since question logic is looked up in questionMap.
        initAllLogic(page.logic, questionMap);

        SmQuestionRandomization smRandom = page.questionRandomization;
        // Built only when the SmPage marks randomization enabled; the type and subset ids pass
        // through unchanged.
        if (smRandom != null && smRandom.enabled) {
            this.randomization = new Randomization(smRandom.type, smRandom.questionsSubset);
        }
    }

    @Override
    public final boolean isTrap() {
        return isTrap;
    }

    @Override
    public void setContextProvider(Block.Context.Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public boolean tableInProperty(Property property) {
        // Only the description can hold a table; every other property answers false.
        if (property == Property.Description) {
            return this.tableInDescription;
        }
        return false;
    }

    public interface Context {
        long getId();

        Survey getSurvey();

        SurveyResponse getSurveyResponse();
    }

    /**
     * Inner class bound to its page: setString replaces the page description, and tableInString
     * flags that it contains a table, which useFileUrl then reports.
     */
    class PageDescriptionFormattable implements HtmlFormattable {

        @Override
        public String getString() {
            return getDescription();
        }

        @Override
        public void setString(String s) {
            setDescription(s);
        }

        @Override
        public void tableInString() {
            tableInDescription = true;
        }

        @Override
        public boolean useFileUrl() {
            return tableInDescription;
        }
    }

    /**
     * Adapts the engine's block context; getSurvey and getSurveyResponse cast the document and its
     * input, so they throw ClassCastException if these are of other types.
     */
    static class _PageContext implements Context {
        private final Block.Context context;

        _PageContext(Block.Context context) {
            this.context = context;
        }

        @Override
        public long getId() {
            return context.getId();
        }

        @Override
        public Survey getSurvey() {
            return (Survey) context.getDocument();
        }

        @Override
        public SurveyResponse getSurveyResponse() {
            return (SurveyResponse) context.getDocumentInput();
        }
    }
}
