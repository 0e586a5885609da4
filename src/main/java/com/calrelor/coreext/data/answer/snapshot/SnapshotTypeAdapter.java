package com.calrelor.coreext.data.answer.snapshot;

import com.calrelor.coreext.data.question.QuestionConfig;

import ef.g_2;
import ef.h_2;
import ef.i_2;
import ef.n_2;
import ef.o_2;

import java.lang.reflect.Type;

/**
 * Chooses the snapshot class from the question config matched by type in both directions.
 */
public class SnapshotTypeAdapter implements o_2, h_2 {

    @Override
    public i_2 serialize(Object object, Type srcType, n_2 context) {
        return serialize((Snapshot) object, srcType, context);
    }

    @Override
    public Snapshot deserialize(i_2 json, Type type, g_2 context) {
        // An unrecognised "type" gives null, so no snapshot is built and no error is raised.
        final QuestionConfig config = QuestionConfig.get(json.i().A("type").n());
        if (config == null) {
            return null;
        }
        return (Snapshot) context.a(json, config.getSnapshotClazz());
    }

    public i_2 serialize(Snapshot src, Type type, n_2 context) {
        final QuestionConfig config = QuestionConfig.get(src.getType());
        // An unknown type serialises to null instead of throwing.
        if (config == null) {
            return null;
        }
        return context.b(src, config.getSnapshotClazz());
    }

}
