/*
 * Comment box answer that keeps TextAnswer's behaviour unchanged and only forwards the type.
 */
package com.calrelor.coreext.data.answer;

public class CommentBoxAnswer extends TextAnswer {

    public CommentBoxAnswer(String type) {
        super(type);
    }

}
