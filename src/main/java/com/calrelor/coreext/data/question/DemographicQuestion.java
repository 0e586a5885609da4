/*
 * Demographic (multi-field) input question set up by init from an SmQuestion: each visible answer
 * row becomes a field label mapped by visible index to its option id, rows flagged required go
 * into requiredIndices, and a state row inside a US-subtype question sets the state dropdown
 * index. getChoices returns the labels with piping values applied through the index-to-id map.
 */
package com.calrelor.coreext.data.question;

import app.render.BooleanUtils;
import app.render.CollectionUtils;

import com.calrelor.coreext.data.constraint.ConstraintConfig;
import com.calrelor.coreext.data.constraint.ConstraintHelper;
import com.calrelor.coreext.data.constraint.StringConstraintCapable;
import com.calrelor.coreext.data.model.SmAnswer;
import com.calrelor.coreext.data.model.SmQuestion;
import com.calrelor.nre.data.field.DemographicField;
import com.calrelor.nre.data.input.SkipEmptyInputCheck;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DemographicQuestion extends InputQuestion implements DemographicField, StringConstraintCapable, SkipEmptyInputCheck, IndexIdBiMap.Getter  {
    private static final String STATE_SUBTYPE = "state";
    private static final String US_SUBTYPE = "us";
    private IndexIdBiMap indexIdBiMap;
    private List<String> choices;
    private Set<Integer> requiredIndices;
    /**
     * -1 means no state dropdown; it changes only when a row has subtype "state" in a question
     * whose subtype is "us".
     */
    private int mStateDropdownIndex = -1;

    public DemographicQuestion(String id) {
        super(id);
    }

    @Override
    public List<String> getChoices() {
        return applyPipingValues(choices, indexIdBiMap);
    }

    @Override
    public IndexIdBiMap getIndexIdBiMap() {
        return indexIdBiMap;
    }

    @Override
    public Set<Integer> getRequiredIndices() {
        return requiredIndices;
    }

    @Override
    public int getStateDropdownIndex() {
        return mStateDropdownIndex;
    }

    @Override
    public Question init(SmQuestion item) {
        super.init(item);

        indexIdBiMap = new IndexIdBiMap();

        choices = new ArrayList<>();

        requiredIndices = new HashSet<>();

        do {
            final SmQuestion.SmAnswers answerRows = item.answerRows;
            if (answerRows == null) {
                break;
            }

            final List<SmAnswer> items = answerRows.items;
            if (CollectionUtils.isEmptyCollection(items)) {
                break;
            }

            // Visible index: hidden rows are skipped without being counted, so requiredIndices and
            // mStateDropdownIndex use the same numbering as choices.
            int i = 0;
            for (SmAnswer answer : items) {
                if (!BooleanUtils.evaluate(answer.visible)) {
                    continue;
                }

                final SmAnswer.SmOptions options = answer.options;
                if (options != null) {
                    final Boolean required = options.isRequired;
                    // A null or false isRequired leaves the field optional.
                    if (required != null && required) {
                        requiredIndices.add(i);
                    }
                }

                // If several rows match, the last one wins.
                if (STATE_SUBTYPE.equals(answer.subtype) && US_SUBTYPE.equals(item.type.subtype)) {
                    mStateDropdownIndex = i;
                }

                choices.add(answer.text);
                extractPipingVariables(answer.optionId, answer.text);
                indexIdBiMap.put(i++, answer.optionId);
            }
        } while (false);

        final SmQuestion.SmRequired required = item.required;
        // The question-wide constraint uses the inherited requiredErrorMessage and is added
        // whether or not any single field is required.
        if (required != null && BooleanUtils.toBoolean(required.enabled)) {
            addConstraint(ConstraintHelper.makeConstraint(ConstraintConfig.Demographic, requiredErrorMessage));
        }

        // With no field marked required, answerRequired becomes false even when required.enabled
        // added the constraint above.
        if (requiredIndices.isEmpty()) {
            answerRequired = false;
        }

        return this;
    }
}
