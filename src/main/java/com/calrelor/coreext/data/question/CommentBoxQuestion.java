/*
 * Comment-box question: an InputQuestion tagged as CommentBoxField and StringConstraintCapable,
 * with no state of its own.
 */
package com.calrelor.coreext.data.question;

import com.calrelor.coreext.data.constraint.StringConstraintCapable;
import com.calrelor.nre.data.field.CommentBoxField;

public class CommentBoxQuestion extends InputQuestion implements CommentBoxField, StringConstraintCapable {
    public CommentBoxQuestion(String id) {
        super(id);
    }
}
