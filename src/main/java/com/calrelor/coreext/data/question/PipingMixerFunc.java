/*
 * Caching mixer step that rewrites each string by applying piped values keyed by its option id. It
 * reports itself stale once the piping helper's update timestamp differs from the one captured
 * when it was built.
 */
package com.calrelor.coreext.data.question;

import com.calrelor.coreext.data.logic.PipingHelper;

import java.util.ArrayList;
import java.util.List;

class PipingMixerFunc extends CacheMixerFunc {

    private final PipingHelper pipingHelper;
    /**
     * Set only in the constructor, so after the helper's next change this instance stays stale.
     */
    private long updateTimestamp;
    private final ListMixerHelper.StringDataCopier copier;

    public PipingMixerFunc(PipingHelper pipingHelper, ListMixerHelper.StringDataCopier copier) {
        this.pipingHelper = pipingHelper;
        this.updateTimestamp = pipingHelper.getUpdateTimestamp();
        this.copier = copier;
    }

    @Override
    List<ListMixer.Holder<ListMixerHelper.StringData>> freshMix(List<ListMixer.Holder<ListMixerHelper.StringData>> holders) {
        List<ListMixer.Holder<ListMixerHelper.StringData>> result = new ArrayList<>();
        for (ListMixer.Holder<ListMixerHelper.StringData> holder : holders) {
            String string = pipingHelper.applyValues(holder.data.string, holder.data.optionId);
            // Each result holder keeps the original dataIndex and holds a copy of the data with
            // the piped string; the input holders are not modified.
            ListMixerHelper.StringData stringData = copier.copy(holder.data, string);
            ListMixer.Holder<ListMixerHelper.StringData> newData = new ListMixer.Holder<>(holder.dataIndex, stringData);
            result.add(newData);
        }
        return result;
    }

    @Override
    boolean isStale() {
        return this.updateTimestamp != pipingHelper.getUpdateTimestamp();
    }

}
