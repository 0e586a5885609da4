package app.config;

import app.plan.EnabledSetting;

public class JsonParser {

    private ef.d_2 gson;

    /**
     * Built on first use and then reused; synchronized so that two concurrent first calls cannot
     * build two instances. EnabledSetting gets both a deserializer and a serializer.
     */
    private synchronized ef.d_2 getGson() {
        if (gson == null) {
            gson = new ef.e_2()
                    .g(ef.b_2.LOWER_CASE_WITH_UNDERSCORES)
                    .c(EnabledSetting.class, new EnabledSetting.Deserializer())
                    .c(EnabledSetting.class, new EnabledSetting.Serializer())
                    .b();
        }
        return gson;
    }

    public Object fromJson(String json, Class type) {
        return getGson().j(json, type);
    }
}
