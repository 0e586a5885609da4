/*
 * Chooses a matrix question's layout: it gives the accordion layout when the question config
 * prefers accordion layout for that question, and otherwise the base widget layout.
 */
package com.calrelor.coreext.data.question;

/**
 * Contains layout id for a matrix question
 *
 */
class MatrixLayoutId extends LayoutIds {
    private final int accordionLayoutId;

    public MatrixLayoutId(int widget, int accordion) {
        super(widget);
        accordionLayoutId = accordion;
    }

    @Override
    int getWidget(Question question) {
        if (QuestionConfig.isMatrixAccordionLayoutPreferred(question)) {
            return accordionLayoutId;
        }

        return super.getWidget(question);
    }
}
