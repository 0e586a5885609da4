package com.calrelor.coreext.data.model;

/**
 * A basic skip rule. skipType is question_conditional_row, question_conditional_col or
 * page_unconditional; destinationType is skip_to_page, end_survey or disqualify_respondent. A
 * conditional rule fires when its source question's answer holds sourceAnswerOptionId.
 */
public class SmLogic {
    public String logicId;
    public String skipType;
    public Boolean active;
    public String destinationPageId;
    public String destinationType;
    public String sourceQuestionId;
    public String sourceAnswerOptionId;
    public String destinationQuestionId;
}
