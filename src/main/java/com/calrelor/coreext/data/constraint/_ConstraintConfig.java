package com.calrelor.coreext.data.constraint;

import java.util.HashMap;
import java.util.Map;

/**
 * Type-string registry of ConstraintConfig; each constant adds itself from its constructor, where the enum's
 * own static fields are not yet usable.
 */
final class _ConstraintConfig {
    static final Map<String, ConstraintConfig> map = new HashMap<>();

    private _ConstraintConfig() {
    }
}
