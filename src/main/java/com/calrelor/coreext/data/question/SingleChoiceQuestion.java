/*
 * Builds a single-choice question from an SmQuestion and serves its choices to the rest of the
 * engine. init decides between text and image mode and creates the matching list. It then feeds
 * the answer rows through SmAnswerHelper, which fills that list, indexIdBiMap, quiz points and
 * logic in one pass. A ListMixerHelper is built lazily from those structures on first use and
 * answers every tag, index-mapping and visibility query. init must therefore run before any other
 * method.
 */
package com.calrelor.coreext.data.question;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.ChoiceAnswer;
import com.calrelor.coreext.data.model.SmAnswer;
import com.calrelor.coreext.data.model.SmLogic;
import com.calrelor.coreext.data.model.SmQuestion;
import com.calrelor.coreext.data.quiz.QuestionQuizHelper;
import com.calrelor.nre.data.field.HtmlFormattable;
import com.calrelor.nre.data.field.ImageData;
import com.calrelor.nre.data.field.ImageOption;
import com.calrelor.nre.data.field.NoneOfTheAbove;
import com.calrelor.nre.data.field.OtherChoice;
import com.calrelor.nre.data.field.SingleChoiceField;
import com.calrelor.nre.data.input.FieldInput;
import com.calrelor.nre.data.quiz.QuizItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.logging.Logger2;

import app.render.BooleanUtils;
import app.render.CollectionUtils;

public class SingleChoiceQuestion
        extends InputQuestion
        implements SingleChoiceField,
        OtherChoice.Capable,
        IndexIdBiMap.Getter,
        IndexMixer,
        FunnelChoicesCounter,
        ImageOption.Capable,
        QuizItem.Capable,
        QuizItem,
        QuestionQuizHelper.Handler,
        NoneOfTheAbove {

    /**
     * After init exactly one of choices and figureChoices is non-null, chosen by
     * imageChoiceCapable; list position i matches index i in indexIdBiMap.
     */
    List<String> choices;
    List<Figure> figureChoices;
    IndexIdBiMap indexIdBiMap;
    QuestionOtherChoice otherChoice;
    SortingOptions sortingOptions;

    transient boolean imageChoiceCapable;
    /**
     * Built on the first getMixerHelper call and reused afterwards.
     */
    transient ListMixerHelper mixerHelper;

    QuestionQuizHelper quizHelper;
    /**
     * True when a visible row was flagged as none-of-the-above, which init then stores as the last
     * choice.
     */
    boolean lastChoiceNOTA;

    public SingleChoiceQuestion(final String id) {
        super(id);
    }

    /**
     * In image mode a row without a URL is still added with an empty URL, so figure positions keep
     * matching the indices assigned by SmAnswerHelper.
     */
    private void populateAnswerChoice(SmAnswer answer) {
        final String choiceText = answer.text;
        extractPipingVariables(answer.optionId, choiceText);
        if (imageChoiceCapable) {
            String choiceImageUrl = "";
            if (answer.options != null && answer.options.image != null && answer.options.image.url != null) {
                choiceImageUrl = answer.options.image.url;
            } else {
                Logger2.error("Invalid image url for optionId: %s", answer.optionId);
            }
            figureChoices.add(new Figure(choiceImageUrl, choiceText));
        } else {
            choices.add(choiceText);
        }
    }

    /**
     * The quiz helper is created only when some stored row carries quiz options, which is what
     * makes getQuizItem non-null.
     */
    private void populateQuizItem(SmAnswer answer, int dataIndex) {
        SmAnswer.SmOptions.SmQuizOptions qo = answer.options == null ?
                null : answer.options.quizOptions;

        if (qo == null) {
            return;
        }

        if (quizHelper == null) {
            quizHelper = new QuestionQuizHelper(this);
        }
        quizHelper.assignPoints(dataIndex, qo.score);
    }

    @Override
    public List<HtmlFormattable> getAllHtmlFormattable() {
        // Adds one formattable per choice, bound to its position rather than to a copy of the
        // text.
        List<HtmlFormattable> formattableList = super.getAllHtmlFormattable();
        if (imageChoiceCapable) {
            for (int i = 0; i < figureChoices.size(); i++) {
                formattableList.add(new ChoiceImageUrl(i));
            }
        } else {
            for (int i = 0; i < choices.size(); i++) {
                formattableList.add(new ChoiceHtmlFormattable(i));
            }
        }
        return formattableList;
    }

    @Override
    public List<String> getChoiceTags() {
        return getMixerHelper().getStrings();
    }

    @Override
    public Integer getDataIndex(long seed, int mixedIndex) {
        return getMixerHelper().getDataIndex(seed, mixedIndex);
    }

    @Override
    public int getFunnelChoiceCount() {
        // Counts the mixer's strings, so it follows what the mixer yields rather than the raw
        // list.
        return getChoiceTags().size();
    }

    @Override
    public ImageOption getImageOption() {
        // Text mode leaves figureChoices null, so only image questions report an image option.
        return figureChoices == null ?
                null :
                new ImageOptionImpl();
    }

    @Override
    public IndexIdBiMap getIndexIdBiMap() {
        return indexIdBiMap;
    }

    @Override
    public Set<Integer> getInput(Answer answer) {
        // The set holds at most one index and is empty when answer is null; a non-ChoiceAnswer
        // argument fails the cast.
        Set<Integer> input = new HashSet<>();
        if (answer != null) {
            ChoiceAnswer choiceAnswer = (ChoiceAnswer) answer;
            // The context is switched off only while reading the raw input, and the finally block
            // restores the previous setting even if getInput throws.
            final boolean oldContextEnabled = choiceAnswer.setContextEnabled(false);
            try {
                input.add(choiceAnswer.getInput());
            } finally {
                choiceAnswer.setContextEnabled(oldContextEnabled);
            }
        }
        return input;
    }

    @Override
    public Integer getMixedIndex(long seed, int dataIndex) {
        return getMixerHelper().getMixedIndex(seed, dataIndex);
    }

    /**
     * Text mode hands the choices list and bimap to the helper directly. Image mode wraps each
     * figure with the id stored for the same index, which relies on figure i having been stored as
     * answer index i.
     */
    ListMixerHelper getMixerHelper() {
        if (mixerHelper != null) return mixerHelper;

        if (choices != null) { // text choices
            mixerHelper = new ListMixerHelper(
                    this, choices, indexIdBiMap, sortingOptions);
        } else { // image choices

            List<ListMixerHelper.StringData> imageChoices = new ArrayList<>();
            for (int i = 0; i < figureChoices.size(); i++) {
                Figure figure = figureChoices.get(i);
                ImageStringData imageStringData = new ImageStringData(
                        figure.text,
                        indexIdBiMap.getId(i),
                        figure.url
                );
                imageChoices.add(imageStringData);
            }
            // The copier keeps the option id and URL and replaces only the text, so copies made by
            // the helper stay image entries.
            ListMixerHelper.StringDataCopier copier = (data, origValue) ->
                    new ImageStringData(origValue, data.optionId, (String) data.data);
            mixerHelper = new ListMixerHelper(this, imageChoices, copier, sortingOptions);
        }

        return mixerHelper;
    }

    @Override
    public OtherChoice getOtherChoice() {
        return OtherChoiceWrapper.get(otherChoice, this);
    }

    @Override
    public QuizItem getQuizItem() {
        return quizHelper == null ?
                null : this;
    }

    @Override
    public QuizItem.Result getQuizItemResult(FieldInput answer) {
        // Only valid when getQuizItem returned non-null, since quizHelper is used without a check.
        return quizHelper.getResult(this, (Answer) answer, this);
    }

    @Override
    public Question init(SmQuestion source) {
        super.init(source);

        if (source.displayOptions != null &&
                "image_choice".equals(source.displayOptions.displayType)) {
            imageChoiceCapable = true;
        }

        // The bimap and list are recreated here, so row data from an earlier init does not carry
        // over.
        indexIdBiMap = new IndexIdBiMap();
        if (imageChoiceCapable) {
            figureChoices = new ArrayList<>();
        } else {
            choices = new ArrayList<>();
        }

        if (source.answerRows != null) {
            List<SmAnswer> choices = source.answerRows.items;
            if(!CollectionUtils.isEmptyCollection(choices)) {
                boolean quizEnabled = source.options != null
                        && source.options.quizOptions != null
                        && BooleanUtils.toBoolean(source.options.quizOptions.scoringEnabled);

                SmAnswerHelper helper = new SmAnswerHelper(quizEnabled);

                int size = choices.size();
                for (int i = 0; i < size; i++) {
                    SmAnswer smAnswer = choices.get(i);

                    // Passing the last flag lets the helper append a deferred none-of-the-above
                    // row after every other row; rows A, N(isNa), B are stored as A=0, B=1, N=2.
                    helper.init(smAnswer, i == size - 1);
                }

                if (quizHelper != null) {
                    // source.options is non-null here because quizHelper can only exist when
                    // quizEnabled, which required source.options.quizOptions.
                    quizHelper.initFeedback(source.options.quizOptions);
                }

                initLogic(helper.logicList);
                lastChoiceNOTA = helper.notaAnswer != null;
            }
        }

        if (source.answerOther != null && BooleanUtils.evaluate(source.answerOther.visible)) {
            otherChoice = new QuestionOtherChoice();
            otherChoice.init(
                    source.answerOther,
                    source.validation,
                    this);
        }
        // Null unless sorting is enabled; it is read only when the mixer helper is built later.
        sortingOptions = SortingOptions.get(source.sorting);
        return this;
    }

    @Override
    public boolean isOptionVisible(long seed, String optionId) {
        return getMixerHelper().isOptionVisible(seed, optionId);
    }

    @Override
    public boolean isSingleChoice() {
        return true;
    }

    @Override
    public boolean lastChoiceNOTA() {
        return lastChoiceNOTA;
    }

    /**
     * The image-mode formattable: setString swaps in a new Figure with the same text and reports
     * the new tag against the old one through addImageTag.
     */
    class ChoiceImageUrl implements HtmlFormattable.ImageUrl {
        final int choiceIndex;

        public ChoiceImageUrl(int choiceIndex) {
            this.choiceIndex = choiceIndex;
        }

        @Override
        public String getString() {
            return figureChoices.get(choiceIndex).getUrl();
        }

        @Override
        public void setString(String newValue) {
            Figure oldFigure = figureChoices.get(choiceIndex);
            Figure newFigure = new Figure(
                    newValue,
                    oldFigure.getText());
            figureChoices.set(choiceIndex, newFigure);
            addImageTag(newFigure.tag(), oldFigure.tag());
        }
    }

    class ChoiceHtmlFormattable implements HtmlFormattable {
        final int choiceIndex;

        ChoiceHtmlFormattable(int choiceIndex) {
            this.choiceIndex = choiceIndex;
        }

        @Override
        public String getString() {
            return choices.get(choiceIndex);
        }

        @Override
        public void setString(String newValue) {
            String old = choices.get(choiceIndex);
            choices.set(choiceIndex, newValue);
            addImageTag(newValue, old);
        }
    }

    class ImageOptionImpl implements ImageOption {

        @Override
        public List<ImageData> getImageChoices() {
            // In image mode the helper's entries are the ImageStringData objects built in
            // getMixerHelper.
            return (List)getMixerHelper().getStringDataList();
        }

    }

    /**
     * Adds rows in order while counting only stored rows, so hidden rows use no index; a
     * none-of-the-above row is held back until the last row has been seen.
     */
    class SmAnswerHelper {
        SmAnswer notaAnswer;
        boolean quizEnabled;
        int answerIndex;
        List<SmLogic> logicList;

        SmAnswerHelper(boolean quizEnabled) {
            this.quizEnabled = quizEnabled;
        }

        private void addAnswer(SmAnswer smAnswer, boolean allowNotaAnswer) {
            if (!BooleanUtils.evaluate(smAnswer.visible)) {
                return;
            }

            // On the first pass a flagged row is stashed, not stored. If several rows are flagged,
            // each replaces the previous one, so only the last is appended.
            if (allowNotaAnswer && smAnswer.options != null
                    && BooleanUtils.toBoolean(smAnswer.options.isNa)) {
                notaAnswer = smAnswer;
                return;
            }
            
            populateAnswerChoice(smAnswer);
            if (quizEnabled) {
                populateQuizItem(smAnswer, answerIndex);
            }
            indexIdBiMap.put(answerIndex, smAnswer.optionId);

            if (smAnswer.options != null &&
                    smAnswer.options.logic != null) {
                if (logicList == null) {
                    logicList = new ArrayList<>();
                }
                logicList.add(smAnswer.options.logic);
            }
            // Incremented only after a row is stored, keeping indices dense, for example 0 and 1
            // when the middle of three rows is hidden.
            answerIndex++;
        }

        void init(SmAnswer smAnswer, boolean last) {
            this.addAnswer(smAnswer, true);

            // The second pass disallows the flag so the stashed row is stored normally; when the
            // final row is itself the flagged row, it is stashed and stored in the same call.
            if (last && notaAnswer != null) {
                this.addAnswer(notaAnswer, false);
            }
        }

    }

}
