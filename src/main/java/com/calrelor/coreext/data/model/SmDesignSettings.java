/*
 * Gson model of survey design settings. Several switches use SmSmartEnabled, which reads
 * {"enabled": ...} as a boolean or a number. Question numbering converts to a numeric code or to a
 * FieldNumbers type.
 */
package com.calrelor.coreext.data.model;

import com.calrelor.nre.data.FieldNumbers;

public class SmDesignSettings {

    public SmThemeId theme;
    public SmTitle doneButton;
    public SmExitButton exitButton;
    /**
     * Like the other SmSmartEnabled fields, deserializes to null when the JSON object has no
     * "enabled" key.
     */
    public SmSmartEnabled footer;
    public SmLogo logo;
    public SmTitle nextButton;
    public SmSmartEnabled pageHeadings;
    public SmSmartEnabled pageNumbers;
    public SmTitle prevButton;
    public SmProgressBar progressBar;
    public SmQuestionNumbers questionNumbers;
    public SmSmartEnabled requiredAsterisks;
    public SmSmartEnabled title;

    public static class SmThemeId {
        public String themeId;
    }

    public static class SmTitle {
        public String title;
    }

    public static class SmExitButton {
        public Boolean enabled;
        public String title;
    }

    public static class SmLogo {
        public Boolean enabled;
        public SmImage image;
        public Integer size;
        public String verticalAlignment;
    }

    public static class SmProgressBar {
        public Boolean enabled;
        public Boolean showPageNumber;
        public Boolean showPercent;

        /**
         * Prints all three flags, including nulls, for logging.
         */
        @Override
        public String toString() {
            return "SmProgressBar{" +
                    "enabled=" + enabled +
                    ", showPageNumber=" + showPageNumber +
                    ", showPercent=" + showPercent +
                    '}';
        }
    }

    public static class SmQuestionNumbers {
        public Boolean enabled;

        // "page" or "survey"
        public String type;

        /**
         * enabled must be non-null because it is unboxed. Enabled with "page" gives 1 and enabled
         * with "survey" gives 2. A disabled setting or any other type gives 0.
         */
        public Integer toV1() {
            if (enabled) {
                if ("page".equals(type)) {
                    return 1;
                } else if ("survey".equals(type)) {
                    return 2;
                }
            }
            return 0;
        }

        /**
         * Ignores enabled: "page" maps to BLOCK, "survey" to DOCUMENT, and any other value, null
         * included, returns null.
         */
        public FieldNumbers.Type toFieldNumberType() {
            if ("page".equals(type)) {
                return FieldNumbers.Type.BLOCK;
            } else if ("survey".equals(type)) {
                return FieldNumbers.Type.DOCUMENT;
            }
            return null;
        }
    }

}
