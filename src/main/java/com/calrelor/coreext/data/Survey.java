/*
 * Builds a renderable survey document from the Sm* survey model and answers the Document
 * interfaces the renderer queries. init copies scalar fields first. It then derives, in order, the
 * title and logo layout, progress bar, intro text, advanced logic, custom variables, page
 * randomization, document settings, pages and quiz helper. The order matters because each page
 * receives the advanced logic that was already built. A context provider may be attached later;
 * when it yields a context, getPages shuffles the pages and passes them through the trap helper,
 * and getBlocks and the static HTML walk see that view. Transient tags cache derived data such as
 * the original order of input questions.
 */
package com.calrelor.coreext.data;

import com.calrelor.coreext.data.answer.SurveyResponse;
import com.calrelor.coreext.data.constraint.SurveyConstraint;
import com.calrelor.coreext.data.logic.AdvancedLogic;
import com.calrelor.coreext.data.model.SmAdvancedLogics;
import com.calrelor.coreext.data.model.SmCustomVariable;
import com.calrelor.coreext.data.model.SmDataSurvey;
import com.calrelor.coreext.data.model.SmDesignSettings;
import com.calrelor.coreext.data.model.SmFunnel;
import com.calrelor.coreext.data.model.SmPage;
import com.calrelor.coreext.data.model.SmPageRandomization;
import com.calrelor.coreext.data.model.SmSurvey;
import com.calrelor.coreext.data.model.SmTheme;
import com.calrelor.coreext.data.question.Question;
import com.calrelor.coreext.data.quiz.SurveyQuiz;
import com.calrelor.coreext.data.quiz.SurveyQuizHelper;
import com.calrelor.nre.data.Block;
import com.calrelor.nre.data.Document;
import com.calrelor.nre.data.DocumentSettings;
import com.calrelor.nre.data.FieldNumbers;
import com.calrelor.nre.data.IntroText;
import com.calrelor.nre.data.LayoutAlignment;
import com.calrelor.nre.data.Localizable;
import com.calrelor.nre.data.LogoLayout;
import com.calrelor.nre.data.ProgressBar;
import com.calrelor.nre.data.Taggable;
import com.calrelor.nre.data.TitleLayout;
import com.calrelor.nre.data.constraint.DocumentConstraint;
import com.calrelor.nre.data.field.HtmlAware;
import com.calrelor.nre.data.field.HtmlFormattable;
import com.calrelor.nre.data.input.InputCapable;
import com.calrelor.nre.data.quiz.Quiz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.render.BooleanUtils;
import app.render.CollectionUtils;
import app.render.StringUtils;

@SuppressWarnings({"UnusedDeclaration", "unused"})
public class Survey implements Document, Document.Context.Aware, HtmlFormattable.Capable, LogoLayout.Capable, TitleLayout.Capable
        , ProgressBar.Capable, Localizable.Capable, IntroText.Capable, DocumentSettings.Capable, Quiz.Capable {
    // Stamped into versionCode by init; getProgressBar compares versionCode against
    // NUMBER_AND_PERCENT_PROGRESS_BAR_VERSION_CODE.
    public static final int VERSION_CODE = 40;
    // Lowest versionCode for which the stored progressBar is returned; lower codes get a bar with
    // both the number and the percent turned off.
    public static final int NUMBER_AND_PERCENT_PROGRESS_BAR_VERSION_CODE = 2;

    private int version;
    private AdvancedLogic advancedLogic;
    private Map<String, String> customVariables;
    private List<Page> pages;
    private List<SurveyConstraint> constraints;
    private String welcomeMessage;
    private String thankYouMessage;
    private String id;
    private String title;
    private String nickname;
    private String languageId;
    private String logo;

    private SurveyLogoLayout logoLayout;

    private SurveyTitleLayout titleLayout;

    private SurveyIntroText introText;

    private SurveyQuizHelper quizHelper;

    // Read only as a fallback by getTheme when themeModel is null.
    @Deprecated
    private SmTheme mThemeModel;

    private SmTheme themeModel;

    // Set to VERSION_CODE by init; an instance whose value stays below 2 reports a disabled
    // progress bar.
    private int versionCode;
    private SurveyDocumentSettings documentSettings;
    private List<LocaleTitle> localeTitles;
    private SurveyProgressBar progressBar;

    private LocalizedData localizedSurveyData;

    // Transient, so default serialization skips it; while it is null, getContext returns null and
    // getPages returns the stored list unchanged.
    transient Document.Context.Provider contextProvider;
    private Randomization randomization;
    // Per-instance cache keyed by tag name; getOriginalInputCapableOrder stores its map here under
    // ORIG_INPUT_CAPABLE_ORDER.
    transient Map<String, Object> tags = new HashMap<>();
    private static final String ORIG_INPUT_CAPABLE_ORDER = "_origInputCapableOrder_";

    static class SurveyProgressBar implements ProgressBar {
        boolean numberEnabled;
        boolean percentEnabled;

        SurveyProgressBar(boolean numberEnabled, boolean percentEnabled) {
            this.numberEnabled = numberEnabled;
            this.percentEnabled = percentEnabled;
        }

        @Override
        public boolean isNumberEnabled() {
            return numberEnabled;
        }

        @Override
        public boolean isPercentEnabled() {
            return percentEnabled;
        }
    }

    static class SurveySettingsFieldNumbers implements FieldNumbers {
        Type type;
        boolean enabled;

        /**
         * Copies the converted type and the enabled flag once, so later edits to the model object
         * are not seen here.
         */
        SurveySettingsFieldNumbers(SmDesignSettings.SmQuestionNumbers fieldNumbers) {
            type = fieldNumbers.toFieldNumberType();
            enabled = fieldNumbers.enabled;
        }

        @Override
        public Type getType() {
            return type;
        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }
    }

    static class SurveyDocumentSettings implements DocumentSettings {
        Boolean blockNumbersEnabled;
        Boolean footerEnabled;
        Boolean titleEnabled;
        Boolean requiredAsterisksEnabled;
        Boolean blockHeadingsEnabled;
        Boolean exitButtonEnabled;

        String doneButtonTitle;
        String nextButtonTitle;
        String prevButtonTitle;
        String exitButtonTitle;

        SurveySettingsFieldNumbers fieldNumbers;

        /**
         * Snapshots the design settings and reads every nested section directly. The page numbers,
         * footer, title, asterisks, headings, exit, done, next and prev buttons, and question
         * numbers sections must all be non-null.
         */
        SurveyDocumentSettings(SmDesignSettings settings) {
            blockNumbersEnabled = settings.pageNumbers.enabled;
            footerEnabled = settings.footer.enabled;
            titleEnabled = settings.title.enabled;
            requiredAsterisksEnabled = settings.requiredAsterisks.enabled;
            blockHeadingsEnabled = settings.pageHeadings.enabled;
            exitButtonEnabled = settings.exitButton.enabled;
            doneButtonTitle = settings.doneButton.title;
            nextButtonTitle = settings.nextButton.title;
            prevButtonTitle = settings.prevButton.title;
            exitButtonTitle = settings.exitButton.title;
            fieldNumbers = new SurveySettingsFieldNumbers(settings.questionNumbers);
        }

        @Override
        public Boolean isBlockNumbersEnabled() {
            return blockNumbersEnabled;
        }

        @Override
        public Boolean isFooterEnabled() {
            return footerEnabled;
        }

        @Override
        public Boolean isTitleEnabled() {
            return titleEnabled;
        }

        @Override
        public Boolean isRequiredAsterisksEnabled() {
            return requiredAsterisksEnabled;
        }

        @Override
        public Boolean isBlockHeadingsEnabled() {
            return blockHeadingsEnabled;
        }

        @Override
        public Boolean isExitButtonEnabled() {
            return exitButtonEnabled;
        }

        @Override
        public String getNextButtonTitle() {
            return nextButtonTitle;
        }

        @Override
        public String getPrevButtonTitle() {
            return prevButtonTitle;
        }

        @Override
        public String getDoneButtonTitle() {
            return doneButtonTitle;
        }

        @Override
        public String getExitButtonTitle() {
            return exitButtonTitle;
        }

        /**
         * Both field-number getters read from the snapshot built in the constructor.
         */
        @Override
        public FieldNumbers.Type getFieldNumbersType() {
            return fieldNumbers.type;
        }

        @Override
        public Boolean isFieldNumbersEnabled() {
            return fieldNumbers.enabled;
        }
    }

    static class SurveyTitleLayout implements TitleLayout {
        private LayoutAlignment alignment;

        SurveyTitleLayout(LayoutAlignment alignment) {
            this.alignment = alignment;
        }

        /**
         * Derives the title alignment from a logo layout. It starts at Left, which also covers a
         * null layout or a null alignment, and otherwise mirrors Left, Center or Right one to one.
         */
        SurveyTitleLayout(LogoLayout logoLayout) {
            alignment = LayoutAlignment.Left;
            LogoLayout.Alignment logoAlignment = logoLayout != null ? logoLayout.getLogoAlignment() : null;
            if (logoAlignment != null) {
                switch (logoAlignment) {
                    case Left:
                        alignment = LayoutAlignment.Left;
                        break;
                    case Center:
                        alignment = LayoutAlignment.Center;
                        break;
                    case Right:
                        alignment = LayoutAlignment.Right;
                        break;
                }
            }
        }

        @Override
        public LayoutAlignment getTitleAlignment() {
            return alignment;
        }
    }

    static class SurveyLogoLayout implements LogoLayout {
        /**
         * The constructor leaves this unset, so layouts built by initLogo report a null alignment.
         */
        @Deprecated
        private Alignment alignment;
        private Size size;
        private Position position;

        SurveyLogoLayout(Size size, Position position) {
            this.size = size;
            this.position = position;
        }

        @Deprecated
        @Override
        public LogoLayout.Alignment getLogoAlignment() {
            return alignment;
        }

        @Override
        public Position getLogoPosition() {
            return position;
        }

        @Override
        public Size getLogoSize() {
            return size;
        }
    }

    static class SurveyIntroText implements IntroText {
        String text;

        SurveyIntroText(String text) {
            this.text = text;
        }

        @Override
        public String getText() {
            return text;
        }
    }

    // Inner class bound to its enclosing survey: it reads and writes that survey's logo field, so
    // rewriting the image URL through this wrapper changes the survey itself.
    class LogoHtmlFormattable implements HtmlFormattable.ImageUrl {

        @Override
        public String getString() {
            return Survey.this.getLogo();
        }

        @Override
        public void setString(String s) {
            Survey.this.setLogo(s);
        }
    }

    // Collects survey-level HTML fields: the logo wrapper only when a logo URL is set, plus quiz
    // HTML when quiz mode produced a helper; otherwise the list is empty.
    @Override
    public List<HtmlFormattable> getAllHtmlFormattable() {
        List<HtmlFormattable> all = new ArrayList<>();
        if (logo != null) {
            all.add(new LogoHtmlFormattable());
        }
        if (quizHelper != null) {
            all.addAll(quizHelper.getHtmlFormattables());
        }
        return all;
    }

    // Walks each survey, then each of its pages in getPages order, then each question. It wraps
    // every non-empty group with HtmlAware.makeAware so each value stays tied to its owner; with
    // an attached context the pages come back shuffled and trap-filtered.
    public static List<HtmlFormattable> getAllHtmlFormattable(List<Survey> surveys) {
        List<HtmlFormattable> list = new ArrayList<>();
        for (Survey s : surveys) {
            List<HtmlFormattable> surveyList = s.getAllHtmlFormattable();
            if (!CollectionUtils.isEmptyCollection(surveyList)) {
                list.addAll(HtmlAware.makeAware(s, surveyList));
            }
            List<Page> pages = s.getPages();
            for (Page page : pages) {
                List<HtmlFormattable> pageList = page.getAllHtmlFormattable();
                if (!CollectionUtils.isEmptyCollection(pageList)) {
                    list.addAll(HtmlAware.makeAware(page, pageList));
                }
                List<Question> questions = page.getQuestions();
                for (Question q : questions) {
                    List<HtmlFormattable> questionList = HtmlFormattable.getAll(q);
                    if (!CollectionUtils.isEmptyCollection(questionList)) {
                        list.addAll(HtmlAware.makeAware(q, questionList));
                    }
                }
            }
        }
        return list;
    }

    // Leaves introText null when the model has no intro section.
    private void initIntroText(SmSurvey s) {
        if (s.introText != null) {
            introText = new SurveyIntroText(s.introText.text);
        }
    }

    private void initLogo(SmSurvey survey) {
        // Only the exact string left selects Left; null or any other value yields Center. initLogo
        // sets titleLayout on every call, so the lazy fallback in getTitleLayout applies only to
        // instances not built by init.
        LayoutAlignment titleAlignment = "left".equals(survey.titleAlignment) ? LayoutAlignment.Left : LayoutAlignment.Center;
        titleLayout = new SurveyTitleLayout(titleAlignment);
        SmDesignSettings designSettings = survey.designSettings;
        if (designSettings != null && designSettings.logo != null) {
            SmDesignSettings.SmLogo logo = designSettings.logo;
            // A logo is recorded only when an image exists and its enabled flag is true; otherwise
            // logo and logoLayout stay null.
            if (logo.image != null) {
                boolean enabled = BooleanUtils.toBoolean(logo.enabled);
                if (enabled) {
                    this.logo = logo.image.url;
                    LogoLayout.Size size = LogoLayout.Size.Actual;
                    // Only 100, 200 and 300 map to Small, Medium and Large. For example, 200
                    // becomes Medium, while 150 or null keeps Actual.
                    Integer logoSize = logo.size;
                    if (logoSize != null) {
                        switch (logoSize) {
                            case 100:
                                size = LogoLayout.Size.Small;
                                break;
                            case 200:
                                size = LogoLayout.Size.Medium;
                                break;
                            case 300:
                                size = LogoLayout.Size.Large;
                                break;
                        }
                    }
                    // Position defaults to LeftOfTitle; for example, right_top becomes
                    // AboveTitleRight.
                    LogoLayout.Position position = LogoLayout.Position.LeftOfTitle;
                    String verticalAlignment = logo.verticalAlignment;
                    if (verticalAlignment != null) {
                        switch (verticalAlignment) {
                            case "top":
                                position = LogoLayout.Position.AboveTitle;
                                break;
                            case "center":
                                position = LogoLayout.Position.AboveTitleCenter;
                                break;
                            case "right_top":
                                position = LogoLayout.Position.AboveTitleRight;
                                break;
                            case "left_top":
                                position = LogoLayout.Position.AboveTitleLeft;
                                break;
                            case "bottom":
                                position = LogoLayout.Position.BelowTitle;
                                break;
                            default:
                                // "baseline" and unknown values keep LeftOfTitle
                                break;
                        }
                    }
                    logoLayout = new SurveyLogoLayout(size, position);
                }

            }
        }
    }

    private void initPages(SmSurvey survey) {
        // Funnels are keyed by receiver question id, so a repeated id keeps the last funnel. This
        // one map is shared by every page.
        Map<String, SmFunnel> funnels = new HashMap<>();
        if (null != survey.funnels && null != survey.funnels.items && !survey.funnels.items.isEmpty()) {
            for (SmFunnel sf : survey.funnels.items) {
                funnels.put(sf.receiverQuestionId, sf);
            }
        }
        // Assigned before the early return, so pages is an empty list rather than null when the
        // model has no pages.
        pages = new ArrayList<>();
        if (null == survey.pages || survey.pages.items == null) {
            return;
        }
        for (SmPage smPage : survey.pages.items) {
            Page p = new Page();
            pages.add(p);
            // Each page gets the survey's advanced logic and the funnel map before its own init,
            // which is why init builds advancedLogic before calling initPages.
            p.advancedLogic = this.advancedLogic;
            p.funnelMap = funnels;
            p.init(smPage);
        }
    }

    private void initProgressBar(final SmSurvey survey) {
        SmDesignSettings designSettings = survey.designSettings;
        // progressBar stays null unless the model enables it; the page number and percent flags
        // are then read separately.
        if (designSettings != null && designSettings.progressBar != null && BooleanUtils.toBoolean(designSettings.progressBar.enabled)) {
            progressBar = new SurveyProgressBar(BooleanUtils.toBoolean(designSettings.progressBar.showPageNumber), BooleanUtils.toBoolean(designSettings.progressBar.showPercent));
        }
    }

    private void initQuizOptions(final SmSurvey survey) {
        // A quiz helper is built only in quiz mode and only when the results type maps to a known
        // ResultsType; otherwise getSurveyQuiz returns null.
        if (null != survey.quizOptions && BooleanUtils.toBoolean(survey.quizOptions.isQuizMode)) {
            SurveyQuiz.ResultsType resultsType = SurveyQuiz.ResultsType.fromType(survey.quizOptions.showResultsType);
            if (null != resultsType) {
                quizHelper = new SurveyQuizHelper(survey.quizOptions, resultsType);
            }
        }
    }

    private void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Returns the survey context wrapping the provider's document context, or null when there is none.
     */
    public final Context getContext() {
        Document.Context c = null;
        if (null != contextProvider) {
            c = contextProvider.getDocumentContext();
        }
        // Each call wraps the provider's current context anew, so a changed context is seen on the
        // next call.
        return null == c ? null : new _SurveyContext(c);
    }

    public Map<String, String> getCustomVariables() {
        return customVariables;
    }

    @Override
    public DocumentSettings getDocumentSettings() {
        return documentSettings;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public IntroText getIntroText() {
        return introText;
    }

    public String getLanguageId() {
        return languageId;
    }

    public List<LocaleTitle> getLocaleTitles() {
        return localeTitles;
    }

    @Override
    public Localizable getLocalizable() {
        return localizedSurveyData;
    }

    @Override
    public String getLogo() {
        return logo;
    }

    @Override
    public LogoLayout getLogoLayout() {
        return logoLayout;
    }

    public String getNickname() {
        return nickname;
    }

    @Override
    public final List<Block> getBlocks() {
        // Unchecked view of getPages, so block order follows any shuffling and trap filtering done
        // there.
        return (List) getPages();
    }

    @Override
    public final List<DocumentConstraint> getConstraints() {
        // Unchecked view of the same list returned by getSurveyConstraints.
        return (List) getSurveyConstraints();
    }

    // Numbers input-capable questions by their position in the stored page order, ignoring
    // shuffling. For pages [q1 input, q2 not] and [q3 input], the map is {q1=0, q3=1}. The map is
    // cached in tags, so later calls return it even if the pages change.
    public Map<String, Integer> getOriginalInputCapableOrder() {
        Map<String, Integer> inputCapables = (Map<String, Integer>) getTag(ORIG_INPUT_CAPABLE_ORDER);
        if (inputCapables != null) {
            return inputCapables;
        }
        inputCapables = new HashMap<>();
        int iC = 0;
        for (Page p : pages) {
            for (Question q : p.questions) {
                if (q instanceof InputCapable) {
                    // iC advances only for input-capable questions, so other questions leave no
                    // gaps; a repeated question id keeps the later index.
                    inputCapables.put(q.getId(), iC++);
                }
            }
        }
        setTag(ORIG_INPUT_CAPABLE_ORDER, inputCapables);
        return inputCapables;
    }

    /**
     * Without a context the pages are returned as stored; otherwise they are shuffled
     * and passed through the trap survey helper when present.
     */
    public List<Page> getPages() {
        Context c = getContext();
        if (c == null) {
            return pages;
        }
        List<Page> p = null;
        if (randomization == null) {
            p = pages;
        } else {
            // randomization is non-null only when the model enabled it in init; it shuffles using
            // the survey and the current context.
            p = randomization.shufflePages(this, c, pages);
        }
        // When this survey has a trap helper, the helper receives the possibly shuffled list and
        // the current response and decides the final list.
        TrapSurveyHelper h = TrapSurveyHelper.get(this);
        return h != null ? h.onGetPages(p, c.getSurveyResponse()) : p;

    }


    @Override
    public ProgressBar getProgressBar() {
        // init sets versionCode to 40, so surveys it built return progressBar, which is null when
        // the model disabled it; lower codes get a bar with both flags off.
        if (versionCode >= NUMBER_AND_PERCENT_PROGRESS_BAR_VERSION_CODE) {
            return progressBar;
        }
        return new SurveyProgressBar(false, false);
    }

    @Override
    public Quiz getQuiz() {
        return getSurveyQuiz();
    }

    public Randomization getRandomization() {
        return randomization;
    }

    public List<SurveyConstraint> getSurveyConstraints() {
        return constraints;
    }

    public SurveyQuiz getSurveyQuiz() {
        // Builds the quiz from the helper on each call, passing this survey.
        return quizHelper != null ? quizHelper.getSurveyQuiz(this) : null;
    }

    @Override
    public Object getTag(String tag) {
        return tags.get(tag);
    }

    @Override
    public String getThankMessage() {
        return thankYouMessage;
    }

    public SmTheme getTheme() {
        // Prefers the current theme field and falls back to the deprecated one.
        return themeModel == null ? mThemeModel : themeModel;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public TitleLayout getTitleLayout() {
        // Lazily derived from logoLayout when unset, then kept for later calls.
        if (titleLayout == null) {
            titleLayout = new SurveyTitleLayout(logoLayout);
        }
        return titleLayout;
    }

    @Override
    public String getType() {
        // Reports the runtime class name, so a subclass reports its own name.
        return this.getClass().getSimpleName();
    }

    public int getVersion() {
        return version;
    }

    @Override
    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    public Survey init(SmDataSurvey smData, List<LocaleTitle> localeTitles, SmAdvancedLogics advancedLogics, SmTheme smTheme, LocalizedData localizedSurveyData) {
        SmSurvey survey = smData.survey;
        id = survey.surveyId;
        // Prefers the HTML title unless it is blank.
        title = StringUtils.isBlank(survey.titleHtml) ? survey.title : survey.titleHtml;
        nickname = survey.nickname;
        // Welcome and thank-you texts start empty rather than null.
        welcomeMessage = "";
        thankYouMessage = "";
        version = survey.version;
        languageId = survey.languageId;
        this.localeTitles = localeTitles;
        versionCode = VERSION_CODE;
        themeModel = smTheme;
        this.localizedSurveyData = localizedSurveyData;
        initLogo(survey);
        initProgressBar(survey);
        initIntroText(survey);
        if (advancedLogics != null) {
            advancedLogic = new AdvancedLogic(advancedLogics, survey);
        }

        SmSurvey.SmCustomVariables vars = survey.customVariables;
        if (null != vars && null != vars.items && !vars.items.isEmpty()) {
            // Each declared variable name maps to an empty string, and duplicate names collapse to
            // one entry; customVariables stays null when none are declared.
            customVariables = new HashMap<>();
            for (SmCustomVariable v : survey.customVariables.items) {
                customVariables.put(v.variableName, "");
            }
        }
        SmPageRandomization rand = survey.pageRandomization;
        // Randomization is created only when the model enables it, keeping its type and page
        // subset.
        if (null != rand && rand.enabled) {
            randomization = new Randomization(rand.type, rand.pagesSubset);
        }

        SmDesignSettings designSettings = survey.designSettings;
        if (null != designSettings) {
            // documentSettings stays null when the model has no design settings.
            documentSettings = new SurveyDocumentSettings(designSettings);
        }

        initPages(survey);
        // The quiz helper is built last, after the pages exist.
        initQuizOptions(survey);
        return this;
    }

    @Override
    public void setContextProvider(Document.Context.Provider provider) {
        this.contextProvider = provider;
    }

    @Override
    public Taggable setTag(String tag, Object obj) {
        // Replaces any earlier value for the tag and returns this for chaining.
        tags.put(tag, obj);
        return this;
    }

    @Override
    public String toJson() {
        // Serializes through the shared core-ext Gson instance.
        return Configs.coreExtGson().toJson(this);
    }

    public interface Context {
        long getId();

        SurveyResponse getSurveyResponse();
    }

    static class _SurveyContext implements Context {
        private final Document.Context context;

        _SurveyContext(Document.Context context) {
            this.context = context;
        }

        @Override
        public long getId() {
            return context.getId();
        }

        @Override
        public SurveyResponse getSurveyResponse() {
            // Casts the document input to SurveyResponse; an input of any other type raises
            // ClassCastException.
            return (SurveyResponse) context.getDocumentInput();
        }
    }
}
