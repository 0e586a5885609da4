package com.calrelor.nre.data.field;

import java.util.ArrayList;
import java.util.List;

/**
 * A piece of text of a document that may hold HTML (titles, choices, labels), read and rewritten
 * in place (e.g. when image tags are replaced).
 */
public interface HtmlFormattable {
    String getString();

    void setString(String string);

    /**
     * Called when a table was found in the string.
     */
    default void tableInString() {
    }

    default boolean useFileUrl() {
        return false;
    }

    /**
     * Marks a formattable whose string is an image URL rather than HTML.
     */
    interface ImageUrl extends HtmlFormattable {
    }

    interface Capable {
        List<HtmlFormattable> getAllHtmlFormattable();
    }

    /**
     * Every formattable of obj, or an empty list when obj is not Capable.
     */
    static List<HtmlFormattable> getAll(Object obj) {
        List<HtmlFormattable> all = obj instanceof Capable ? ((Capable) obj).getAllHtmlFormattable() : null;
        return all != null ? all : new ArrayList<>();
    }
}
