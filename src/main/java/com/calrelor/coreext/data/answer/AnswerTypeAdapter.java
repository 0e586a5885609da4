package com.calrelor.coreext.data.answer;

import com.calrelor.coreext.data.question.QuestionConfig;

import ef.g_2;
import ef.h_2;
import ef.i_2;
import ef.n_2;
import ef.o_2;

import java.lang.reflect.Type;

/**
 * Both directions pick the concrete Answer class from QuestionConfig using the answer's type
 * string.
 */
public class AnswerTypeAdapter implements o_2, h_2 {

    @Override
    public Answer deserialize(i_2 src, Type unused, g_2 context) {
        String type = src.i().A("type").n();
        QuestionConfig config = QuestionConfig.get(type);
        // An unknown type yields null rather than an answer.
        return config != null ? (Answer) context.a(src, config.getAnswerClazz()) : null;
    }

    @Override
    public i_2 serialize(Object obj, Type type, n_2 context) {
        return serialize((Answer) obj, type, context);
    }

    public i_2 serialize(Answer src, Type unused, n_2 context) {
        QuestionConfig config = QuestionConfig.get(src.getType());
        // An answer with an unknown type also serializes to null.
        return config != null ? context.b(src, config.getAnswerClazz()) : null;
    }

}
