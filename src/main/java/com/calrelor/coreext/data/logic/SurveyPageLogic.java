package com.calrelor.coreext.data.logic;

/**
 * The page logic of a survey page: its basic skip rules and the page's advanced rules, as
 * PageLogic runs them.
 */
public class SurveyPageLogic extends PageLogic {
    public SurveyPageLogic() {
        super(PageLogicConfig.SurveyPage.type);
    }
}
