/*
 * Defines A/B label variants for a question: each Data holds an id, text, url and a percentage
 * weight, and a Store records per question id which variant was assigned, with its list index and
 * page id. Objects offer labels by implementing Capable, and get() returns null for anything else.
 */
package com.calrelor.coreext.data.question;

import java.util.List;

public interface ABLabel {
    List<Data> getABLabelDataList();

    LogicHandler getABLabelLogicHandler();

    interface Capable {
        ABLabel getABLabel();
    }

    interface LogicHandler {
        List<Data> getLogicDataList();
        String getLogicSubtype();
    }

    class Data {
        public final String id;
        public final String text;
        public final String url;
        /**
         * Weight out of 100, used by ABLabelHelper as input to ABTitleHelper.randomIndex.
         */
        public final double randomPercentage;

        /**
         * Parameter order puts url before text, unlike the field order, so callers must pass the
         * url second.
         */
        public Data(String id, String url, String text, double randomPercentage) {
            this.id = id;
            this.url = url;
            this.text = text;
            this.randomPercentage = randomPercentage;
        }

        /**
         * Keys under which ABLabelHelper stores piped values: for id "a1" the title key is "a1"
         * and the URL key is "a1URL_KEY".
         */
        String pipingTitleKey() {
            return id;
        }

        String pipingUrlKey() {
            return id + "URL_KEY";
        }
    }

    interface Store {
        Assignment getABLabelAssignment(String questionId);
        void setABLabelAssignment(String questionId, Assignment assignment);

        class Assignment {
            /**
             * Position in the helper's dataList; ABLabelHelper.getData returns dataList.get(index)
             * on later calls to show the same variant.
             */
            public final int index;
            public final String id;
            public final String pageId;

            public Assignment(int index, String id, String pageId) {
                this.index = index;
                this.id = id;
                this.pageId = pageId;
            }
        }
    }

    static ABLabel get(Object object) {
        return object instanceof Capable ? ((Capable) object).getABLabel() : null;
    }
}
