/*
 * Acts as a registry that ties each question type string to the factories for its question,
 * answer, logic, response builders, snapshot and CSV builder, and to its widget layout ids. Each
 * constant passes grouped maker holders to a constructor, which flattens them into single fields,
 * leaves a field null when its group is absent, and then registers the constant in a shared map
 * keyed by the type string. The static get looks up that map. The instance make and get methods
 * call the stored factories and return null for any absent factory. getWidgetLayoutId hands the
 * layout choice to the stored LayoutIds, and isMatrixAccordionLayoutPreferred decides between grid
 * and accordion layouts for the two matrix question kinds.
 */
package com.calrelor.coreext.data.question;

import com.calrelor.coreext.data.Configs;
import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.BestWorstAnswer;
import com.calrelor.coreext.data.answer.ChoiceAnswer;
import com.calrelor.coreext.data.answer.CommentBoxAnswer;
import com.calrelor.coreext.data.answer.DateTimeAnswer;
import com.calrelor.coreext.data.answer.DemographicAnswer;
import com.calrelor.coreext.data.answer.DropdownAnswer;
import com.calrelor.coreext.data.answer.MaxDiffAnswer;
import com.calrelor.coreext.data.answer.MenuMatrixAnswer;
import com.calrelor.coreext.data.answer.MultiChoicesAnswer;
import com.calrelor.coreext.data.answer.MultiChoicesMatrixAnswer;
import com.calrelor.coreext.data.answer.MultiTextsAnswer;
import com.calrelor.coreext.data.answer.NPSAnswer;
import com.calrelor.coreext.data.answer.RankingAnswer;
import com.calrelor.coreext.data.answer.RatingAnswer;
import com.calrelor.coreext.data.answer.SingleChoiceMatrixAnswer;
import com.calrelor.coreext.data.answer.SliderAnswer;
import com.calrelor.coreext.data.answer.TextAnswer;
import com.calrelor.coreext.data.answer.csv.BestWorstCsvBuilder;
import com.calrelor.coreext.data.answer.csv.CsvBuilder;
import com.calrelor.coreext.data.answer.csv.DateTimeCsvBuilder;
import com.calrelor.coreext.data.answer.csv.DemographicCsvBuilder;
import com.calrelor.coreext.data.answer.csv.MaxDiffCsvBuilder;
import com.calrelor.coreext.data.answer.csv.MenuMatrixCsvBuilder;
import com.calrelor.coreext.data.answer.csv.MultiChoicesCsvBuilder;
import com.calrelor.coreext.data.answer.csv.MultiChoicesMatrixCsvBuilder;
import com.calrelor.coreext.data.answer.csv.MultiTextsCsvBuilder;
import com.calrelor.coreext.data.answer.csv.NPSCsvBuilder;
import com.calrelor.coreext.data.answer.csv.RankingCsvBuilder;
import com.calrelor.coreext.data.answer.csv.RatingCsvBuilder;
import com.calrelor.coreext.data.answer.csv.SingleChoiceCsvBuilder;
import com.calrelor.coreext.data.answer.csv.SingleChoiceMatrixCsvBuilder;
import com.calrelor.coreext.data.answer.csv.SingleTextCsvBuilder;
import com.calrelor.coreext.data.answer.csv.SliderCsvBuilder;
import com.calrelor.coreext.data.answer.response.BestWorstResponseBuilder;
import com.calrelor.coreext.data.answer.response.DateTimeResponseBuilder;
import com.calrelor.coreext.data.answer.response.DemographicResponseBuilder;
import com.calrelor.coreext.data.answer.response.MaxDiffResponseBuilder;
import com.calrelor.coreext.data.answer.response.MenuMatrixResponseBuilder;
import com.calrelor.coreext.data.answer.response.MultiChoicesMatrixResponseBuilder;
import com.calrelor.coreext.data.answer.response.MultiChoicesResponseBuilder;
import com.calrelor.coreext.data.answer.response.MultiTextsResponseBuilder;
import com.calrelor.coreext.data.answer.response.NPSResponseBuilder;
import com.calrelor.coreext.data.answer.response.RankingResponseBuilder;
import com.calrelor.coreext.data.answer.response.RatingResponseBuilder;
import com.calrelor.coreext.data.answer.response.ResponseBuilder;
import com.calrelor.coreext.data.answer.response.SingleChoiceMatrixResponseBuilder;
import com.calrelor.coreext.data.answer.response.SingleChoiceResponseBuilder;
import com.calrelor.coreext.data.answer.response.SingleTextResponseBuilder;
import com.calrelor.coreext.data.answer.response.SliderResponseBuilder;
import com.calrelor.coreext.data.answer.snapshot.BestWorstSnapshot;
import com.calrelor.coreext.data.answer.snapshot.ChoiceSnapshot;
import com.calrelor.coreext.data.answer.snapshot.MaxDiffSnapshot;
import com.calrelor.coreext.data.answer.snapshot.MenuMatrixSnapshot;
import com.calrelor.coreext.data.answer.snapshot.MultiChoicesMatrixSnapshot;
import com.calrelor.coreext.data.answer.snapshot.MultiChoicesSnapshot;
import com.calrelor.coreext.data.answer.snapshot.NPSSnapshot;
import com.calrelor.coreext.data.answer.snapshot.RatingSnapshot;
import com.calrelor.coreext.data.answer.snapshot.SingleChoiceMatrixSnapshot;
import com.calrelor.coreext.data.answer.snapshot.Snapshot;
import com.calrelor.coreext.data.answer.snapshot.TextSnapshot;
import com.calrelor.coreext.data.logic.BestWorstLogicQuestionBuilder;
import com.calrelor.coreext.data.logic.BestWorstQuestionLogic;
import com.calrelor.coreext.data.logic.CommentBoxQuestionLogic;
import com.calrelor.coreext.data.logic.DateTimeLogicQuestionBuilder;
import com.calrelor.coreext.data.logic.DateTimeQuestionLogic;
import com.calrelor.coreext.data.logic.DemographicLogicQuestionBuilder;
import com.calrelor.coreext.data.logic.DemographicQuestionLogic;
import com.calrelor.coreext.data.logic.DropdownQuestionLogic;
import com.calrelor.coreext.data.logic.LogicQuestionBuilder;
import com.calrelor.coreext.data.logic.MenuMatrixLogicQuestionBuilder;
import com.calrelor.coreext.data.logic.MenuMatrixQuestionLogic;
import com.calrelor.coreext.data.logic.MultiChoicesMatrixLogicQuestionBuilder;
import com.calrelor.coreext.data.logic.MultiChoicesMatrixQuestionLogic;
import com.calrelor.coreext.data.logic.MultiChoicesQuestionLogic;
import com.calrelor.coreext.data.logic.MultiTextsLogicQuestionBuilder;
import com.calrelor.coreext.data.logic.MultiTextsQuestionLogic;
import com.calrelor.coreext.data.logic.NPSLogicQuestionBuilder;
import com.calrelor.coreext.data.logic.NPSQuestionLogic;
import com.calrelor.coreext.data.logic.QuestionLogic;
import com.calrelor.coreext.data.logic.RankingLogicQuestionBuilder;
import com.calrelor.coreext.data.logic.RankingQuestionLogic;
import com.calrelor.coreext.data.logic.RatingLogicQuestionBuilder;
import com.calrelor.coreext.data.logic.RatingQuestionLogic;
import com.calrelor.coreext.data.logic.SingleChoiceLogicQuestionBuilder;
import com.calrelor.coreext.data.logic.SingleChoiceMatrixLogicQuestionBuilder;
import com.calrelor.coreext.data.logic.SingleChoiceMatrixQuestionLogic;
import com.calrelor.coreext.data.logic.SingleChoiceQuestionLogic;
import com.calrelor.coreext.data.logic.SingleTextQuestionLogic;
import com.calrelor.coreext.data.logic.SliderQuestionLogic;
import com.calrelor.nre.data.field.HtmlAware;

import app.logging.Logger2;

import com.calrelor.rewards.R;

/**
 * Constants are built in declaration order during class initialisation, and each one adds itself
 * to the lookup map as it is built, so every type string below resolves only after QuestionConfig
 * has been initialised.
 */
public enum QuestionConfig {
    /**
     * The logic question builder here is SingleChoiceLogicQuestionBuilder, the same one
     * SingleChoice and Dropdown use. The same response builder constructor is passed twice, once
     * for plain responses and once for logic responses, as in every constant that has responses.
     */
    MultiChoices("Multi-Choices-Question",
            new QuestionMakers(MultiChoicesQuestion::new, () -> MultiChoicesQuestion.class, MultiChoicesAnswer::new, () -> MultiChoicesAnswer.class),
            new LogicMakers(MultiChoicesQuestionLogic::new, () -> MultiChoicesQuestionLogic.class, SingleChoiceLogicQuestionBuilder::new),
            new ResponseMakers(MultiChoicesResponseBuilder::new, MultiChoicesResponseBuilder::new),
            new SnapshotMakers(MultiChoicesSnapshot::new, ()-> MultiChoicesSnapshot.class),
            MultiChoicesCsvBuilder::new,
            new LayoutIds(R.layout.multi_choices_widget, 0)
    ),
    /**
     * Unlike the choice-based constants, this one stores its snapshot as Snapshot.NumberOnly, as
     * Slider, Demographic, Ranking and DateTime also do.
     */
    MultiTexts("Multi-Texts-Question",
            new QuestionMakers(MultiTextsQuestion::new, () -> MultiTextsQuestion.class, MultiTextsAnswer::new, () -> MultiTextsAnswer.class),
            new LogicMakers(MultiTextsQuestionLogic::new, () -> MultiTextsQuestionLogic.class, MultiTextsLogicQuestionBuilder::new),
            new ResponseMakers(MultiTextsResponseBuilder::new, MultiTextsResponseBuilder::new),
            new SnapshotMakers(Snapshot.NumberOnly::new, ()-> Snapshot.NumberOnly.class),
            MultiTextsCsvBuilder::new,
            new LayoutIds(R.layout.multi_texts_widget)
    ),
    /**
     * The single-choice response, snapshot and CSV builders set here are reused by Dropdown, so a
     * change to them affects both types.
     */
    SingleChoice("Single-Choice-Question",
            new QuestionMakers(SingleChoiceQuestion::new, () -> SingleChoiceQuestion.class, ChoiceAnswer::new, () -> ChoiceAnswer.class),
            new LogicMakers(SingleChoiceQuestionLogic::new, () -> SingleChoiceQuestionLogic.class, SingleChoiceLogicQuestionBuilder::new),
            new ResponseMakers(SingleChoiceResponseBuilder::new, SingleChoiceResponseBuilder::new),
            new SnapshotMakers(ChoiceSnapshot::new, () -> ChoiceSnapshot.class),
            SingleChoiceCsvBuilder::new,
            new LayoutIds(R.layout.single_choice_widget, 0)
    ),
    /**
     * The text_widget layout and the text response, snapshot and CSV builders set here are shared
     * with CommentBox.
     */
    SingleText("Single-Text-Question",
            new QuestionMakers(SingleTextQuestion::new, () -> SingleTextQuestion.class, TextAnswer::new, () -> TextAnswer.class),
            new LogicMakers(SingleTextQuestionLogic::new, () -> SingleTextQuestionLogic.class, LogicQuestionBuilder::new),
            new ResponseMakers(SingleTextResponseBuilder::new, SingleTextResponseBuilder::new),
            new SnapshotMakers(TextSnapshot::new, () -> TextSnapshot.class),
            SingleTextCsvBuilder::new,
            new LayoutIds(R.layout.text_widget)
    ),
    /**
     * Only the question, answer and logic classes and the layout differ from SingleChoice.
     * Responses, snapshots and CSV output go through the single-choice builders, and logic
     * questions go through SingleChoiceLogicQuestionBuilder.
     */
    Dropdown("Dropdown-Question",
            new QuestionMakers(DropdownQuestion::new, () -> DropdownQuestion.class, DropdownAnswer::new, () -> DropdownAnswer.class),
            new LogicMakers(DropdownQuestionLogic::new, () -> DropdownQuestionLogic.class, SingleChoiceLogicQuestionBuilder::new),
            new ResponseMakers(SingleChoiceResponseBuilder::new, SingleChoiceResponseBuilder::new),
            new SnapshotMakers(ChoiceSnapshot::new, ()-> ChoiceSnapshot.class),
            SingleChoiceCsvBuilder::new,
            new LayoutIds(R.layout.dropdown_widget, 0)
    ),
    /**
     * Slider answers keep their own response and CSV builders but store snapshots as
     * Snapshot.NumberOnly.
     */
    Slider("Slider-Question",
            new QuestionMakers(SliderQuestion::new, () -> SliderQuestion.class, SliderAnswer::new, () -> SliderAnswer.class),
            new LogicMakers(SliderQuestionLogic::new, () -> SliderQuestionLogic.class, LogicQuestionBuilder::new),
            new ResponseMakers(SliderResponseBuilder::new, SliderResponseBuilder::new),
            new SnapshotMakers(Snapshot.NumberOnly::new, () -> Snapshot.NumberOnly.class),
            SliderCsvBuilder::new,
            new LayoutIds(R.layout.slider_widget)
    ),
    /**
     * MatrixLayoutId is passed where a LayoutIds is expected and carries both a grid and an
     * accordion layout. Which one a question gets is settled per question when getWidgetLayoutId
     * hands the question to it.
     */
    SingleChoiceMatrix("Single-Choice-Matrix-Question",
            new QuestionMakers(SingleChoiceMatrixQuestion::new, () -> SingleChoiceMatrixQuestion.class, SingleChoiceMatrixAnswer::new, () -> SingleChoiceMatrixAnswer.class),
            new LogicMakers(SingleChoiceMatrixQuestionLogic::new, () -> SingleChoiceMatrixQuestionLogic.class, SingleChoiceMatrixLogicQuestionBuilder::new),
            new ResponseMakers(SingleChoiceMatrixResponseBuilder::new, SingleChoiceMatrixResponseBuilder::new),
            new SnapshotMakers(SingleChoiceMatrixSnapshot::new, () -> SingleChoiceMatrixSnapshot.class),
            SingleChoiceMatrixCsvBuilder::new,
            new MatrixLayoutId(R.layout.single_choice_matrix_grid_widget, R.layout.single_choice_matrix_accordion_widget)
    ),
    /**
     * This constant is built like SingleChoiceMatrix, with its own grid and accordion layouts. In
     * isMatrixAccordionLayoutPreferred, however, the ranking and single-row exclusions do not
     * apply to it.
     */
    MultiChoicesMatrix("Multi-Choices-Matrix-Question",
            new QuestionMakers(MultiChoicesMatrixQuestion::new, () -> MultiChoicesMatrixQuestion.class, MultiChoicesMatrixAnswer::new, () -> MultiChoicesMatrixAnswer.class),
            new LogicMakers(MultiChoicesMatrixQuestionLogic::new, () -> MultiChoicesMatrixQuestionLogic.class, MultiChoicesMatrixLogicQuestionBuilder::new),
            new ResponseMakers(MultiChoicesMatrixResponseBuilder::new, MultiChoicesMatrixResponseBuilder::new),
            new SnapshotMakers(MultiChoicesMatrixSnapshot::new, ()-> MultiChoicesMatrixSnapshot.class),
            MultiChoicesMatrixCsvBuilder::new,
            new MatrixLayoutId(R.layout.multi_choices_matrix_grid_widget, R.layout.multi_choices_matrix_accordion_widget)
    ),
    /**
     * Each maker here is NPS-specific; the only shared piece is the general factory shape the
     * other answerable types also use.
     */
    NPS("NPS-Question",
            new QuestionMakers(NPSQuestion::new, () -> NPSQuestion.class, NPSAnswer::new, () -> NPSAnswer.class),
            new LogicMakers(NPSQuestionLogic::new, () -> NPSQuestionLogic.class, NPSLogicQuestionBuilder::new),
            new ResponseMakers(NPSResponseBuilder::new, NPSResponseBuilder::new),
            new SnapshotMakers(NPSSnapshot::new, () -> NPSSnapshot.class),
            NPSCsvBuilder::new,
            new LayoutIds(R.layout.nps_widget)
    ),
    /**
     * CommentBox differs from SingleText only in its question, answer and logic classes. Both
     * write responses, snapshots and CSV through the single-text builders and render with
     * text_widget.
     */
    CommentBox("Comment-Box-Question",
            new QuestionMakers(CommentBoxQuestion::new, () -> CommentBoxQuestion.class, CommentBoxAnswer::new, () -> CommentBoxAnswer.class),
            new LogicMakers(CommentBoxQuestionLogic::new, () -> CommentBoxQuestionLogic.class, LogicQuestionBuilder::new),
            new ResponseMakers(SingleTextResponseBuilder::new, SingleTextResponseBuilder::new),
            new SnapshotMakers(TextSnapshot::new, () -> TextSnapshot.class),
            SingleTextCsvBuilder::new,
            new LayoutIds(R.layout.text_widget)
    ),
    //no response and answer class (static label questions)
    TextLabel("Text-Label-Question",
            new QuestionMakers(TextLabelQuestion::new, () -> TextLabelQuestion.class, null, null),
            new SnapshotMakers(Snapshot.NumberOnly::new, () -> Snapshot.NumberOnly.class),
            R.layout.text_label_widget
    ),
    /**
     * Like TextLabel, this uses the four-argument constructor, so logic, response and CSV makers
     * stay null. makeAnswer, makeQuestionLogic, makeResponseBuilder, makeLogicResponseBuilder and
     * makeCsvBuilder return null for it, while makeSnapshot still works.
     */
    ImageLabel("Image-Label-Question",
            new QuestionMakers(ImageLabelQuestion::new, () -> ImageLabelQuestion.class, null, null),
            new SnapshotMakers(Snapshot.NumberOnly::new, () -> Snapshot.NumberOnly.class),
            R.layout.image_label_widget
    ),
    /**
     * Rating pairs its own logic question builder with a RatingSnapshot, while most other
     * single-value types use Snapshot.NumberOnly.
     */
    Rating("Rating-Question",
            new QuestionMakers(RatingQuestion::new, () -> RatingQuestion.class, RatingAnswer::new, () -> RatingAnswer.class),
            new LogicMakers(RatingQuestionLogic::new, () -> RatingQuestionLogic.class, RatingLogicQuestionBuilder::new),
            new ResponseMakers(RatingResponseBuilder::new, RatingResponseBuilder::new),
            new SnapshotMakers(RatingSnapshot::new, () -> RatingSnapshot.class),
            RatingCsvBuilder::new,
            new LayoutIds(R.layout.rating_widget)
    ),
    /**
     * Demographic has its own logic question builder and CSV builder but stores snapshots as
     * Snapshot.NumberOnly.
     */
    Demographic("Demographic-Question",
            new QuestionMakers(DemographicQuestion::new, () -> DemographicQuestion.class, DemographicAnswer::new, () -> DemographicAnswer.class),
            new LogicMakers(DemographicQuestionLogic::new, () -> DemographicQuestionLogic.class, DemographicLogicQuestionBuilder::new),
            new ResponseMakers(DemographicResponseBuilder::new, DemographicResponseBuilder::new),
            new SnapshotMakers(Snapshot.NumberOnly::new, () -> Snapshot.NumberOnly.class),
            DemographicCsvBuilder::new,
            new LayoutIds(R.layout.demographic_widget)
    ),
    /**
     * MenuMatrix uses the plain LayoutIds with one layout, not MatrixLayoutId. It is also not
     * accepted by isMatrixAccordionLayoutPreferred, which throws for it.
     */
    MenuMatrix("Menu-Matrix-Question",
            new QuestionMakers(MenuMatrixQuestion::new, () -> MenuMatrixQuestion.class, MenuMatrixAnswer::new, () -> MenuMatrixAnswer.class),
            new LogicMakers(MenuMatrixQuestionLogic::new, () -> MenuMatrixQuestionLogic.class, MenuMatrixLogicQuestionBuilder::new),
            new ResponseMakers(MenuMatrixResponseBuilder::new, MenuMatrixResponseBuilder::new),
            new SnapshotMakers(MenuMatrixSnapshot::new, () -> MenuMatrixSnapshot.class),
            MenuMatrixCsvBuilder::new,
            new LayoutIds(R.layout.menu_matrix_widget)
    ),
    /**
     * Ranking and Old_Ranking hold identical makers and differ only in the type string they
     * register under.
     */
    Ranking("Ranking-Question",
            new QuestionMakers(RankingQuestion::new, () -> RankingQuestion.class, RankingAnswer::new, () -> RankingAnswer.class),
            new LogicMakers(RankingQuestionLogic::new, () -> RankingQuestionLogic.class, RankingLogicQuestionBuilder::new),
            new ResponseMakers(RankingResponseBuilder::new, RankingResponseBuilder::new),
            new SnapshotMakers(Snapshot.NumberOnly::new, () -> Snapshot.NumberOnly.class),
            RankingCsvBuilder::new,
            new LayoutIds(R.layout.ranking_widget)
    ),
    /**
     * Registered under "Ranking" rather than "Ranking-Question", so get("Ranking") returns this
     * constant and get("Ranking-Question") returns Ranking. Both build RankingQuestion objects,
     * but the makers here receive "Ranking" as their type argument.
     */
    Old_Ranking("Ranking",
            new QuestionMakers(RankingQuestion::new, () -> RankingQuestion.class, RankingAnswer::new, () -> RankingAnswer.class),
            new LogicMakers(RankingQuestionLogic::new, () -> RankingQuestionLogic.class, RankingLogicQuestionBuilder::new),
            new ResponseMakers(RankingResponseBuilder::new, RankingResponseBuilder::new),
            new SnapshotMakers(Snapshot.NumberOnly::new, () -> Snapshot.NumberOnly.class),
            RankingCsvBuilder::new,
            new LayoutIds(R.layout.ranking_widget)
    ),
    /**
     * DateTime follows the full pattern of its own question, answer, logic, response and CSV
     * makers, with a Snapshot.NumberOnly snapshot.
     */
    DateTime("Date-Time-Question",
            new QuestionMakers(DateTimeQuestion::new, () -> DateTimeQuestion.class, DateTimeAnswer::new, () -> DateTimeAnswer.class),
            new LogicMakers(DateTimeQuestionLogic::new, () -> DateTimeQuestionLogic.class, DateTimeLogicQuestionBuilder::new),
            new ResponseMakers(DateTimeResponseBuilder::new, DateTimeResponseBuilder::new),
            new SnapshotMakers(Snapshot.NumberOnly::new, ()-> Snapshot.NumberOnly.class),
            DateTimeCsvBuilder::new,
            new LayoutIds(R.layout.date_time_widget)
    ),
    /**
     * BestWorst supplies its own class for each group, including a dedicated BestWorstSnapshot.
     */
    BestWorst("Best-Worst-Question",
            new QuestionMakers(BestWorstQuestion::new, () -> BestWorstQuestion.class, BestWorstAnswer::new, () -> BestWorstAnswer.class),
            new LogicMakers(BestWorstQuestionLogic::new, () -> BestWorstQuestionLogic.class, BestWorstLogicQuestionBuilder::new),
            new ResponseMakers(BestWorstResponseBuilder::new, BestWorstResponseBuilder::new),
            new SnapshotMakers(BestWorstSnapshot::new, () -> BestWorstSnapshot.class),
            BestWorstCsvBuilder::new,
            new LayoutIds(R.layout.best_worst_widget)
    ),
    /**
     * The null LogicMakers leaves logicMaker, logicClazz and logicQuestionMaker unset, so
     * makeQuestionLogic, makeLogicQuestionBuilder and getLogicClazz return null here. Both
     * response builders, the snapshot and the CSV builder are still set.
     */
    MaxDiff("Max-Diff-Question",
            new QuestionMakers(MaxDiffQuestion::new, () -> MaxDiffQuestion.class, MaxDiffAnswer::new, () -> MaxDiffAnswer.class),
            null,
            new ResponseMakers(MaxDiffResponseBuilder::new, MaxDiffResponseBuilder::new),
            new SnapshotMakers(MaxDiffSnapshot::new, () -> MaxDiffSnapshot.class),
            MaxDiffCsvBuilder::new,
            new LayoutIds(R.layout.max_diff_widget)
    );

    /**
     * Key under which the constant is registered and the argument passed to every TypeMaker. Two
     * constants sharing a value would overwrite each other in the lookup map, and only the later
     * one would be found.
     */
    public final String type;

    /**
     * TypeMaker fields receive the type string when invoked, while Maker fields take no argument.
     * Of these fields, only maker, clazz, type and layoutIds are used without a null check.
     */
    final Configs.TypeMaker<Question> maker;
    final Configs.Clazz<Question> clazz;
    final Configs.TypeMaker<Answer> answerMaker;
    final Configs.Clazz<Answer> answerClazz;
    /**
     * All three logic fields come from one LogicMakers group and are either all set or all null.
     */
    final Configs.TypeMaker<QuestionLogic> logicMaker;
    final Configs.Clazz<QuestionLogic> logicClazz;
    final Configs.Maker<LogicQuestionBuilder> logicQuestionMaker;
    /**
     * Both response fields come from one ResponseMakers group. In every shown constant they point
     * at the same builder class, so the two make methods return separate instances of that class.
     */
    final Configs.Maker<ResponseBuilder> responseMaker;
    final Configs.Maker<ResponseBuilder> logicResponseMaker;
    final Configs.TypeMaker<Snapshot> snapshotMaker;
    final Configs.Clazz<Snapshot> snapshotClazz;
    final Configs.Maker<CsvBuilder> csvMaker;
    /**
     * Read by getWidgetLayoutId without a null check. Both constructors always receive a non-null
     * value, because the short constructor wraps its layout id in a new LayoutIds.
     */
    final LayoutIds layoutIds;

    /**
     * Constructor for questions without answers. It passes null for logic, responses and CSV and
     * wraps the single layout resource in a LayoutIds.
     */
    QuestionConfig(String type,
                   QuestionMakers questionMakers,
                   SnapshotMakers snapshotMakers,
                   int viewResult) {
        this(type, questionMakers, null, null, snapshotMakers, null, new LayoutIds(viewResult));
    }

    /**
     * Unpacks each maker group into flat fields. Only makers is dereferenced unconditionally, so
     * passing a null QuestionMakers would throw here during enum initialisation.
     */
    QuestionConfig(String type,
                   QuestionMakers makers,
                   LogicMakers logicMakers,
                   ResponseMakers responseMakers,
                   SnapshotMakers snapshotMakers,
                   Configs.Maker<CsvBuilder> csvMaker,
                   LayoutIds layoutIds
    ) {
        this.type = type;
        this.maker = makers.maker;
        this.clazz = makers.clazz;
        this.answerMaker = makers.answerMaker;
        this.answerClazz = makers.answerClazz;

        // Each group is checked for null separately, so a constant can drop logic, as MaxDiff
        // does, while keeping responses, snapshots and CSV.
        this.logicMaker = (logicMakers != null ? logicMakers.maker : null);
        this.logicClazz = (logicMakers != null ? logicMakers.clazz : null);
        this.logicQuestionMaker = (logicMakers != null ? logicMakers.questionMaker : null);

        this.responseMaker = (responseMakers != null ? responseMakers.maker : null);
        this.logicResponseMaker = (responseMakers != null ? responseMakers.logicMaker : null);

        this.snapshotMaker = (snapshotMakers != null ? snapshotMakers.maker : null);
        this.snapshotClazz = (snapshotMakers != null ? snapshotMakers.clazz : null);

        this.csvMaker = csvMaker;
        this.layoutIds = layoutIds;

        // An enum constructor cannot read the enum's own non-constant static fields, so the lookup
        // map is held outside this enum. This put runs once per constant and fills the map during
        // class initialisation.
        _QuestionConfig.map.put(type, this);
    }

    /**
     * Not null-guarded, so it depends on every constant supplying a question constructor, which
     * all shown constants do. The new question receives this constant's type string.
     */
    public Question makeQuestion() {
        return maker.make(type);
    }

    public Class<? extends Question> getQuestionClazz() {
        return clazz.get();
    }

    /**
     * Returns null for TextLabel and ImageLabel, whose QuestionMakers carry no answer maker.
     */
    public Answer makeAnswer() {
        return answerMaker == null ? null : answerMaker.make(type);
    }

    public Class<? extends Answer> getAnswerClazz() {
        return answerClazz == null ? null : answerClazz.get();
    }

    /**
     * Returns null for the label types and for MaxDiff, since none of them has a LogicMakers
     * group.
     */
    public QuestionLogic makeQuestionLogic() {
        return logicMaker == null ? null : logicMaker.make(type);
    }

    /**
     * Builds through a no-argument Maker, so the type string is not passed on. Several constants
     * share SingleChoiceLogicQuestionBuilder or LogicQuestionBuilder.
     */
    public LogicQuestionBuilder makeLogicQuestionBuilder() {
        return logicQuestionMaker == null ? null : logicQuestionMaker.make();
    }

    public ResponseBuilder makeResponseBuilder() {
        return responseMaker == null ? null : responseMaker.make();
    }

    /**
     * Null exactly when makeResponseBuilder is null, because both fields come from the same
     * ResponseMakers group.
     */
    public ResponseBuilder makeLogicResponseBuilder() {
        return logicResponseMaker == null ? null : logicResponseMaker.make();
    }

    public Class<? extends QuestionLogic> getLogicClazz() {
        return logicClazz == null ? null : logicClazz.get();
    }

    /**
     * Set for every constant, including the label types, so in practice it returns null only if a
     * SnapshotMakers group is null.
     */
    public Snapshot makeSnapshot() {
        return snapshotMaker == null ? null : snapshotMaker.make(type);
    }

    public Class<? extends Snapshot> getSnapshotClazz() {
        return snapshotClazz == null ? null : snapshotClazz.get();
    }

    /**
     * Returns null only for TextLabel and ImageLabel, which are built through the short
     * constructor.
     */
    public CsvBuilder makeCsvBuilder() {
        return csvMaker == null ? null : csvMaker.make();
    }

    /**
     * The question is passed through, so a MatrixLayoutId can choose its layout per question,
     * while a single-layout LayoutIds can ignore it.
     */
    public int getWidgetLayoutId(Question question) {
        return layoutIds.getWidget(question);
    }

    /**
     * Unknown type strings are logged and returned as null instead of throwing, so callers must
     * handle a null result. For example, get("Ranking") yields Old_Ranking and
     * get("Ranking-Question") yields Ranking.
     */
    public static QuestionConfig get(String questionType) {
        QuestionConfig value = _QuestionConfig.map.get(questionType);
        if (value == null) {
            Logger2.log("unsupported question type: " + questionType);
        }
        return value;
    }

    /**
     * Accepts only SingleChoiceMatrixQuestion or MultiChoicesMatrixQuestion. For example, a
     * single-choice matrix with one row gives false, and a multi-choices matrix gives true unless
     * it contains other HTML tags, whatever its row count.
     */
    public static boolean isMatrixAccordionLayoutPreferred(Question question) {
        // Stored because the ranking and row-count exclusions below apply only to single-choice
        // matrices.
        boolean isSingleChoiceMatrix = question instanceof SingleChoiceMatrixQuestion;

        // Any other question kind, including MenuMatrixQuestion, fails this check.
        if (!isSingleChoiceMatrix && !(question instanceof MultiChoicesMatrixQuestion)) {
            // Thrown so that a caller passing the wrong question kind fails immediately instead of
            // getting a meaningless layout choice.
            throw new IllegalArgumentException("Question is of unexpected type");
        }

        // Ranking-forced single choice matrices and those with a single row never prefer the accordion layout.
        boolean hasLimitedAnswerFormat = isSingleChoiceMatrix &&
                (((SingleChoiceMatrixQuestion) question).isRankingForced() || ((SingleChoiceMatrixQuestion) question).getRowChoices().size() == 1);

        //no accordion layout for questions containing other html tags
        return !hasLimitedAnswerFormat && !HtmlAware.containsAnyTag(question, HtmlAware.Section.Other);
    }
}
