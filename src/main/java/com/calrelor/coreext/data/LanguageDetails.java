/*
 * Looks up language names and codes by numeric id, and ids by code, from the bundled asset
 * language_details.json. The first call to any getter runs init, which reads the asset, parses it
 * with the snake_case camelGson and fills all three maps together. The getters are synchronized,
 * so this load happens once. mContext must be injected before that first call.
 */
package com.calrelor.coreext.data;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.logging.Logger2;

import app.render.CollectionUtils;

public class LanguageDetails {

    Context mContext;
    Map<String, String> mIdToName;
    Map<String, String> mIdToCode;
    Map<String, String> mCodeToId;

    /**
     * If reading the asset fails, the error is logged and the maps stay empty; since they are no
     * longer null, later getters return null and do not retry.
     */
    private void init() {
        mIdToName = new HashMap<>();
        mIdToCode = new HashMap<>();
        mCodeToId = new HashMap<>();

        try {
            String jsonString = loadJsonAsset();
            DefinitionDto dto = Configs.camelGson().fromJson(jsonString, DefinitionDto.class);

            if (CollectionUtils.isEmptyCollection(dto.items)) {
                Logger2.logw("no language definition is available.");
            } else {
                for (Definition item : dto.items) {
                    // Ids become string keys, e.g. id 12 becomes "12", so callers pass ids as
                    // strings; when two items share a code, the later one wins in mCodeToId.
                    String key = item.id + "";
                    mIdToName.put(key, item.name);
                    mIdToCode.put(key, item.code);
                    mCodeToId.put(item.code, key);
                }
            }
        } catch (IOException e) {
            Logger2.loge(e);
        }
    }

    private String loadJsonAsset() throws IOException {
        InputStream is = mContext.getAssets().open("language_details.json");

        byte[] buffer = new byte[is.available()];
        //noinspection ResultOfMethodCallIgnored
        is.read(buffer);
        is.close();

        return new String(buffer, "UTF-8");
    }

    public synchronized String getCode(String id) {
        if (mIdToCode == null) {
            init();
        }
        return mIdToCode.get(id);
    }

    public synchronized String getId(String code) {
        if (mCodeToId == null) {
            init();
        }
        return mCodeToId.get(code);
    }

    public synchronized String getName(String id) {
        if (mIdToName == null) {
            init();
        }
        return mIdToName.get(id);
    }

    static class DefinitionDto {
        List<Definition> items;
    }

    static class Definition {
        String name;
        String code;
        Boolean isBuiltin;
        Integer id;
    }
}
