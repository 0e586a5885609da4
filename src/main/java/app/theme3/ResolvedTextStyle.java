/*
 * Immutable font style whose values are fixed at construction, either resolved from a theme style
 * plus string overrides or given directly. Colors are parsed with SmThemeProvider.parseColor,
 * falling back from the override to the style's own color, and the text size comes either from the
 * override or from the styler's title or body scaling. The getters hand these out through the
 * FontStyle interface: getFontWeight returns the text color and getFontColor returns the
 * background color.
 */
package app.theme3;

import com.calrelor.coreext.data.model.SmTheme;

import app.render.StringUtils;
import app.render.TextStyler;
import app.survey.ThemeProvider;

class ResolvedTextStyle implements ThemeProvider.FontStyle {
    /**
     * Integer.MIN_VALUE when neither the override nor the style color parses.
     */
    private final int textColor;
    private final int backgroundColor;
    private final float textSize;
    private final String fontFamily;

    private final boolean underline;
    private final boolean italic;
    private final boolean bold;

    /**
     * Integer.MIN_VALUE marks an unset value throughout. A non-blank, parsable textColorOverride or backgroundColorOverride overrides
     * the style's own color. fontStyle must be non-null.
     */
    ResolvedTextStyle(SmTheme.SmStyle fontStyle, TextStyler scaler, Boolean forTitle, String fontFamilyOverride, int textSizeOverride, String textColorOverride, String backgroundColorOverride){
        int textColor = StringUtils.isBlank(textColorOverride) ? Integer.MIN_VALUE : SmThemeProvider.parseColor(textColorOverride, Integer.MIN_VALUE);
        // Example: an override of "#FF0000" wins over the style color; a blank or unparsable
        // override yields MIN_VALUE, so the style's color is parsed instead, and if that also
        // fails the field stays MIN_VALUE.
        this.textColor = textColor == Integer.MIN_VALUE ? SmThemeProvider.parseColor(fontStyle.color, Integer.MIN_VALUE) : textColor;

        int backgroundColor = StringUtils.isBlank(backgroundColorOverride) ? Integer.MIN_VALUE : SmThemeProvider.parseColor(backgroundColorOverride, Integer.MIN_VALUE);
        this.backgroundColor = backgroundColor == Integer.MIN_VALUE ? SmThemeProvider.parseColor(fontStyle.backgroundColor, Integer.MIN_VALUE) : backgroundColor;

        // Passing MIN_VALUE as textSizeOverride takes the size from the style through the scaler, which
        // then must be non-null, as must forTitle when unboxed. Any other value is used directly,
        // for example 16 becomes 16f.
        this.textSize = (float) textSizeOverride == Integer.MIN_VALUE ? (forTitle ? scaler.parseTitleSize(fontStyle.fontSize) : scaler.parseFontSize(fontStyle.fontSize)) : (float)textSizeOverride;
        // Only a null override falls back to the style's family; an empty string is kept as the
        // family.
        this.fontFamily = fontFamilyOverride == null ? fontStyle.fontFamily : fontFamilyOverride;
        this.bold = fontStyle.isBold();
        this.italic = fontStyle.isItalic();
        this.underline = fontStyle.isUnderline();
    }

    /**
     * Takes already resolved values as given, with no parsing or scaling; SmThemeProvider uses it
     * for the required asterisk style.
     */
    ResolvedTextStyle(int textColor, int backgroundColor, float textSize, String fontFamily, boolean bold, boolean italic, boolean underline) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.textSize = textSize;
        this.fontFamily = fontFamily;
        this.bold = bold;
        this.italic = italic;
        this.underline = underline;
    }

    @Override
    public String getFontFamily() {
        return this.fontFamily;
    }

    @Override
    public int getFontWeight() {
        return this.textColor;
    }

    @Override
    public float getTextSize() {
        return this.textSize;
    }

    @Override
    public boolean isItalic() {
        return this.italic;
    }

    @Override
    public boolean isBold() {
        return this.bold;
    }

    @Override
    public boolean isUnderlined() {
        return this.underline;
    }

    @Override
    public int getFontColor() {
        return this.backgroundColor;
    }
}
