package com.calrelor.coreext.data.logic;

import java.util.HashMap;
import java.util.Map;

/**
 * Type-string registry of AdvancedLogicAction; each constant adds itself from its constructor, where the enum's
 * own static fields are not yet usable.
 */
final class _AdvancedLogicAction {
    static final Map<String, AdvancedLogicAction> map = new HashMap<>();

    private _AdvancedLogicAction() {
    }
}
