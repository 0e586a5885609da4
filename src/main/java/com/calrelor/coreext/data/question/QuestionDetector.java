/*
 * Classifies a parsed SmQuestion into the type string of the QuestionConfig that should build it.
 * The constructor looks up the family, subtype and name strings of the question type in reverse
 * maps, built from the three enums in a static block. It also keeps the display type and prepares
 * a diagnostic description. getQuestionConfigType then chooses: a slider display type wins
 * outright, otherwise a switch on family and subtype decides, and a null result is logged as
 * unsupported. Fields are not changed after construction.
 */
package com.calrelor.coreext.data.question;

import com.calrelor.coreext.data.model.SmQuestion;

import java.util.HashMap;
import java.util.Map;

import app.logging.Logger2;

import app.render.CollectionUtils;

public class QuestionDetector {
    private static final String SLIDER_DISPLAY_TYPE = "slider";
    private static final String EMOJI_DISPLAY_TYPE = "emoji";

    /**
     * Reverse lookup from a type string to its enum constant, filled once in the static
     * initializer below; a string with no match gives null from get.
     */
    static final Map<String, QuestionFamily> gQuestionFamilyMap = new HashMap<>();
    static final Map<String, QuestionSubtype> gQuestionSubtypeMap = new HashMap<>();
    static final Map<String, QuestionName> gQuestionNameMap = new HashMap<>();
    static {
        for (QuestionFamily item : QuestionFamily.values()) {
            gQuestionFamilyMap.put(item.getName(), item);
        }
        for (QuestionSubtype item : QuestionSubtype.values()) {
            gQuestionSubtypeMap.put(item.getName(), item);
        }
        for (QuestionName item : QuestionName.values()) {
            gQuestionNameMap.put(item.getName(), item);
        }
    }

    /**
     * Family names as they appear in the question type; mValue is a separate numeric code that
     * this class never reads.
     */
    public enum QuestionFamily {
        QUESTION_FAMILY_SINGLE_CHOICE           (0, "single_choice"),
        QUESTION_FAMILY_MULTIPLE_CHOICE         (1, "multiple_choice"),
        QUESTION_FAMILY_MATRIX                  (2, "matrix"),
        QUESTION_FAMILY_OPEN_ENDED              (3, "open_ended"),
        QUESTION_FAMILY_DEMOGRAPHIC             (4, "demographic"),
        QUESTION_FAMILY_DATETIME                (5, "datetime"),
        QUESTION_FAMILY_PRESENTATION            (6, "presentation"),
        QUESTION_FAMILY_BANK                 (7,    "???bank???"),
        ;



        private final int mValue;
        private final String mName;

        QuestionFamily(int value, String name) {
            mValue = value;
            mName = name;
        }

        public String getName(){
            return mName;
        }

        public int getValue() {
            return mValue;
        }
    }


    /**
     * One subtype can lead to different config types depending on the family: multi gives
     * MultiTexts for open_ended but MultiChoicesMatrix for matrix.
     */
    public enum QuestionSubtype {
        QUESTION_SUBTYPE_VERTICAL               (0, "vertical"),
        QUESTION_SUBTYPE_VERTICAL_TWO_COLUMNS   (1, "vertical_two_col"),
        QUESTION_SUBTYPE_VERTICAL_THREE_COLUMNS (2, "vertical_three_col"),
        QUESTION_SUBTYPE_HORIZONTAL             (3, "horiz"),
        QUESTION_SUBTYPE_MENU                   (4, "menu"), //also for MATRIX

        QUESTION_SUBTYPE_SINGLE_ANSWER          (5, "single"),
        QUESTION_SUBTYPE_MULTIPLE_ANSWER        (6, "multi"),
        QUESTION_SUBTYPE_MATRIX_RATING          (7, "rating"),
        QUESTION_SUBTYPE_MATRIX_RANKING         (8, "ranking"),
        QUESTION_SUBTYPE_NUMERICAL              (9, "numerical"),
        QUESTION_SUBTYPE_ESSAY                  (10, "essay"),
        QUESTION_SUBTYPE_DEMOGRAPHIC_US         (11, "us"),
        QUESTION_SUBTYPE_DEMOGRAPHIC_INTERNATIONAL (12, "international"),
        QUESTION_SUBTYPE_DATETIME_DATE_ONLY     (13, "date_only"),
        QUESTION_SUBTYPE_DATETIME_TIME_ONLY     (14, "time_only"),
        QUESTION_SUBTYPE_DATETIME_BOTH          (15, "both"),
        QUESTION_SUBTYPE_PRESENTATION_IMAGE     (16, "image"),
        QUESTION_SUBTYPE_PRESENTATION_DESCRIPTIVE_TEXT (17, "descriptive_text"),
        QUESTION_SUBTYPE_MATRIX_BEST_WORST      (18, "best_worst"),
        QUESTION_SUBTYPE_MATRIX_MAX_DIFF        (19, "max_diff"),





        ;

        private final int mValue;
        private final String mName;

        QuestionSubtype(int value, String name) {
            mValue = value;
            mName = name;
        }

        public String getName(){
            return mName;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * Only the net promoter score name changes detection, turning a matrix rating question into an
     * NPS question.
     */
    public enum QuestionName {
        QUESTION_NAME_UNKNOWN   (0, ""),
        QUESTION_NAME_NPS       (1, "net_promoter_score");

        final int mValue;
        final String mName;

        QuestionName(int value, String name) {
            mValue = value;
            mName = name;
        }

        public String getName() {
            return mName;
        }

        public int getValue() {
            return mValue;
        }
    }

    private QuestionFamily mQuestionFamily;
    private String mFamilyString;

    private QuestionSubtype mQuestionSubtype;
    private String mSubtypeString;

    private QuestionName mQuestionName;
    private String mNameString;

    private String mDisplayType;
    private String mQuestionInfo;

    /**
     * smQuestion.type must be non-null, since its fields are read without a check. An unmatched
     * family or subtype stays null, while an unmatched or missing name becomes
     * QUESTION_NAME_UNKNOWN. The info string is built last so that toString reports the detected
     * values.
     */
    public QuestionDetector(final SmQuestion smQuestion) {
        SmQuestion.SmType smQuestionType = smQuestion.type;
        mFamilyString = smQuestionType.family;
        mQuestionFamily = gQuestionFamilyMap.get(mFamilyString);

        mSubtypeString = smQuestionType.subtype;
        mQuestionSubtype = gQuestionSubtypeMap.get(mSubtypeString);

        mNameString = smQuestionType.name;
        mQuestionName = gQuestionNameMap.get(mNameString);
        mQuestionName = (mQuestionName == null) ? QuestionName.QUESTION_NAME_UNKNOWN : mQuestionName;

        SmQuestion.SmDisplayOptions displayOptions = smQuestion.displayOptions;
        if (displayOptions != null) {
            mDisplayType = displayOptions.displayType;
        }

        // Only the first heading is read, and only for the log message.
        String questionTitle = null;
        if (!CollectionUtils.isEmptyCollection(smQuestion.headings)) {
            questionTitle = smQuestion.headings.get(0).heading;
        }
        mQuestionInfo =   "survey id: " + smQuestion.surveyId
                        + ", question title: " + questionTitle
                        + ", question id: " + smQuestion.questionId
                        + ", " + toString();
    }

    /**
     * Example: family matrix, subtype rating and name net_promoter_score give NPS. The same
     * question with another name and display type emoji gives Rating, and with neither it gives
     * SingleChoiceMatrix.
     */
    private String _getQuestionConfigType() {
        String configType = null;
        // An unknown family is unsupported; an unknown subtype takes its family's default branch
        // (vertical is listed in none of the subtype switches).
        if (mQuestionFamily == null) {
            return null;
        }
        final QuestionSubtype subtype = mQuestionSubtype != null ? mQuestionSubtype : QuestionSubtype.QUESTION_SUBTYPE_VERTICAL;

        // Families with no case here, such as QUESTION_FAMILY_BANK, leave configType null and are
        // reported as unsupported.
        switch (mQuestionFamily) {
            case QUESTION_FAMILY_SINGLE_CHOICE:
                switch (subtype) {
                    case QUESTION_SUBTYPE_MENU:
                        configType = QuestionConfig.Dropdown.type;
                    break;
                    default:
                        configType = QuestionConfig.SingleChoice.type;
                    break;
                }
            break;

            case QUESTION_FAMILY_MULTIPLE_CHOICE:
                switch (subtype) {
                    case QUESTION_SUBTYPE_MENU:
                        configType = QuestionConfig.Dropdown.type;
                    break;
                    default:
                        configType = QuestionConfig.MultiChoices.type;
                    break;
                }
            break;

            // Open-ended is the only family here whose unmatched subtypes yield null, so an
            // unknown or vertical subtype counts as unsupported.
            case QUESTION_FAMILY_OPEN_ENDED:
                switch (subtype) {
                    case QUESTION_SUBTYPE_SINGLE_ANSWER:    //One Line Text
                        configType = QuestionConfig.SingleText.type;
                    break;

                    // Multiple-answer and numerical open-ended questions share the MultiTexts
                    // config type.
                    case QUESTION_SUBTYPE_MULTIPLE_ANSWER: //Multiple Text
                    //FALL THROUGH
                    case QUESTION_SUBTYPE_NUMERICAL:
                        configType = QuestionConfig.MultiTexts.type;
                    break;

                    case QUESTION_SUBTYPE_ESSAY:
                        configType = QuestionConfig.CommentBox.type;
                    break;

                    default:
                    break;
                }
            break;

            case QUESTION_FAMILY_MATRIX:
                switch (subtype) {
                    case QUESTION_SUBTYPE_MENU:
                        configType = QuestionConfig.MenuMatrix.type;
                    break;

                    case QUESTION_SUBTYPE_MULTIPLE_ANSWER:
                        configType = QuestionConfig.MultiChoicesMatrix.type;
                    break;

                    // The NPS name is checked before the emoji display type, so an NPS question
                    // shown as emoji still becomes NPS.
                    case QUESTION_SUBTYPE_MATRIX_RATING:
                        if (mQuestionName == QuestionName.QUESTION_NAME_NPS) {
                            configType = QuestionConfig.NPS.type;
                        } else if (EMOJI_DISPLAY_TYPE.equals(mDisplayType)) {
                            configType = QuestionConfig.Rating.type;
                        } else {
                            configType = QuestionConfig.SingleChoiceMatrix.type;
                        }
                    break;

                    case QUESTION_SUBTYPE_MATRIX_RANKING:
                        configType = QuestionConfig.Ranking.type;
                    break;

                    case QUESTION_SUBTYPE_MATRIX_BEST_WORST:
                        configType = QuestionConfig.BestWorst.type;
                    break;

                    case QUESTION_SUBTYPE_MATRIX_MAX_DIFF:
                        configType = QuestionConfig.MaxDiff.type;
                    break;

                    default:
                        configType = QuestionConfig.SingleChoiceMatrix.type;
                    break;
                }
            break;

            // Demographic and datetime ignore the subtype, so us or international and the date or
            // time variants each share one config type.
            case QUESTION_FAMILY_DEMOGRAPHIC:
                configType = QuestionConfig.Demographic.type;
            break;

            case QUESTION_FAMILY_DATETIME:
                configType = QuestionConfig.DateTime.type;
            break;

            // This branch tests the raw mQuestionSubtype, so a missing subtype gives TextLabel,
            // the same as any subtype other than image.
            case QUESTION_FAMILY_PRESENTATION:
                if (mQuestionSubtype == QuestionSubtype.QUESTION_SUBTYPE_PRESENTATION_IMAGE){
                    configType = QuestionConfig.ImageLabel.type;
                } else {
                    configType = QuestionConfig.TextLabel.type;
                }
            break;

            default:
            break;
        }

        return configType;
    }

    /**
     * The slider display type is checked before family and subtype, so a slider question of any
     * family gets the Slider config. A null result is logged with the survey id, question title
     * and question id, then returned.
     */
    public String getQuestionConfigType() {
        String configType = null;
        if (SLIDER_DISPLAY_TYPE.equals(mDisplayType)) {
            configType = QuestionConfig.Slider.type;
        } else {
            configType = _getQuestionConfigType();
        }

        if (configType == null) {
            Logger2.warn("unsupported question: " + mQuestionInfo);
        }
        return configType;
    }

    /**
     * Shows both the resolved enums and the raw strings, so an unmatched value appears as null
     * next to the string that failed to match.
     */
    @Override
    public String toString() {
        return "QuestionDetector{" +
                "mQuestionFamily=" + mQuestionFamily +
                ", mQuestionSubtype=" + mQuestionSubtype +
                ", mQuestionName=" + mQuestionName +
                ", mDisplayType='" + mDisplayType + '\'' +
                ", mFamilyString='" + mFamilyString + '\'' +
                ", mSubtypeString='" + mSubtypeString + '\'' +
                ", mNameString='" + mNameString + '\'' +
                '}';
    }
}
