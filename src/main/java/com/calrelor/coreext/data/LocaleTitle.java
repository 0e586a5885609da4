/*
 * Packs a language id and a title into one string and parses it back. getEncodedTitle fills
 * ENCODED_TITLE, which puts EMPTY_STRING_GUARD before the title. fromEncodedTitle matches PATTERN,
 * takes its two groups and removes the guard from the title. fromEncodedTitles applies the same
 * parse to a list and drops entries that fail.
 */
package com.calrelor.coreext.data;

import com.calrelor.coreext.data.model.SmSurvey;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.render.StringUtils;

public class LocaleTitle {

    final static Pattern PATTERN = Pattern.compile("id-:-(.+)&title-:-(.+)");

    /**
     * Prefix written before the title so that an empty title still matches PATTERN.
     */
    static String EMPTY_STRING_GUARD = "<t>";
    /**
     * Language id "3" and title "Hi" encode to "id-:-3&title-:-<t>Hi".
     */
    static String ENCODED_TITLE = "id-:-%s&title-:-" + EMPTY_STRING_GUARD + "%s";

    public final String languageId;
    public final String title;

    LocaleTitle(String languageId, String title) {
        this.languageId = languageId;
        // A null title is stored as "", which encodes to "id-:-3&title-:-<t>" and decodes back to
        // "".
        this.title = (title == null) ? "" : title;
    }

    public static LocaleTitle fromEncodedTitle(String encodedTitle) {
        if (StringUtils.isBlank(encodedTitle)) {
            return null;
        }

        // find matches anywhere in the string, so any text before "id-:-" is ignored; blank input,
        // a string that does not match, or a blank id gives null.
        Matcher matcher = PATTERN.matcher(encodedTitle);
        if (!matcher.find()) {
            return null;
        }

        String languageId = matcher.group(1);
        String title = (matcher.groupCount() >= 2) ? matcher.group(2) : null;

        if (StringUtils.isBlank(languageId)) {
            return null;
        }

        // Decoding "id-:-3&title-:-<t>Hi" gives group 1 "3" and group 2 "<t>Hi"; dropping the
        // three guard characters leaves "Hi".
        if (title != null) {
            // strip the EMPTY_STRING_GUARD prefix
            title = title.substring(EMPTY_STRING_GUARD.length());
        }

        return new LocaleTitle(languageId, title);
    }

    public static List<LocaleTitle> fromEncodedTitles(List<String> encodedTitles) {
        List<LocaleTitle> localeTitles = new ArrayList<>();
        // Output keeps the input order; a null list throws.
        for (String str : encodedTitles) {
            LocaleTitle localeTitle = fromEncodedTitle(str);
            if (localeTitle != null) {
                localeTitles.add(localeTitle);
            }
        }

        return localeTitles;
    }

    /**
     * Create LocaleTitle by survey object
     */
    public static LocaleTitle fromSmSurvey(SmSurvey smSurvey){
        String languageId = smSurvey.languageId;
        String title = smSurvey.title;

        return new LocaleTitle(languageId, title);
    }

    public String getEncodedTitle() {
        return String.format(ENCODED_TITLE, languageId, title);
    }

    @Override
    public String toString() {
        return "LocaleTitle{" +
                "languageId=" + languageId +
                ", title='" + title + '\'' +
                '}';
    }
}
