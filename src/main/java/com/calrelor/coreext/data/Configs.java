/*
 * Builds and caches three Gson instances for the app's JSON models. camelGson and camelNullGson
 * share the adapter set and snake_case field mapping from camelGsonBuilder, and differ only in
 * whether nulls are written. coreExtGson keeps Java field names as JSON keys and registers the
 * answer, question, constraint and logic adapters instead. Each accessor is static synchronized,
 * so the first caller creates its instance under the class lock and later callers get the cached
 * one.
 */
package com.calrelor.coreext.data;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.AnswerTypeAdapter;
import com.calrelor.coreext.data.answer.snapshot.Snapshot;
import com.calrelor.coreext.data.answer.snapshot.SnapshotTypeAdapter;
import com.calrelor.coreext.data.constraint.QuestionConstraint;
import com.calrelor.coreext.data.constraint.QuestionConstraintTypeAdapter;
import com.calrelor.coreext.data.logic.PageLogic;
import com.calrelor.coreext.data.logic.PageLogicTypeAdapter;
import com.calrelor.coreext.data.logic.QuestionLogic;
import com.calrelor.coreext.data.logic.QuestionLogicTypeAdapter;
import com.calrelor.coreext.data.model.SmAdvancedLogics;
import com.calrelor.coreext.data.model.SmLanguages;
import com.calrelor.coreext.data.model.SmSmartVisible;
import com.calrelor.coreext.data.question.Question;
import com.calrelor.coreext.data.question.QuestionTypeAdapter;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class Configs {

    /**
     * Factory that builds a T from a type string.
     */
    public interface TypeMaker<T> {
        T make(String type);
    }

    public interface Maker<T> {
        T make();
    }

    /**
     * Supplies a concrete class that extends T.
     */
    public interface Clazz<T> {
        Class<? extends T> get();
    }

    /**
     * Each is created on the first call to its accessor and reused after that; these two are
     * package-private, so code in the same package can read them directly.
     */
    static Gson sGson;
    static Gson sCamelGson;
    private static Gson sCamelNullGson;

    public static final String TYPE = "type";

    /**
     * Returns the default json parser which is able to parse snapshot, smLanguages and smSmartVisible.
     */
    public static synchronized Gson camelGson() {
        if (sCamelGson == null) {
            GsonBuilder builder = camelGsonBuilder();
            sCamelGson = builder.create();
        }
        return sCamelGson;
    }

    private static GsonBuilder camelGsonBuilder() {
        // Snake-case naming maps a field such as isBuiltin to the JSON key "is_builtin". A new
        // builder is returned on each call, so the serializeNulls added in camelNullGson does not
        // carry over to camelGson.
        return new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .registerTypeAdapter(Snapshot.class, new SnapshotTypeAdapter())
                    .registerTypeAdapter(SmLanguages.class, new SmLanguages.Deserializer())
                    .registerTypeAdapter(SmLanguages.class, new SmLanguages.Serializer())
                    .registerTypeAdapter(SmSmartVisible.class, new SmSmartVisible.Deserializer())
                    .registerTypeAdapter(SmSmartVisible.class, new SmSmartVisible.Serializer())
                    .registerTypeAdapter(SmAdvancedLogics.SmAdvancedLogic.SmCondition.class, new SmAdvancedLogics.SmAdvancedLogic.SmCondition.Deserializer());
    }

    /**
     * Same as {@link com.calrelor.coreext.data.Configs#camelGson()} but will also serialize null values.
     */
    public static synchronized Gson camelNullGson() {
        // This instance is separate from camelGson; each is built lazily and on its own.
        if (sCamelNullGson == null) {
            GsonBuilder builder = camelGsonBuilder();
            builder.serializeNulls();

            sCamelNullGson = builder.create();
        }
        return sCamelNullGson;
    }

    /**
     * @return a gson object with the core-ext type adapters registered
     */
    public static synchronized Gson coreExtGson() {
        if (sGson == null) {
            GsonBuilder builder = new GsonBuilder();
            // No naming policy is set here, so JSON keys must match Java field names exactly, and
            // no SmLanguages adapter is registered.
            builder
                    .registerTypeAdapter(Answer.class, new AnswerTypeAdapter())
                    .registerTypeAdapter(Snapshot.class, new SnapshotTypeAdapter())
                    .registerTypeAdapter(QuestionConstraint.class, new QuestionConstraintTypeAdapter())
                    .registerTypeAdapter(Question.class, new QuestionTypeAdapter())
                    .registerTypeAdapter(QuestionLogic.class, new QuestionLogicTypeAdapter())
                    .registerTypeAdapter(SmSmartVisible.class, new SmSmartVisible.Deserializer())
                    .registerTypeAdapter(SmSmartVisible.class, new SmSmartVisible.Serializer())
                    .registerTypeAdapter(PageLogic.class, new PageLogicTypeAdapter());
            sGson = builder.create();
        }
        return sGson;
    }
}
