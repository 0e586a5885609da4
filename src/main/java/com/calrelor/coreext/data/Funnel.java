/*
 * Holds a funnel between a sender question and a receiver question, built from the SmFunnel model.
 * The constructor copies the question ids and wraps each receiver option entry in a FunnelOption
 * keyed by receiver option id. It then reads the condition; for matrix funnels it takes the column
 * ids and condition type from the first matrix set only. shouldSenderSelectedBeVisible decides
 * from the two stored condition types.
 */
package com.calrelor.coreext.data;

import com.calrelor.coreext.data.model.SmFunnel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Funnel {

    /**
     * Copy of the per-option flags and sender option id from SmOptions, with final fields.
     */
    public static class FunnelOption {
        public final boolean rootIsOpenEnded;
        public final boolean senderIsOpenEnded;
        public final String senderOptionId;

        public FunnelOption(SmFunnel.SmOptions smOptions) {
            this.rootIsOpenEnded = smOptions.rootIsOpenEnded;
            this.senderIsOpenEnded = smOptions.senderIsOpenEnded;
            this.senderOptionId = smOptions.senderOptionId;
        }
    }

    public static final String SELECTED = "selected";
    public static final String MATRIX_SET = "matrix_set";

    private String senderQuestionId;
    private String receiverQuestionId;
    private Map<String, FunnelOption> optionMap;
    private Set<String> columnIds;
    private String matrixConditionType;
    private String conditionType;

    public Set<String> getColumnIds() {
        return columnIds;
    }

    /**
     * Returns null for a receiver option id that was not in the funnel's map.
     */
    public FunnelOption getFunnelOption(String receiverOptionId) {
        return optionMap.get(receiverOptionId);
    }

    public String getReceiverQuestionId() {
        return receiverQuestionId;
    }

    public String getSenderQuestionId() {
        return senderQuestionId;
    }

    /* init */

    public Funnel(SmFunnel smFunnel) {
        this.senderQuestionId = smFunnel.senderQuestionId;
        this.receiverQuestionId = smFunnel.receiverQuestionId;

        this.optionMap = new HashMap<>();
        // receiverOptionsMap and condition must be non-null, or the constructor throws a
        // NullPointerException.
        for (String receiverOptionId : smFunnel.receiverOptionsMap.keySet()) {
            SmFunnel.SmOptions smOptions = smFunnel.receiverOptionsMap.get(receiverOptionId);
            FunnelOption funnelOption = new FunnelOption(smOptions);
            optionMap.put(receiverOptionId, funnelOption);
        }

        // funnels around matrix questions nest their conditions sets, while normal ones don't, so we have to dig a bit for them
        SmFunnel.SmCondition smCondition = smFunnel.condition;
        this.conditionType = smCondition.type;
        List<SmFunnel.SmMatrixSet.SmSet> sets = smCondition.matrixSet == null ? null : smCondition.matrixSet.sets;
        // Without a non-empty matrix set, columnIds and matrixConditionType stay null.
        if (sets != null && !sets.isEmpty()) {
            SmFunnel.SmMatrixSet.SmSet set = sets.get(0);
            this.columnIds = set.optionIds;
            // A null top-level type falls back to the first set's type; e.g. null plus set type
            // "selected" gives conditionType "selected".
            if(conditionType == null){
                conditionType = set.condition.type;
            }
            matrixConditionType = set.condition.type;
        }
    }

    /* util */

    public boolean shouldSenderSelectedBeVisible() {
        // E.g. conditionType "matrix_set" with first-set type "selected" returns true;
        // "matrix_set" with any other set type returns false.
        if (SELECTED.equals(conditionType)) {
            return true;
        } else if (MATRIX_SET.equals(conditionType)) {
            if (SELECTED.equals(matrixConditionType)) {
                return true;
            }
        }
        return false;
    }
}
