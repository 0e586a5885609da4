package com.calrelor.coreext.data.question;

import java.util.HashMap;
import java.util.Map;

/**
 * Type-string registry of QuestionConfig; each constant adds itself from its constructor, where the enum's
 * own static fields are not yet usable.
 */
final class _QuestionConfig {
    static final Map<String, QuestionConfig> map = new HashMap<>();

    private _QuestionConfig() {
    }
}
