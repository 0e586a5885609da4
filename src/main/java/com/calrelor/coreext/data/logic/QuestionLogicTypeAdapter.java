package com.calrelor.coreext.data.logic;

import com.calrelor.coreext.data.question.QuestionConfig;

import ef.g_2;
import ef.h_2;
import ef.i_2;
import ef.n_2;
import ef.o_2;

import java.lang.reflect.Type;

import lp.Logger2;

/**
 * Picks the concrete logic class from the question type through QuestionConfig in both directions.
 * An unknown type is logged and yields null instead of throwing.
 */
public class QuestionLogicTypeAdapter implements o_2<QuestionLogic>, h_2<QuestionLogic> {
    @Override
    public i_2 serialize(QuestionLogic src, Type typeOfSrc, n_2 context) {
        QuestionConfig config = QuestionConfig.get(src.getType());
        if (config != null) {
            return context.b(src, config.getLogicClazz());
        }
        Logger2.error("unsupported type: " + src.getType());
        return null;
    }

    @Override
    public QuestionLogic deserialize(i_2 json, Type typeOfT, g_2 context) {
        String type = json.i().A("type").n();
        QuestionConfig config = QuestionConfig.get(type);
        if (config != null) {
            return context.a(json, config.getLogicClazz());
        }
        Logger2.error("unsupported type: " + type);
        return null;
    }
}
