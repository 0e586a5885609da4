package com.calrelor.coreext.data.logic;

import app.logging.Logger2;

import ef.g_2;
import ef.h_2;
import ef.i_2;
import ef.n_2;
import ef.o_2;

import java.lang.reflect.Type;

public class PageLogicTypeAdapter implements o_2<PageLogic>,
        h_2<PageLogic> {

    /**
     * Chooses the concrete class from the JSON "type" field. An unregistered type is logged and
     * yields null instead of throwing.
     */
    @Override
    public PageLogic deserialize(i_2 json, Type typeOfT, g_2 context) {

        PageLogicConfig config;

        String type = json.i().A("type").n();

        config = PageLogicConfig.get(type);
        if (config == null) {
            Logger2.warn("unsupported type: " + type);
            return null;
        }

        return (PageLogic) context.a(json, config.getPageLogicClazz());
    }

    /**
     * Mirrors deserialize: a logic with an unregistered type is logged and serialized as null.
     */
    @Override
    public i_2 serialize(PageLogic src, Type typeOfSrc, n_2 context) {
        PageLogicConfig config;

        config = PageLogicConfig.get(src.getType());
        if (config == null) {
            Logger2.warn("unsupported type: " + src.getType());
            return null;
        }

        return context.b(src, config.getPageLogicClazz());
    }
}
