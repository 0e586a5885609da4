package com.calrelor.coreext.data.question;

import com.calrelor.coreext.data.Funnel;
import com.calrelor.coreext.data.logic.PipingHelper;
import com.calrelor.nre.data.field.NoneOfTheAbove;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies sorting, funnel, piping and hidden-row mixing to a question's choice list,
 * caching the latest mixer.
 */
class ListMixerHelper {
    static class StringData<T> {
        final String string;
        final String optionId;
        final T data;

        StringData(String string, String optionId, T data) {
            this.string = string;
            this.optionId = optionId;
            this.data = data;
        }

        static List<String> toStrings(List<StringData> list) {
            List<String> stringList = new ArrayList<>();
            for (StringData data : list) {
                stringList.add(data.string);
            }
            return stringList;
        }
    }

    final boolean hasHideAnswerRows;
    private StringDataCopier copier;
    final Funnel funnel;
    long latestId = -1;
    StringListMixer latestMixer;
    private List<StringData> origStringDataList;
    final PipingHelper pipingHelper;
    final SortingOptions sortOptions;
    final Question question;

    /**
     * Builds the original data list from plain choice strings and their option ids.
     *
     * @param question     the owning question
     * @param choices      choice strings
     * @param indexIdBiMap maps choice index to option id
     * @param sortOptions  sorting options, may be null
     */
    ListMixerHelper(Question question, List<String> choices, IndexIdBiMap indexIdBiMap,
                    SortingOptions sortOptions) {
        this(question, sortOptions);

        origStringDataList = new ArrayList<>();
        // A copy keeps the option id and data and replaces only the display string.
        copier = (old, newString) ->
                new StringData(newString, old.optionId, old.data);

        for (int i = 0; i < choices.size(); i++) {
            // In this form data is always null; the option id comes from the map at the same
            // index.
            origStringDataList.add(new StringData(choices.get(i), indexIdBiMap.getId(i), null));
        }
    }

    /**
     * Uses a copy of the given string data list and the given copier.
     *
     * @param question           the owning question
     * @param origStringDataList the original string data
     * @param copier             copies a string data with a new string
     * @param sortOptions        sorting options, may be null
     */
    ListMixerHelper(Question question, List<StringData> origStringDataList, StringDataCopier copier,
                    SortingOptions sortOptions) {
        this(question, sortOptions);

        // The list is copied, so later changes to the caller's list have no effect here.
        this.origStringDataList = new ArrayList<>(origStringDataList);
        this.copier = copier;
    }

    private ListMixerHelper(Question question, SortingOptions sortOptions) {
        this.question = question;
        this.sortOptions = sortOptions;
        this.funnel = question.getFunnel();
        pipingHelper = question.getPipingHelper();
        // Read once here. If the question's hide-rows flag is set later, this helper never sees
        // it.
        hasHideAnswerRows = question.hasHideAnswerRows();
    }

    public Integer getDataIndex(long id, int mixedIndex) {
        StringListMixer mixer = getMixer(id);
        // With no mixer, mixed and data indexes are the same.
        return mixer != null ? mixer.getDataIndex(mixedIndex) : mixedIndex;
    }

    public Integer getMixedIndex(long id, int dataIndex) {
        StringListMixer mixer = getMixer(id);
        return mixer != null ? mixer.getMixedIndex(dataIndex) : dataIndex;
    }

    StringListMixer getMixer(final long id) {
        // No mixing is configured, so callers fall back to the original order and treat every
        // option as visible.
        if (sortOptions == null && funnel == null && pipingHelper == null
                && !hasHideAnswerRows) {
            return null;
        }
        // The cached mixer is reused only for the same id and only while it is not stale.
        if (latestId == id && latestMixer != null && !latestMixer.isStale()) {
            return latestMixer;
        }
        // The previous mixer is passed to CacheMixerFunc.make. latestMixer stays null until the
        // new mixer is fully built.
        StringListMixer stringListMixer = latestMixer;
        latestMixer = null;

        latestId = id;
        // The order is sort, funnel, piping, then hide rows. Each step works on the previous
        // step's output, so sorting sees rows that are hidden later.
        List mixFuncList = new ArrayList<>();

        if (sortOptions != null) {
            mixFuncList.add(CacheMixerFunc.make(stringListMixer, SortMixerFunc.class,
                    () -> {
                        NoneOfTheAbove nota = NoneOfTheAbove.get(question);
                        // The sort is told whether the last choice is none-of-the-above.
                        return new SortMixerFunc(sortOptions, nota != null && nota.lastChoiceNOTA(),
                                question);
                    }));
        }
        if (funnel != null) {
            mixFuncList.add(CacheMixerFunc.make(stringListMixer, FunnelMixerFunc.class, () ->
                    new FunnelMixerFunc(funnel, question, copier)));
        }

        if (pipingHelper != null) {
            mixFuncList.add(CacheMixerFunc.make(stringListMixer, PipingMixerFunc.class, () ->
                    new PipingMixerFunc(pipingHelper, copier)));
        }

        if (hasHideAnswerRows) {
            mixFuncList.add(CacheMixerFunc.make(stringListMixer, HideAnswerRowsMixerFunc.class,
                    () -> new HideAnswerRowsMixerFunc(question)));
        }

        return latestMixer = new StringListMixer(origStringDataList, mixFuncList);
    }

    List<StringData> getStringDataList() {
        Long id = Question.Context.id(question);
        // With no context id there is no mixing, and the original list is returned.
        StringListMixer mixer = id != null ? getMixer(id) : null;
        return mixer != null ? mixer.getMixedList() : origStringDataList;
    }

    List<String> getStrings() {
        return StringData.toStrings(getStringDataList());
    }

    boolean isOptionVisible(long id, String optionId) {
        StringListMixer mixer = getMixer(id);
        // With no mixer, every option counts as visible.
        return mixer != null ? mixer.isOptionVisible(optionId) : true;
    }

    /**
     * Callback that copies a StringData object and changes the string.
     */
    interface StringDataCopier<T> {
        StringData<T> copy(StringData<T> old, String newString);
    }
}
