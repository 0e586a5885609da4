/*
 * Registry of page-logic kinds: each constant ties a JSON type string to a factory and a concrete
 * class. The constructor stores each constant in _PageLogicConfig.map, so get can resolve any
 * registered type once the enum has loaded. Calling get itself loads the enum.
 */
package com.calrelor.coreext.data.logic;

import com.calrelor.coreext.data.Configs;

/**
 * Config of {@link PageLogic}
 */
public enum PageLogicConfig {
    SurveyPage("Survey-Page-Logic",
            SurveyPageLogic::new,
            () -> SurveyPageLogic.class)
    ;

    public final String type;
    final Configs.Maker<PageLogic> maker;
    final Configs.Clazz<PageLogic> clazz;

    PageLogicConfig(String type, Configs.Maker<PageLogic> maker, Configs.Clazz<PageLogic> clazz) {
        this.type = type;
        this.maker = maker;
        this.clazz = clazz;
        // An enum constructor cannot touch the enum's own non-constant static fields, so the map
        // lives in the separate _PageLogicConfig holder.
        _PageLogicConfig.map.put(type, this);
    }

    public PageLogic makePageLogic() {
        return maker.make();
    }

    public Class<? extends PageLogic> getPageLogicClazz() {
        return clazz.get();
    }

    /**
     * Returns null for a type no constant registered.
     */
    public static PageLogicConfig get(String type) {
        return _PageLogicConfig.map.get(type);
    }
}
