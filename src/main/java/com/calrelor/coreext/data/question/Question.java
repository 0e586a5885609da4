/*
 * Holds the parsed state shared by survey question types: id, type, family strings, either one
 * plain title or a list of randomly assigned title variants (ABTitle.Data), piping variables,
 * funnel, and a set of HTML elements detected in its text. A caller supplies configuration, logic
 * and funnel data through setTransients, then calls init with an SmQuestion, which fills the
 * fields and builds the funnel. getTitle reads a title back and fills in piping values through
 * PipingHelper, keyed by TITLE_KEY or a variant id. HTML processing goes through
 * getAllHtmlFormattable, whose inner formattables rewrite the stored titles in place, record the
 * replaced text in the image-tag map and flag tables in the title.
 */
package com.calrelor.coreext.data.question;

import android.text.TextUtils;

import com.calrelor.coreext.data.Funnel;
import com.calrelor.coreext.data.Survey;
import com.calrelor.coreext.data.answer.SurveyResponse;
import com.calrelor.coreext.data.logic.AdvancedLogic;
import com.calrelor.coreext.data.logic.PipingHelper;
import com.calrelor.coreext.data.model.SmFunnel;
import com.calrelor.coreext.data.model.SmQuestion;
import com.calrelor.nre.data.field.DynamicField;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.field.HtmlAware;
import com.calrelor.nre.data.field.HtmlFormattable;
import com.calrelor.nre.data.field.TableAware;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.render.CollectionUtils;
import app.render.StringUtils;

public abstract class Question
        implements Field, HtmlFormattable.Capable, Field.Context.Aware, DynamicField.Capable, TableAware, HtmlAware, ABTitle.Capable {
    /**
     * Piping key for the plain title; variant titles use their own ids as keys instead.
     */
    protected static final String TITLE_KEY = "TITLE_KEY";
    protected static final String URL_KEY = "URL_KEY";
    /**
     * Key under which QuestionOtherChoice stores the piping variables of its other-option text in
     * the host question.
     */
    protected static final String OTHER_TITLE_KEY = "OTHER_TITLE_KEY";
    String id;
    boolean hasHideAnswerRows;
    String type;
    String title;
    /**
     * Filled only when the headings are not a single unassigned heading; title then stays null and
     * populateTitleHtmlFormattable walks this list instead.
     */
    List<ABTitle.Data> abTitleDataList;
    String smSubType;
    String smType;

    /** set through setTransients */
    transient QuestionConfig questionConfig;
    transient AdvancedLogic advancedLogic;
    transient SmFunnel smFunnel;

    /** Funnel */
    private Funnel funnel;

    /** Nick Name */
    private String nickname;

    private boolean hasPiping;
    /**
     * Created lazily by extractPipingVariables. It maps a text key (TITLE_KEY, a variant id or
     * OTHER_TITLE_KEY) to the variables found in that text, and stays null when none were found.
     */
    private Map<String/*id*/, Map<String, String>> idToPipingVariables;

    /** fallback lookup for remote image tags */
    Map<String, String> mConvertedStrings;

    // maps a replaced string to the string it replaced
    Map<String, String> mImageTags;


    /**
     * AB Title
     */
    transient ABTitleHelper abTitleHelper;

    /**
     * Set once any title formattable reports a table; tableInProperty and useFileUrl read it.
     */
    private boolean tableInTitle;

    /**
     * Context
     */
    transient Field.Context.Provider contextProvider;

    /**
     * Html
     */
    private _HtmlAware htmlAware;

    /**
     * Used by the title formattables to read and set the table flag of their outer question.
     */
    static boolean getTableInTitle(Question question) {
        return question.tableInTitle;
    }

    static void setTableInTitle(Question question, boolean flag) {
        question.tableInTitle = flag;
    }


    protected Question(final String type) {
        this.type = type;
    }

    /**
     * These fields are transient, so serialization skips them. init reads smFunnel, so this must
     * run before init for a Funnel to be built.
     */
    public final void setTransients(QuestionConfig questionConfig, AdvancedLogic advancedLogic, SmFunnel funnel) {
        this.questionConfig = questionConfig;
        this.advancedLogic = advancedLogic;
        this.smFunnel = funnel;
    }

    /**
     * Three-valued: null before init has created htmlAware, otherwise true only if detectElement
     * recorded that element.
     */
    @Override
    public Boolean containsElement(HtmlAware.Element element) {
        return htmlAware == null ? null : htmlAware.containsElement(element);
    }

    /**
     * Ignored before init, because htmlAware is created there.
     */
    @Override
    public void detectElement(Element element) {
        if (htmlAware != null) {
            htmlAware.detectElement(element);
        }
    }

    public Funnel getFunnel() {
        return funnel;
    }

    @Override
    public String getType() {
        return type;
    }

    /**
     * Builds a new wrapper on each call; null when no provider is set or the provider returns no
     * context.
     */
    public final Question.Context getContext() {
        final Field.Context context = contextProvider != null ? contextProvider.getFieldContext() : null;
        return context != null ? new _QuestionContext(context) : null;
    }

    public boolean hasFunnel() {
        return funnel != null;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean hasPiping() {
        return hasPiping;
    }

    /**
     * Null when PipingHelper.get finds no helper for this question; the returned field defers to
     * resolve, which looks the helper up again.
     */
    @Override
    public DynamicField getDynamicField() {
        return getPipingHelper() == null ? null : new _DynamicField();
    }

    public boolean hasHideAnswerRows() {
        return hasHideAnswerRows;
    }

    /**
     * hasPiping must be set before initTitle, because title extraction is skipped while it is
     * false. smType and smSubType stay null if the question has no type, funnel is built only if
     * setTransients already supplied an SmFunnel, and a blank nickname leaves nickname null.
     */
    public Question init(final SmQuestion questionObject) {
        this.id = questionObject.questionId;
        this.htmlAware = new _HtmlAware();
        this.hasPiping = (questionObject.hasPiping == null) ? false : questionObject.hasPiping;

        initTitle(questionObject);

        final SmQuestion.SmType smType = questionObject.type;
        if (smType != null) {
            this.smType = smType.family;
            this.smSubType = smType.subtype;
        }

        if (smFunnel != null) {
            funnel = new Funnel(smFunnel);
        }

        if (!TextUtils.isEmpty(questionObject.nickname)) {
            nickname = questionObject.nickname;
        }

        return this;
    }

    /**
     * Exactly one heading with no random assignment becomes the plain title, with a null heading
     * stored as empty. Any other non-empty list, for example two headings at 50 and 50 percent,
     * becomes two ABTitle.Data entries whose ids are the assignment variable ids, and each
     * variant's piping variables are stored under that id. An empty or missing list sets neither,
     * so title stays null.
     */
    protected void initTitle(final SmQuestion questionObject) {
        if (CollectionUtils.isEmptyCollection(questionObject.headings)) {
            return;
        }

        //AB TITLE
        if (questionObject.headings.size() == 1 && questionObject.headings.get(0).randomAssignment == null) {
            title = questionObject.headings.get(0).heading == null ? "" : questionObject.headings.get(0).heading;
            if (hasPiping) {
                extractPipingVariables(TITLE_KEY, title);
            }
        } else {
            abTitleDataList = new ArrayList<>();
            for (SmQuestion.SmHeading heading : questionObject.headings) {
                SmQuestion.SmHeading.SmRandomAssignment assignment = heading.randomAssignment;
                final ABTitle.Data titleData = new ABTitle.Data(assignment.variableId, heading.heading, assignment.percent.floatValue());
                abTitleDataList.add(titleData);
                if (hasPiping) {
                    extractPipingVariables(titleData.id, titleData.title);
                }
            }
        }
        //END OF AB TITLE
    }

    protected final PipingHelper getPipingHelper() {
        return PipingHelper.get(this);
    }


    /**
     * Without a helper the text comes back unchanged, so callers can ask for the text before
     * piping is available.
     */
    protected String applyPipingValues(final String string, final String id) {
        final PipingHelper pipingHelper = getPipingHelper();
        return pipingHelper != null ? pipingHelper.applyValues(string, id) : string;
    }

    /**
     * Pairs each position with its id from idBiMap, so the string at index 2 is filled using
     * idBiMap.getId(2). Without a helper the same list object is returned; otherwise a new list is
     * returned.
     */
    protected List<String> applyPipingValues(final List<String> strings, final IndexIdBiMap idBiMap) {
        PipingHelper pipingHelper = getPipingHelper();
        if (pipingHelper != null) {
            List<String> newStrings = new ArrayList<>();
            for (int i = 0; i < strings.size(); i++) {
                String title = strings.get(i);
                newStrings.add(pipingHelper.applyValues(title, idBiMap.getId(i)));
            }
            return newStrings;
        } else {
            return strings;
        }
    }

    @Override
    public final void setContextProvider(Field.Context.Provider provider) {
        contextProvider = provider;
    }

    public Map<String, Map<String, String>> getIdToPipingVariables() {
        return idToPipingVariables;
    }


    @Override
    public ABTitle getABTitle() {
        return abTitleDataList != null ? new _ABTitle() : null;
    }

    /**
     * Caches only a non-null helper; if ABTitleHelper.get returns null, it is asked again on the
     * next call.
     */
    protected final ABTitleHelper getABTitleHelper() {
        if (abTitleHelper != null) {
            return abTitleHelper;
        }

        return abTitleHelper = ABTitleHelper.get(this);
    }

    /**
     * The piping key matches the one used in initTitle: TITLE_KEY for the plain title, otherwise
     * the chosen variant's id. This keeps the stored variables aligned with the text being filled.
     */
    @Override
    public String getTitle() {
        final ABTitleHelper abTitleHelper = getABTitleHelper();
        if (abTitleHelper == null) {
            return applyPipingValues(title, TITLE_KEY);
        } else {
            final ABTitle.Data data = abTitleHelper.getData();
            return applyPipingValues(data.title, data.id);
        }
    }

    protected AdvancedLogic getAdvancedLogic() {
        return advancedLogic;
    }

    protected QuestionConfig getQuestionConfig() {
        return questionConfig;
    }

    public String getSmType() {
        return smType;
    }

    public String getSmSubType() {
        return smSubType;
    }

    /**
     * Does nothing unless hasPiping is set and the text is non-blank; a later call with the same
     * id replaces the earlier variables.
     */
    protected void extractPipingVariables(String id, String str) {
        if (hasPiping && !StringUtils.isBlank(str)) {
            Map<String, String> variables = PipingHelper.extractVariables(str);
            if (!CollectionUtils.isEmptyMap(variables)) {
                if (idToPipingVariables == null) {
                    idToPipingVariables = new HashMap<>();
                }
                idToPipingVariables.put(id, variables);
            }
        }
    }

    protected SmFunnel getSmFunnel() {
        return smFunnel;
    }

    /**
     * Maps the rewritten string to the text it replaced; the formattables call this before
     * overwriting a title.
     */
    protected void addImageTag(String imageUrl, String imageTag) {
        if (mImageTags == null) {
            mImageTags = new HashMap<>();
        }
        mImageTags.put(imageUrl, imageTag);
    }

    /**
     * mImageTags takes precedence: once it exists, mConvertedStrings is not consulted, even when
     * the key is missing.
     */
    public String getRemoteImageTag(String imageUrl) {
        if (mImageTags != null) {
            return mImageTags.get(imageUrl);
        } else if (mConvertedStrings != null) {
            return mConvertedStrings.get(imageUrl);
        } else {
            return null;
        }
    }

    @Override
    public List<HtmlFormattable> getAllHtmlFormattable() {
        List<HtmlFormattable> list = new ArrayList<>();
        populateTitleHtmlFormattable(list);
        return list;
    }

    /**
     * After initTitle, the plain title and the variant list are exclusive. For three variants,
     * this adds formattables for indices 0, 1 and 2.
     */
    protected void populateTitleHtmlFormattable(List<HtmlFormattable> list) {
        if (title != null) {
            list.add(new TitleHtmlFormattable());
        } else if (abTitleDataList != null) {
            for (int i = 0; i < abTitleDataList.size(); i++) {
                list.add(new ABTitleHtmlFormattable(i));
            }
        }
    }

    /**
     * Only the title can hold a table; every other property reports false.
     */
    @Override
    public boolean tableInProperty(Property property) {
        if (property == Property.Title) {
            return tableInTitle;
        } else {
            return false;
        }
    }

    /**
     * Collects the HTML elements found in this question's text; with nothing recorded it reports
     * false rather than null.
     */
    static class _HtmlAware implements HtmlAware {

        Set<Element> elements;

        @Override
        public Boolean containsElement(Element element) {
            return elements == null ? false : elements.contains(element);
        }

        @Override
        public void detectElement(Element element) {
            if (elements == null) {
                elements = new HashSet<>();
            }
            elements.add(element);
        }
    }

    class TitleHtmlFormattable implements HtmlFormattable, HtmlAware.TitleSection {

        @Override
        public String getString() {
            return title;
        }

        /**
         * getString must run before the assignment, so the image-tag entry maps the new text to
         * the old title.
         */
        @Override
        public void setString(String newTitle) {
            addImageTag(newTitle, getString());
            title = newTitle;
        }

        @Override
        public void tableInString() {
            setTableInTitle(Question.this, true);
        }

        @Override
        public boolean useFileUrl() {
            return getTableInTitle(Question.this);
        }
    }

    class ABTitleHtmlFormattable implements HtmlFormattable, HtmlAware.TitleSection {

        private final int index;

        ABTitleHtmlFormattable(int index) {
            this.index = index;
        }

        @Override
        public String getString() {
            return abTitleDataList.get(index).title;
        }

        /**
         * ABTitle.Data is replaced rather than changed, keeping the variant's id and percentage so
         * its piping key still matches.
         */
        @Override
        public void setString(String newString) {
            ABTitle.Data data = abTitleDataList.get(index);
            addImageTag(newString, data.title);
            abTitleDataList.set(index, new ABTitle.Data(data.id, newString, data.randomPercentage));
        }

        @Override
        public void tableInString() {
            setTableInTitle(Question.this, true);
        }

        @Override
        public boolean useFileUrl() {
            return getTableInTitle(Question.this);
        }
    }

    class _DynamicField implements DynamicField {

        @Override
        public void resolve(Callback callback) {
            Question.this.resolve(callback);
        }
    }

    /**
     * Without a piping helper there is nothing to resolve, so the callback is told false at once.
     */
    void resolve(DynamicField.Callback callback) {
        final PipingHelper pipingHelper = getPipingHelper();
        if (pipingHelper != null) {
            pipingHelper.resolveVariables(callback);
        } else {
            callback.onResolved(false);
        }
    }

    class _ABTitle implements ABTitle {

        @Override
        public List<Data> getABTitleDataList() {
            return abTitleDataList;
        }
    }

    /**
     * The casts require the provider's document to be a Survey and its document input to be a
     * SurveyResponse; any other type throws ClassCastException.
     */
    static class _QuestionContext implements Context
    {
        private final Field.Context context;

        _QuestionContext(final Field.Context context) { this.context = context; }

        @Override public long getId() { return context.getId(); }
        @Override public Survey getSurvey() { return (Survey)context.getDocument(); }
        @Override public SurveyResponse getSurveyResponse() { return (SurveyResponse)context.getDocumentInput(); }
    }


    public interface Context {
        /**
         * Returns null instead of unboxing when the question has no context.
         */
        static Long id(final Question field) { final Question.Context ctx = field.getContext(); return ctx == null ? null : ctx.getId(); }

        long getId();
        Survey getSurvey();
        SurveyResponse getSurveyResponse();
    }
}
