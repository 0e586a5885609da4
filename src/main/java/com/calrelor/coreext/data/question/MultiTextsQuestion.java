/*
 * Models a question with a list of text inputs, one per visible answer row of an SmQuestion. init
 * fills the raw choice texts and the index-to-optionId map and reads the sorting options; the
 * other methods assume it has run. Choice text, counts, index mixing and option visibility all go
 * through one lazily built ListMixerHelper. Inner adapters let each raw choice string be rewritten
 * as HTML in place.
 */
package com.calrelor.coreext.data.question;

import com.calrelor.coreext.data.constraint.StringConstraintCapable;
import com.calrelor.coreext.data.model.SmAnswer;
import com.calrelor.coreext.data.model.SmQuestion;
import com.calrelor.nre.data.field.ChoiceCounter;
import com.calrelor.nre.data.field.HtmlFormattable;
import com.calrelor.nre.data.field.MultiTextsField;

import java.util.ArrayList;
import java.util.List;

import app.render.BooleanUtils;
import app.render.CollectionUtils;

public class MultiTextsQuestion extends InputQuestion implements MultiTextsField, IndexMixer, IndexIdBiMap.Getter, FunnelChoicesCounter,
    ChoiceCounter, StringConstraintCapable {

    List<String> choices;
    IndexIdBiMap indexIdBiMap;
    SortingOptions sortingOptions;

    /**
     * Created on first use from choices, indexIdBiMap and sortingOptions as they are at that
     * moment. Being transient, it is left out of Java serialization and is rebuilt lazily
     * afterwards.
     */
    transient ListMixerHelper mixerHelper;

    public MultiTextsQuestion(String id) {
        super(id);
    }

    @Override
    public List<HtmlFormattable> getAllHtmlFormattable() {
        List<HtmlFormattable> htmlFormattables = super.getAllHtmlFormattable();

        // Iterates the raw list, so there is one adapter per visible choice in data order,
        // whatever the mixed order.
        for (int i = 0; i < choices.size(); i++) {
            htmlFormattables.add(new ChoiceHtmlFormattable(i));
        }

        return htmlFormattables;
    }

    @Override
    public int getChoiceCount() {
        return getChoices().size();
    }

    @Override
    public List<String> getChoices() {
        return getMixerHelper().getStrings();
    }

    @Override
    public Integer getDataIndex(long seed, int mixedIndex) {
        return getMixerHelper().getDataIndex(seed, mixedIndex);
    }

    @Override
    public int getFunnelChoiceCount() {
        return getChoices().size();
    }

    @Override
    public IndexIdBiMap getIndexIdBiMap() {
        return indexIdBiMap;
    }

    @Override
    public Integer getMixedIndex(long seed, int dataIndex) {
        return getMixerHelper().getMixedIndex(seed, dataIndex);
    }

    ListMixerHelper getMixerHelper() {
        if (mixerHelper == null) {
            mixerHelper = new ListMixerHelper(this, choices, indexIdBiMap, sortingOptions);
        }
        return mixerHelper;
    }

    @Override
    public Question init(SmQuestion smQuestion) {
        super.init(smQuestion);

        indexIdBiMap = new IndexIdBiMap();
        choices = new ArrayList<>();
        if (smQuestion.answerRows != null && !CollectionUtils.isEmptyCollection(smQuestion.answerRows.items)) {

            // Only visible answers advance i, which keeps indices 0..n-1 aligned with choices.
            // Visibility [false, true, true] gives indices 0 and 1 to the second and third option
            // ids.
            int i = 0;
            for (SmAnswer smAnswer : smQuestion.answerRows.items) {
                if (BooleanUtils.evaluate(smAnswer.visible)) {
                    choices.add(smAnswer.text);
                    extractPipingVariables(smAnswer.optionId, smAnswer.text);
                    indexIdBiMap.put(i, smAnswer.optionId);
                    i++;
                }
            }
        }

        sortingOptions = SortingOptions.get(smQuestion.sorting);
        return this;
    }

    @Override
    public boolean isOptionVisible(long seed, String optionId) {
        return getMixerHelper().isOptionVisible(seed, optionId);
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
        public void setString(String htmlString) {
            // addImageTag sees both the new text and the text it replaces before the raw entry at
            // this index is overwritten.
            addImageTag(htmlString, getString());
            choices.set(choiceIndex, htmlString);
        }
    }
}
