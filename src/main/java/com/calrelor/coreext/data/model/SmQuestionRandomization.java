package com.calrelor.coreext.data.model;

import java.util.Set;

/**
 * type is one of Randomization's types; questionsSubset names the questions it applies to.
 */
public class SmQuestionRandomization {
    public boolean enabled;
    public String type;
    public Set<String> questionsSubset;
}
