package com.calrelor.coreext.data.logic;

import java.util.HashMap;
import java.util.Map;

/**
 * Type-string registry of PageLogicConfig; each constant adds itself from its constructor, where the enum's
 * own static fields are not yet usable.
 */
final class _PageLogicConfig {
    static final Map<String, PageLogicConfig> map = new HashMap<>();

    private _PageLogicConfig() {
    }
}
