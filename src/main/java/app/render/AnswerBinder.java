/*
 * Holds a list position and a display style for binding a view. withPosition returns the same
 * instance, so it can be chained right after construction.
 */
package app.render;

import android.view.View;

public class AnswerBinder {
    /**
     * Boxed so that it stays null until withPosition has been called.
     */
    private Integer position;
    private Style style = Style.ANSWER;

    public void bind(View view) {
    }

    public AnswerBinder withPosition(int i) {
        this.position = Integer.valueOf(i);
        return this;
    }

    /**
     * Each constant carries a fixed string label that is not derived from its name; for example,
     * ANSWER_OTHER_AS_COMMENT has the label "answer_otherAsComment".
     */
    public enum Style {
        BLOCK_TITLE("blockTitle"),
        FIELD("field"),
        FIELD_TITLE("fieldTitle"),
        ANSWER("answer"),
        ANSWER_OTHER_AS_COMMENT("answer_otherAsComment"),
        ANSWER_OTHER_AS_CHOICE("answer_otherAsChoice"),
        ANSWER_NA("answer_na"),
        ANSWER_DROPDOWN("answer_dropdown"),
        ANSWER_REORDER("answer_reorder"),
        ANSWER_DATE("answer_date"),
        ANSWER_TIME("answer_time"),
        ANSWER_TITLE("answerTitle"),
        INPUT_REQUIRED("inputRequired"),
        MATRIX_ACCORDION_ARROW("matrixAccordionArrow"),
        MATRIX_ACCORDION_CARD("matrixAccordionCard");

        public final String label;

        private Style(String label2) {
            this.label = label2;
        }
    }
}
