/*
 * Injection hook that stores the text styler on an SmThemeProvider's fontScaler field.
 */
package app.theme3;

import app.render.TextStyler;

public abstract class FontScalerInjector implements dagger.MembersInjector {
    public static void setFontScaler(SmThemeProvider target, TextStyler fontScaler) {
        target.fontScaler = fontScaler;
    }
}
