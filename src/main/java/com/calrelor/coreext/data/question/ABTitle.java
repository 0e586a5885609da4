/*
 * Defines A/B title variants (an id, a title and a percentage weight out of 100) offered by
 * objects that implement Capable, with get() returning null for other objects. Store exposes a
 * single index slot.
 */
package com.calrelor.coreext.data.question;

import java.util.List;

public interface ABTitle {
    List<Data> getABTitleDataList();

    interface Capable {
        ABTitle getABTitle();
    }

    class Data {
        public final String id;
        public final String title;
        public final double randomPercentage;

        public Data(String id, String title, double randomPercentage) {
            this.id = id;
            this.title = title;
            this.randomPercentage = randomPercentage;
        }
    }

    interface Store {
        Integer getABTitleIndex();

        void setABTitleIndex(int index);
    }

    static ABTitle get(Object object) {
        return object instanceof Capable ? ((Capable) object).getABTitle() : null;
    }
}
