package com.calrelor.coreext.data.model;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Carries the options of a sender question into a receiver question: each receiver option names
 * the sender option it stands for. The condition says whether the selected or the unselected
 * sender options are shown (type "selected", or "matrix_set" with the type inside its first set).
 */
public class SmFunnel {
    public String senderQuestionId;
    public String receiverQuestionId;
    public Map<String, SmOptions> receiverOptionsMap;
    public SmCondition condition;

    public static class SmOptions {
        public boolean rootIsOpenEnded;
        public boolean senderIsOpenEnded;
        public String senderOptionId;
    }

    public static class SmCondition {
        public String type;
        public SmMatrixSet matrixSet;
    }

    public static class SmMatrixSet {
        public List<SmSet> sets;

        public static class SmSet {
            public Set<String> optionIds;
            public SmCondition condition;
        }
    }
}
