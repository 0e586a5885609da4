/*
 * Holds a survey theme read from JSON with Gson: a name and version, a set of named text styles, a
 * calculated next-button style, and variables that pick a colour palette. The @SerializedName
 * annotations map hyphenated CSS-like keys and dollar-prefixed palette keys onto Java fields,
 * while the other fields bind by their own names. SmStyle turns its font weight, style and
 * decoration strings into boolean flags, and SmVariables.getPalette looks up the palette named by
 * defaultPalette in the palettes map.
 */
package com.calrelor.coreext.data.model;

import app.render.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class SmTheme {
    /**
     * Shared instance with every field null, so callers holding it must null-check styles,
     * calculatedStyles and variables before reading through them; isThemeV3 returns false on it.
     */
    public static final SmTheme EMPTY = new SmTheme();
    public String name;
    public String themeVersion;
    public SmStyles styles;
    public SmCalculatedStyles calculatedStyles;
    public SmVariables variables;

    /**
     * Fields with a V3 suffix sit beside unsuffixed counterparts (for example pageTitleV3 and
     * pageTitle); isThemeV3 reports which version the theme declares.
     */
    public static class SmStyles {
        public SmStyle errorV3;
        public SmStyle surveyTitleV3;
        public SmStyle surveyTitle;
        public SmStyle surveyPage;
        public SmStyle pageTitleV3;
        public SmStyle pageTitle;
        public SmStyle pageDescription;
        public SmStyle questionTitleV3;
        public SmStyle questionTitle;
        public SmStyle questionBody;
        public SmStyle questionBodyHighlight;
        public SmStyle questionBodyV3;
        public SmStyle requiredAsterisk;
        public SmStyle error;
        public SmStyle buttonsV3;
    }

    public static class SmStyle {
        public String color;
        public String padding;

        @SerializedName(value = "font-family")
        public String fontFamily;

        @SerializedName(value = "font-size")
        public String fontSize;

        @SerializedName(value = "font-weight")
        public String fontWeight;

        @SerializedName(value = "background-color")
        public String backgroundColor;

        @SerializedName(value = "font-style")
        public String fontStyle;

        @SerializedName(value = "text-decoration")
        public String textDecoration;
        private static final String UNDERLINE_VALUE = "underline";
        private static final String BOLD_VALUE = "700";
        private static final String ITALIC_VALUE = "italic";

        /**
         * True only for the exact string "700": values such as "bold" or "800" give false, and a
         * null fontWeight gives false because equals is called on the constant.
         */
        public boolean isBold() {
            return BOLD_VALUE.equals(fontWeight);
        }

        /**
         * Exact match on "italic"; "oblique" or null give false.
         */
        public boolean isItalic() {
            return ITALIC_VALUE.equals(fontStyle);
        }

        /**
         * Exact match only, so a combined value such as "underline overline" gives false.
         */
        public boolean isUnderline() {
            return UNDERLINE_VALUE.equals(textDecoration);
        }
    }

    public static class SmCalculatedStyles {
        public SmStyle nextButton;
    }

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing SmTheme.
     */
    public class SmVariables {
        public String primaryBackgroundAlpha;
        public String surveyContainerBgImg;
        public String themeThmbSm;
        public String defaultPalette;
        public Map<String, SmPalette> palettes;
        public String layoutApplied;

        /**
         * Returns null when defaultPalette is null, when palettes is null or empty, or when
         * defaultPalette names no key in palettes.
         */
        public SmPalette getPalette(){
            if(defaultPalette != null && !CollectionUtils.isEmptyMap(palettes)) {
                return palettes.get(defaultPalette);
            }
            return null;
        }
    }

    public class SmPalette {
        @SerializedName(value = "$QuestionColor")
        public String questionColor;
        @SerializedName(value = "$SecondaryAccent")
        public String secondaryAccent;
        @SerializedName(value = "$AnswerColor")
        public String answerColor;
        @SerializedName(value = "$PrimaryAccent")
        public String primaryAccent;
        @SerializedName(value = "$PrimaryBackground")
        public String primaryBackground;
        @SerializedName(value = "$SecondaryBackground")
        public String secondaryBackground;
        @SerializedName(value = "$TitleColor")
        public String titleColor;
    }

    /**
     * Exact match on "v3"; "V3", "3" or a null themeVersion give false.
     */
    public boolean isThemeV3() {
        return "v3".equals(themeVersion);
    }
}
