/*
 * Lists the advanced-logic action types, each tied to its type string, the kind of thing it
 * targets and four flags, and resolves a raw action's type string to its constant. As each
 * constant is created, the constructor registers it under its type string in
 * _AdvancedLogicAction.map, and get looks the string up there. AdvancedLogic treats a null result
 * from get as an unknown action.
 */
package com.calrelor.coreext.data.logic;

import com.calrelor.coreext.data.logic.AdvancedLogic.TargetType;
import com.calrelor.coreext.data.model.SmAdvancedLogics;

public enum AdvancedLogicAction
{
    /**
     * The flags are, in order, isBranching, isTarget, isCombining and isNegating; only hidep and
     * hideq negate, and only the page and question show/hide actions combine.
     */
    SkipAction          ("skip",            TargetType.Page,        true,   false,  false,  false),

    ShowPageAction      ("showp",           TargetType.Page,        false,  true,   true,   false),
    HidePageAction      ("hidep",           TargetType.Page,        false,  true,   true,   true),
    ShowQuestionAction  ("showq",           TargetType.Question,    false,  true,   true,   false),
    HideQuestionAction  ("hideq",           TargetType.Question,    false,  true,   true,   true),
    InvalidateAction    ("invalidate",      TargetType.Question,    false,  true,   false,  false),

    FinishAction        ("finish",          TargetType.None,        true,   false,  false,  false),
    ExitBlockAction     ("exitb",           TargetType.None,        true,   false,  false,  false),
    DisqualifyAction    ("disqualify",      TargetType.None,        true,   false,  false,  false),
    RedirectAction      ("redirect",        TargetType.None,        true,   false,  false,  false),

    /**
     * hiderow targets answer rows, so its Rule takes the question ID and row set from the action's
     * targets.
     */
    HideAnswerRowsAction  ("hiderow",       TargetType.AnswerRow,   false,  true,   false,  false),
;

    public final String type;
    public final TargetType targetType;
    public final boolean isBranching;
    public final boolean isTarget;
    public final boolean isCombining;
    public final boolean isNegating;

    AdvancedLogicAction(String type, TargetType targetType, boolean isBranching, boolean isTarget, boolean isCombining, boolean isNegating)
    {
        this.type = type;
        this.targetType = targetType;
        this.isBranching = isBranching;
        this.isTarget = isTarget;
        this.isCombining = isCombining;
        this.isNegating = isNegating;

        // Each type string must be distinct, since a later constant registered under the same
        // string would replace the earlier one in the lookup.
        _AdvancedLogicAction.map.put(type, this);
    }

    public static AdvancedLogicAction get(SmAdvancedLogics.SmAdvancedLogic.SmAction actionData)
    {
        return _AdvancedLogicAction.map.get(actionData.type);
    }

    @Override
    public String toString()
    {
        return "AdvancedLogicAction{" +
                "type='" + type + '\'' +
                ", targetType='" + targetType + '\'' +
                ", isBranching=" + isBranching +
                ", isTarget=" + isTarget +
                ", isCombining=" + isCombining +
                ", isNegating=" + isNegating +
                '}';
    }
}
