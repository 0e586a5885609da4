/*
 * Reads optional display settings for a document from any object and fills in defaults when none
 * are offered. Each static helper asks Capable.get for the settings and then reads one property.
 * That lookup is null unless the object implements Capable and returns non-null settings. The
 * Boolean getters may also return null, so missing settings and an unset property land on the same
 * default. Button titles have no default and come back null.
 */
package com.calrelor.nre.data;

import app.render.BooleanUtils;

public interface DocumentSettings {
    String getDoneButtonTitle();
    String getExitButtonTitle();
    String getNextButtonTitle();
    String getPrevButtonTitle();
    FieldNumbers.Type getFieldNumbersType();
    Boolean isBlockHeadingsEnabled();
    Boolean isBlockNumbersEnabled();
    Boolean isExitButtonEnabled();
    Boolean isFieldNumbersEnabled();
    Boolean isFooterEnabled();
    Boolean isRequiredAsterisksEnabled();
    Boolean isTitleEnabled();

    static String getDoneButtonTitle(Object obj) {
        DocumentSettings settings = Capable.get(obj);
        return settings != null ? settings.getDoneButtonTitle() : null;
    }

    static String getExitButtonTitle(Object obj) {
        DocumentSettings settings = Capable.get(obj);
        return settings != null ? settings.getExitButtonTitle() : null;
    }

    static String getNextButtonTitle(Object obj) {
        DocumentSettings settings = Capable.get(obj);
        return settings != null ? settings.getNextButtonTitle() : null;
    }

    static String getPrevButtonTitle(Object obj) {
        DocumentSettings settings = Capable.get(obj);
        return settings != null ? settings.getPrevButtonTitle() : null;
    }

    /**
     * A missing settings object or an unset type both mean DOCUMENT numbering.
     */
    static FieldNumbers.Type getFieldNumbersType(Object obj) {
        DocumentSettings settings = Capable.get(obj);
        return (settings != null && settings.getFieldNumbersType() != null) ?
                settings.getFieldNumbersType()
                : FieldNumbers.Type.DOCUMENT;
    }

    /**
     * This flag and the others except the exit button default to true through
     * BooleanUtils.toBooleanOr, so they stay on unless a setting turns them off.
     */
    static boolean isBlockHeadingsEnabled(Object obj) {
        DocumentSettings settings = Capable.get(obj);
        return BooleanUtils.toBooleanOr(
                settings != null ? settings.isBlockHeadingsEnabled() : null,
                true);
    }

    static boolean isBlockNumbersEnabled(Object obj) {
        DocumentSettings settings = Capable.get(obj);
        return BooleanUtils.toBooleanOr(
                settings != null ? settings.isBlockNumbersEnabled() : null,
                true);
    }

    /**
     * This is the one flag whose default is false, so the exit button stays hidden unless a
     * setting enables it.
     */
    static boolean isExitButtonEnabled(Object obj) {
        DocumentSettings settings = Capable.get(obj);
        return BooleanUtils.toBooleanOr(
                settings != null ? settings.isExitButtonEnabled() : null,
                false);
    }

    static boolean isFieldNumbersEnabled(Object obj) {
        DocumentSettings settings = Capable.get(obj);
        return BooleanUtils.toBooleanOr(
                settings != null ? settings.isFieldNumbersEnabled() : null,
                true);
    }

    static boolean isFooterEnabled(Object obj) {
        DocumentSettings settings = Capable.get(obj);
        return BooleanUtils.toBooleanOr(
                settings != null ? settings.isFooterEnabled() : null,
                true);
    }

    static boolean isRequiredAsterisksEnabled(Object obj) {
        DocumentSettings settings = Capable.get(obj);
        return BooleanUtils.toBooleanOr(
                settings != null ? settings.isRequiredAsterisksEnabled() : null,
                true);
    }

    static boolean isTitleEnabled(Object obj) {
        DocumentSettings settings = Capable.get(obj);
        return BooleanUtils.toBooleanOr(
                settings != null ? settings.isTitleEnabled() : null,
                true);
    }

    /**
     * Implemented by objects that carry settings; get returns null for any other object, and for
     * null, since instanceof is false for null.
     */
    interface Capable {
        DocumentSettings getDocumentSettings();

        static DocumentSettings get(Object obj) {
            return (obj instanceof Capable) ? ((Capable) obj).getDocumentSettings() : null;
        }
    }
}
