/*
 * Provider that hands out a new JsonParser on every get(), so each parser caches its own Gson.
 */
package app.config;

import javax.inject.Provider;

public final class JsonParserFactory implements Provider {
    public static JsonParserFactory getInstance() {
        return JsonParserHolder.getInstance();
    }

    public static JsonParser create() {
        return new JsonParser();
    }

    @Override
    public JsonParser get() {
        return create();
    }

    /**
     * The shared factory is created when this holder class is first loaded, which the JVM does
     * once and thread-safely.
     */
    private static abstract class JsonParserHolder {
        private static final JsonParserFactory instance = new JsonParserFactory();

        static JsonParserFactory getInstance() {
            return instance;
        }
    }
}
