/*
 * Date and time input question set up from an SmQuestion by init: visible answer rows become
 * labelled choices with an index-to-option-id map, the type subtype turns off the date or time
 * part, the validation type picks the date order, and a date-time constraint is added only when
 * both parts stay on. Choice strings, mixed and data index mapping, and option visibility all go
 * through a ListMixerHelper built lazily from the choices, map and sorting options.
 * LabelHtmlFormattable lets HTML formatting rewrite each choice label in place.
 */
package com.calrelor.coreext.data.question;

import app.render.BooleanUtils;
import app.render.CollectionUtils;

import com.calrelor.coreext.data.constraint.ConstraintConfig;
import com.calrelor.coreext.data.constraint.ConstraintHelper;
import com.calrelor.coreext.data.model.SmAnswer;
import com.calrelor.coreext.data.model.SmQuestion;
import com.calrelor.nre.data.field.ChoiceCounter;
import com.calrelor.nre.data.field.DateTimeField;
import com.calrelor.nre.data.field.HtmlFormattable;

import java.util.ArrayList;
import java.util.List;

public class DateTimeQuestion extends InputQuestion implements DateTimeField, IndexMixer, IndexIdBiMap.Getter, ChoiceCounter {
    private static final String DATE_ONLY_SUBTYPE = "date_only";
    private static final String TIME_ONLY_SUBTYPE = "time_only";

    private static final String DATE_FORMAT_US = "date_us";
    private static final String DATE_FORMAT_INTL = "date_intl"; // day, month, year

    /**
     * Both start true, and init turns off at most one of them.
     */
    private boolean hasDateInfo = true;
    private boolean hasTimeInfo = true;

    private SortingOptions sortingOptions;
    private IndexIdBiMap indexIdBiMap;
    private List<String> choices;
    /**
     * MonthDayYear stays when the validation type is neither "date_us" nor "date_intl".
     */
    private DateTimeField.DateFormat dateFormat = DateTimeField.DateFormat.MonthDayYear;

    public DateTimeQuestion(String id) {
        super(id);
    }

    @Override
    public List<String> getChoices() {
        return getMixerHelper().getStrings();
    }

    /**
     * Transient, so it is left out of Java serialization; it is built from choices, indexIdBiMap
     * and sortingOptions as they stand at the first call and is not rebuilt afterwards.
     */
    transient ListMixerHelper mixerHelper;

    ListMixerHelper getMixerHelper() {
        if (mixerHelper == null) {
            mixerHelper = new ListMixerHelper(this, choices, indexIdBiMap, sortingOptions);
        }
        return mixerHelper;
    }

    @Override
    public IndexIdBiMap getIndexIdBiMap() {
        return indexIdBiMap;
    }

    @Override
    public Integer getDataIndex(long questionId, int answerIndex) {
        return getMixerHelper().getDataIndex(questionId, answerIndex);
    }

    @Override
    public Integer getMixedIndex(long questionId, int dataIndex) {
        return getMixerHelper().getMixedIndex(questionId, dataIndex);
    }

    @Override
    public boolean isOptionVisible(long questionId, String optionId) {
        return getMixerHelper().isOptionVisible(questionId, optionId);
    }

    @Override
    public List<HtmlFormattable> getAllHtmlFormattable() {
        final List<HtmlFormattable> list = super.getAllHtmlFormattable();

        // One formattable per raw choice, keyed by position, so setString writes back into the
        // same slot.
        for (int i = 0; i < choices.size(); ++i) {
            list.add(new LabelHtmlFormattable(i));
        }

        return list;
    }

    @Override
    public boolean hasDateInfo() {
        return hasDateInfo;
    }

    @Override
    public boolean hasTimeInfo() {
        return hasTimeInfo;
    }

    @Override
    public DateTimeField.DateFormat getDateFormat() {
        return dateFormat;
    }

    @Override
    public Question init(SmQuestion item) {
        super.init(item);

        indexIdBiMap = new IndexIdBiMap();

        choices = new ArrayList<>();

        do {
            final SmQuestion.SmAnswers answerRows = item.answerRows;
            if (answerRows == null) {
                break;
            }

            final List<SmAnswer> items = answerRows.items;
            if (CollectionUtils.isEmptyCollection(items)) {
                break;
            }

            // Counts visible rows only: for rows hidden, "A", "B" the indices are A = 0 and B = 1.
            int i = 0;
            for (SmAnswer answer : items) {
                if (!BooleanUtils.evaluate(answer.visible)) {
                    continue;
                }

                choices.add(answer.text);
                extractPipingVariables(answer.optionId, answer.text);

                indexIdBiMap.put(i++, answer.optionId);
            }
        } while (false);

        final String subtype = item.type.subtype;
        // "date_only" clears the time part and "time_only" clears the date part; any other subtype
        // keeps both.
        if (DATE_ONLY_SUBTYPE.equals(subtype)) {
            hasTimeInfo = false;

        } else if (TIME_ONLY_SUBTYPE.equals(subtype)) {
            hasDateInfo = false;
        }

        // item.validation and item.type are read without null checks, so init expects both to be
        // present.
        final String validation = item.validation.type;
        if (DATE_FORMAT_US.equals(validation)) {
            dateFormat = DateTimeField.DateFormat.MonthDayYear;

        } else if (DATE_FORMAT_INTL.equals(validation)) {
            dateFormat = DateTimeField.DateFormat.DayMonthYear;
        }

        // Only combined date-and-time fields get this constraint; date-only and time-only fields
        // get none here.
        if (hasDateInfo && hasTimeInfo) {
            addConstraint(ConstraintHelper.makeConstraint(ConstraintConfig.DateTime, item.validation.text));
        }

        // Set after choices and the map so the helper built on first use sees all three.
        sortingOptions = SortingOptions.get(item.sorting);

        return this;
    }

    class LabelHtmlFormattable implements HtmlFormattable {
        final int labelIndex;

        LabelHtmlFormattable(int labelIndex) {
            this.labelIndex = labelIndex;
        }

        @Override
        public String getString() {
            return choices.get(labelIndex);
        }

        @Override
        public void setString(String string) {
            // Receives the new label and the old one still in place, so it must run before the
            // set.
            addImageTag(string, getString());
            choices.set(labelIndex, string);
        }
    }

    @Override
    public int getChoiceCount() {
        // Counts the helper's strings, not the raw choices list.
        return getChoices().size();
    }
}
