/*
 * Mix function that orders choices according to the question's SortingOptions. freshMix sorts
 * through an injected SortHelper and tags the current survey response. While that tag is present,
 * isStale reports false, so the cached order is reused for the same response.
 */
package com.calrelor.coreext.data.question;

import com.calrelor.coreext.data.SortHelper;

import java.util.ArrayList;
import java.util.List;

import app.logging.Logger2;

import wg.ComponentHolder;

public class SortMixerFunc
        extends CacheMixerFunc {

    /**
     * Tag key on the survey response that marks the sort as done.
     */
    private static final String SORTED = "-SortMixerFunc-Sorted-";

    private final SortingOptions sortOptions;
    private final boolean lastChoiceNOTA;
    private final Question question;

    SortHelper sortHelper;

    public SortMixerFunc(SortingOptions sortOptions, boolean lastChoiceNOTA, Question question) {
        this.sortOptions = sortOptions;

        this.lastChoiceNOTA = lastChoiceNOTA;
        this.question = question;
        // Fills sortHelper through dependency injection, which must happen before freshMix runs.
        ComponentHolder.Instance.getComponent().inject(this);
    }

    @Override
    List<ListMixer.Holder<ListMixerHelper.StringData>> freshMix(List<ListMixer.Holder<ListMixerHelper.StringData>> list) {
        Question.Context c = question.getContext();
        if (c != null) {
            // Setting the tag here is what makes isStale return false until the response changes.
            c.getSurveyResponse().setTag(SORTED, Boolean.TRUE);
        }

        List<SortHelper.Item> items = new ArrayList<>();
        for (ListMixer.Holder<ListMixerHelper.StringData> holder : list) {
            items.add(new Item(holder));
        }

        // An unknown type is logged and leaves the original order unchanged.
        if (sortOptions.isEnabled() && sortOptions.getType() != null) {

            SortHelper.SortType sortType = null;
            switch (sortOptions.getType()) {
                case "textasc":
                    sortType = SortHelper.SortType.Ascending;
                    break;
                case "textdesc":
                    sortType = SortHelper.SortType.Descending;
                    break;
                case "random":
                    sortType = SortHelper.SortType.Random;
                    break;
                case "flip":
                    sortType = SortHelper.SortType.Flip;
                    break;
                default:
                    Logger2.error("unknown sort type: " + sortOptions.getType());
                    break;
            }

            if (sortType != null) {
                // The ignore-last and none-of-the-above flags are passed so the helper can treat
                // the final choice separately.
                sortHelper.sort(items, sortType, sortOptions.isIgnoreLast(), lastChoiceNOTA);
            }
        }

        List<ListMixer.Holder<ListMixerHelper.StringData>> ret = new ArrayList<>();

        // items holds only the Item objects built above, so the cast recovers each holder in
        // sorted order.
        for (Item item : (List<Item>) (List) items) {
            ret.add(item.holder);
        }

        return ret;
    }

    @Override
    boolean isStale() {
        Question.Context c = question.getContext();
        if (c == null) {
            return true;
        } else {
            // Stale when there is no context or the tag is absent. The identity check matches
            // because freshMix stores the Boolean.TRUE constant itself.
            return c.getSurveyResponse().getTag(SORTED) != Boolean.TRUE;
        }
    }

    /**
     * Sorting adapter whose key is the choice's display string.
     */
    static class Item implements SortHelper.Item {
         final ListMixer.Holder<ListMixerHelper.StringData> holder;

        public Item(ListMixer.Holder<ListMixerHelper.StringData> holder) {
            this.holder = holder;
        }

        @Override
        public String getKey() {
            return holder.data.string;
        }
    }
}
