package com.calrelor.coreext.data.logic;

import com.calrelor.coreext.data.Funnel;

/**
 * An answer whose selected options feed a funnel: the receiver question shows the options the
 * sender's answer selected (or did not select, by the funnel's condition).
 */
public interface FunnelSender {
    boolean isFunnelOptionSelected(String optionId, Funnel funnel);
}
