package com.calrelor.coreext.data.model;

/**
 * A variable the survey link may fill; piping reads it by name.
 */
public class SmCustomVariable {
    public String variableName;
}
