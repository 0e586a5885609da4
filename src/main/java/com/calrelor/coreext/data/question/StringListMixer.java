/*
 * ListMixer over StringData that keeps its mix functions in a map keyed by class name. Each
 * function class may appear only once. The mixer also caches the set of option ids present in the
 * mixed list, and isStale drops stale functions from the map.
 */
package com.calrelor.coreext.data.question;

import com.calrelor.coreext.data.question.ListMixerHelper.StringData;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class StringListMixer
        extends ListMixer<StringData> {

    /**
     * Maps each mix function's class name to its instance; isStale removes entries, after which
     * getFreshFunc returns null for them.
     */
    private final Map<String, CacheMixerFunc> freshFuncMap = new HashMap<>();

    private final List<CacheMixerFunc> mixFuncList;

    Set<String> visibleOptionIds;


    private String getFuncKey(CacheMixerFunc func) {
        return getFuncKey(func.getClass());
    }

    private String getFuncKey(Class cls) {
        return cls.getName();
    }

    StringListMixer(List<StringData> dataList, List<CacheMixerFunc> mixFuncList) {
        super(dataList, (List) mixFuncList);
        this.mixFuncList = mixFuncList;
        for (CacheMixerFunc func : mixFuncList) {
            String key = getFuncKey(func);
            // Two functions of the same class would share a key, so construction rejects them.
            if (freshFuncMap.containsKey(key)) {
                throw new IllegalArgumentException(
                        "duplicate mix function classes is not allowed: " +
                                key);
            }
            freshFuncMap.put(key, func);
        }
    }

    CacheMixerFunc getFreshFunc(Class cls) {
        return freshFuncMap.get(getFuncKey(cls));
    }

    /**
     * The visible-id set is built once from the mixed list and then reused for later lookups.
     */
    boolean isOptionVisible(String optionId) {
        if (visibleOptionIds == null) {
            visibleOptionIds = new HashSet<>();
            for (StringData data : getMixedList()) {
                visibleOptionIds.add(data.optionId);
            }
        }
        return visibleOptionIds.contains(optionId);
    }

    /**
     * Checks functions in list order. Once one is stale, it and every later function are removed
     * from the map; with functions A, B, C and B stale, B and C are removed and A is kept.
     */
    boolean isStale() {
        boolean stale = false;
        Iterator<CacheMixerFunc> iter = mixFuncList.iterator();
        while (iter.hasNext()) {
            CacheMixerFunc freshFunc = iter.next();
            if (!stale && freshFunc.isStale()) {
                stale = true;
            }
            if (stale) {
                freshFuncMap.remove(getFuncKey(freshFunc));
            }
        }
        return stale;
    }

}
