/*
 * Holds a question's title either as one plain label or as a list of A/B variants, and initTitle
 * fills only one of the two from the model's headings. getTitle pipes the plain label, or asks a
 * lazily built helper for the chosen variant and stores the piped text back in that helper. The
 * inner formattable classes expose the label or each variant text for HTML rewriting. A table
 * found in any of them sets one shared flag, which switches image links to file URLs and answers
 * tableInProperty for the title.
 */
package com.calrelor.coreext.data.question;

import com.calrelor.coreext.data.model.SmQuestion;
import com.calrelor.nre.data.field.DisplayTextField;
import com.calrelor.nre.data.field.HtmlFormattable;
import com.calrelor.nre.data.field.TableAware;

import java.util.ArrayList;
import java.util.List;

import app.render.CollectionUtils;

public class TextLabelQuestion extends Question implements DisplayTextField, ABLabel.Capable {
    String label; // it could be null, use #label == null to judge
    // if there is no text, then there is an list of AB choices
    List<ABLabel.Data> abLabelDataList;
    /**
     * Built on first use by getABLabelHelper; transient, so Java serialization skips it and it is
     * rebuilt after deserialization.
     */
    transient ABLabelHelper abLabelHelper;
    // if there is a table in label, should use file url instead of image url
    boolean tableInLabel;

    public TextLabelQuestion(final String id) {
        super(id);
    }

    @Override
    public ABLabel getABLabel() {
        // Each call returns a new wrapper over the live list and helper, so null here means no A/B
        // variants were set up.
        return abLabelDataList != null ? new _ABLabel() : null;
    }

    protected final ABLabelHelper getABLabelHelper() {
        // Stays null for a plain label, and getTitle relies on that null to choose the label
        // branch.
        if (abLabelHelper == null && abLabelDataList != null) {
            abLabelHelper = ABLabelHelper.get(this, abLabelDataList, "text");
        }
        return abLabelHelper;
    }

    @Override
    public ABTitle getABTitle() {
        return null;
    }

    @Override
    public String getTitle() {
        // initTitle saw no headings, so neither form exists and the superclass title applies.
        if (label == null && abLabelDataList == null) {
            return super.getTitle();
        }
        ABLabelHelper helper = getABLabelHelper();
        if (helper == null) {
            return applyPipingValues(label, "TITLE_KEY");
        } else {
            // The helper chooses the variant, and the piped text is recorded under that variant's
            // own piping key rather than TITLE_KEY.
            ABLabel.Data data = helper.getData();
            String title = applyPipingValues(data.text, data.pipingTitleKey());
            helper.putPipedText(data.pipingTitleKey(), title);
            return title;
        }
    }

    @Override
    protected void initTitle(final SmQuestion model) {
        // With no headings, label and abLabelDataList both stay null, which getTitle and
        // tableInProperty treat as the superclass case.
        if (CollectionUtils.isEmptyCollection(model.headings)) {
            return;
        }
        // Only a single heading without a random assignment is a plain label; two headings, or one
        // heading that has an assignment, both go to the A/B branch.
        if (model.headings.size() == 1 && model.headings.get(0).randomAssignment == null) {
            this.label = model.headings.get(0).heading;
            if (hasPiping()) {
                extractPipingVariables("TITLE_KEY", label);
            }
        } else {
            // init label for AB test
            abLabelDataList = new ArrayList<>();
            for (SmQuestion.SmHeading heading : model.headings) {
                // Every heading in this branch must carry an assignment with a percent, because
                // both are dereferenced.
                SmQuestion.SmHeading.SmRandomAssignment assignment = heading.randomAssignment;
                ABLabel.Data data = new ABLabel.Data(assignment.variableId, null, heading.heading,
                        assignment.percent.floatValue());
                abLabelDataList.add(data);
                if (hasPiping()) {
                    // Piping variables are registered per variant key, so each variant can be
                    // piped separately in getTitle.
                    extractPipingVariables(data.pipingTitleKey(), data.text);
                }
            }
        }
    }

    @Override
    protected void populateTitleHtmlFormattable(final List<HtmlFormattable> list) {
        // The label takes precedence, giving one formattable; otherwise one formattable is added
        // per variant index.
        if (label != null) {
            list.add(new LabelHtmlFormattable());
        } else if (abLabelDataList != null) {
            // This branch runs only when there is a list of A/B variants.
            for (int i = 0; i < abLabelDataList.size(); i++) {
                list.add(new ABLabelHtmlFormattable(i));
            }
        }
    }

    @Override
    public boolean tableInProperty(final TableAware.Property property) {
        if (label == null && abLabelDataList == null) {
            return super.tableInProperty(property);
        }
        // The table flag only affects the title; other properties still defer to the superclass.
        if (property == TableAware.Property.Title) {
            return tableInLabel;
        }
        return super.tableInProperty(property);
    }

    class LabelHtmlFormattable implements HtmlFormattable {
        @Override
        public String getString() {
            return label;
        }

        @Override
        public void setString(final String string) {
            // addImageTag receives the new and the old text, and it must run before the
            // assignment, since getString still returns the old label here.
            addImageTag(string, getString());
            label = string;
        }

        @Override
        public void tableInString() {
            // The flag is shared by the label and every variant, so a table in any one of them
            // makes all of them use file URLs.
            tableInLabel = true;
        }

        @Override
        public boolean useFileUrl() {
            return tableInLabel;
        }
    }

    class ABLabelHtmlFormattable implements HtmlFormattable {
        private final int index;

        ABLabelHtmlFormattable(final int index) {
            this.index = index;
        }

        @Override
        public String getString() {
            return abLabelDataList.get(index).text;
        }

        @Override
        public void setString(final String string) {
            ABLabel.Data data = abLabelDataList.get(index);
            addImageTag(string, data.text);
            // Data is rebuilt with the same id and percentage and the new text, keeping the null
            // second argument used at creation.
            abLabelDataList.set(index, new ABLabel.Data(data.id, null, string,
                    data.randomPercentage));
        }

        @Override
        public void tableInString() {
            tableInLabel = true;
        }

        @Override
        public boolean useFileUrl() {
            return tableInLabel;
        }
    }

    class _ABLabel implements ABLabel {
        @Override
        public List<ABLabel.Data> getABLabelDataList() {
            return abLabelDataList;
        }

        @Override
        public ABLabel.LogicHandler getABLabelLogicHandler() {
            return getABLabelHelper();
        }
    }
}
