package com.calrelor.coreext.data.model;

import java.util.List;

/**
 * The survey document as the start call returns it: the survey and its collectors.
 */
public class SmDataSurvey {
    public SmSurvey survey;
    public List<Object> collectors;
}
