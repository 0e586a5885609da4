package com.calrelor.coreext.data.question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provides a collection of list mixing functionality
 * T: data type
 */
public class ListMixer<T> {
    /**
     * Data class that keeps an index of the mixed list along with data from the original data list.
     */
    public static class Holder<T> {
        public final int dataIndex;
        public final T data;

        Holder(int dataIndex, T data) {
            this.dataIndex = dataIndex;
            this.data = data;
        }
    }

    /**
     * A function object that mixes a list.
     */
    public interface MixFunc<T> {
        List<T> mix(List<T> list);
    }

    private final Map<Integer, Integer> dataToMixedMap = new HashMap<>();
    private final List<Holder<T>> mixedHolders;
    private final Map<Integer, Integer> mixedToDataMap = new HashMap<>();

    /**
     * Run mixFuncs with input as the mixed list.
     *
     * @param dataList     the original data
     * @param mixFuncList  functions applied in order
     */
    public ListMixer(List<T> dataList, List<MixFunc<Holder<T>>> mixFuncList) {
        // Each holder keeps its original position, so it can be traced after mixing.
        List<Holder<T>> holders = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            holders.add(new Holder<>(i, dataList.get(i)));
        }

        for (MixFunc<Holder<T>> mixFunc : mixFuncList) {
            // Each function gets the previous function's output and may reorder it or drop
            // entries.
            holders = mixFunc.mix(holders);
        }

        mixedHolders = holders;

        // The maps reflect the final order. For data [a, b, c] mixed to [c, a], getDataIndex(0) is
        // 2 and getMixedIndex(1) is null, because b was dropped.
        for (int i = 0; i < mixedHolders.size(); i++) {
            Holder<T> holder = mixedHolders.get(i);
            mixedToDataMap.put(i, holder.dataIndex);
            dataToMixedMap.put(holder.dataIndex, i);
        }
    }

    public Integer getDataIndex(int mixedIndex) {
        // Null for any index outside the mixed list.
        return mixedToDataMap.get(mixedIndex);
    }

    public Integer getMixedIndex(int dataIndex) {
        return dataToMixedMap.get(dataIndex);
    }

    public List<T> getMixedList() {
        // A new list is built on every call.
        List<T> list = new ArrayList<>();
        for (Holder<T> holder : mixedHolders) {
            list.add(holder.data);
        }
        return list;
    }
}
