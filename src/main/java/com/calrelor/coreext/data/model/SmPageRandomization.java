package com.calrelor.coreext.data.model;

import java.util.Set;

/**
 * type is one of Randomization's types; pagesSubset names the pages it applies to.
 */
public class SmPageRandomization {
    public boolean enabled;
    public String type;
    public Set<String> pagesSubset;
}
