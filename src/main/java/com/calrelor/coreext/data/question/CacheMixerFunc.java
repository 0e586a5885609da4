/*
 * Caches the result of a list mix: mix returns the last result until none exists or isStale
 * reports true, and then calls freshMix again. make reuses a cached function the mixer holds for
 * the given class, otherwise it builds one through the Maker.
 */
package com.calrelor.coreext.data.question;

import java.util.List;

abstract class CacheMixerFunc implements ListMixer.MixFunc<ListMixer.Holder<ListMixerHelper.StringData>> {
    abstract boolean isStale();
    abstract List<ListMixer.Holder<ListMixerHelper.StringData>> freshMix(List<ListMixer.Holder<ListMixerHelper.StringData>> holders);

    interface Maker {
        CacheMixerFunc make();
    }

    static CacheMixerFunc make(StringListMixer mixer, Class mixFuncClass, Maker maker) {
        if (mixer == null) {
            return maker.make();
        }
        final CacheMixerFunc cacheMixerFunc = mixer.getFreshFunc(mixFuncClass);
        return cacheMixerFunc != null ? cacheMixerFunc : maker.make();
    }

    List<ListMixer.Holder<ListMixerHelper.StringData>> cachedList;

    @Override
    public final List<ListMixer.Holder<ListMixerHelper.StringData>> mix(List<ListMixer.Holder<ListMixerHelper.StringData>> holders) {
        // On a cache hit the holders argument is ignored, so a different input list still gets the
        // earlier result until isStale turns true.
        if (cachedList == null || isStale()) {
            cachedList = freshMix(holders);
        }
        return cachedList;
    }
}
