/*
 * A comment-box text field that adds nothing to InputTextField.
 */
package com.calrelor.nre.data.field;

public interface CommentBoxField extends InputTextField {
}
