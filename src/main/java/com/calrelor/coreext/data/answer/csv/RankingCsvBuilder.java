/*
 * Exports a ranking question as one column per item. The question row lists the items, and the
 * answer row shows, for each item, the forRank entry it was given.
 */
package com.calrelor.coreext.data.answer.csv;

import com.calrelor.coreext.data.answer.RankingAnswer;
import com.calrelor.coreext.data.question.RankingQuestion;
import com.calrelor.nre.data.field.RankingField;

import java.util.HashMap;
import java.util.Map;

public class RankingCsvBuilder extends CsvBuilder {
    public RankingCsvBuilder() {
        super();
    }

	@Override
    protected void buildSurveyMeta() {
        final RankingQuestion rankingQuestion = (RankingQuestion)getQuestion();
        // The title covers the first item column, so only the rest get empty header cells.
        for (int c = 1; c < rankingQuestion.getChoices().forRow().size(); ++c) {
            addEntry(null); // there's always a label
        }
    }

    @Override
    protected void buildQuestionMeta() {
        final RankingQuestion rankingQuestion = (RankingQuestion)getQuestion();
        for (String choice : rankingQuestion.getChoices().forRow()) {
            addHtmlEncodedEntry(choice);
        }
    }

    @Override
    protected void buildAnswer() {
        final RankingAnswer rankingAnswer = (RankingAnswer) getAnswer();
        Map<Integer, Integer> choices = rankingAnswer != null ? rankingAnswer.getInput() : null;
        if (choices == null) {
            choices = new HashMap<>();
        }
        final RankingQuestion rankingQuestion = (RankingQuestion)getQuestion();
        final RankingField.Choices questionChoices = rankingQuestion.getChoices();
        for (int c = 0; c < questionChoices.forRow().size(); ++c) {
            // The answer maps item index to a position in the forRank list. Null, negative or
            // out-of-range values give an empty cell instead of a lookup; e.g. item 0 mapped to 1
            // shows forRank's second entry.
            Integer orderedChoice = choices.get(c);
            String selected = orderedChoice == null || orderedChoice == -1 || orderedChoice < 0 || orderedChoice >= questionChoices.forRank().size() ? null : questionChoices.forRank().get(orderedChoice);
            addHtmlEncodedEntry(selected);
        }
    }
}
