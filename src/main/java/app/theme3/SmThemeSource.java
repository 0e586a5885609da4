/*
 * Read-only view of an SmTheme's colors and styles for SmThemeProvider; a null from any getter
 * means the theme has no value, and the provider then uses its fallbacks.
 */
package app.theme3;

import com.calrelor.coreext.data.model.SmTheme;

interface SmThemeSource {

    SmTheme.SmStyle getAnswerStyle();

    String getAnswerColor();

    String getDefaultColor();

    SmTheme.SmStyle getBackgroundStyle();

    // Inserts the given alpha prefix into a #RRGGBB color; other values pass through unchanged.
    default String withAlphaPrefix(String prefix, String color) {
        // Example: prefix "99" turns "#336699" into "#99336699"; an eight-digit or null color is
        // returned as is.
        if (color != null && color.length() == 7) {
            return color.replace("#", "#" + prefix);
        }
        return color;
    }

    String getPageColor();

    String getAccentColor();

    SmTheme.SmStyle getSubtitleStyle();

    SmTheme.SmStyle getChoiceStyle();

    String getChoiceColor();

    String getFontColor();

    SmTheme.SmStyle getTitleStyle();

    String getAnswerTextColor();

    String getSubtitleColor();

    String getTextColor();

    String getHeaderColor();

    String getPrimaryColor();

    String getPageDescriptionColor();
}
