package com.calrelor.coreext.data.question;

/**
 * Contains layout id for a question
 */
class LayoutIds {
    // Layout id
    private final int widget;
    // Layout id for editing a quiz question
    private final int quizWidget;

    LayoutIds(int widget, int quizWidget) {
        this.widget = widget;
        this.quizWidget = quizWidget;
    }

    LayoutIds(int widget) {
        // A question without a quiz layout gets 0 as its quiz widget.
        this(widget, 0);
    }

    /**
     * The question is ignored here; subclasses such as MatrixLayoutId use it to choose per
     * question.
     */
    int getQuizWidget(Question question) {
        return quizWidget;
    }

    int getWidget(Question question) {
        return widget;
    }
}
