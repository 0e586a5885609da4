/*
 * Each style getter prefers the theme's ...V3 style and falls back to the older one.
 * Palette-backed colours prefer the palette entry and fall back to the inherited lookup.
 * getDefaultColor, getFontColor, getBackgroundStyle and getPageDescriptionColor are inherited
 * unchanged and read only the older styles. getChoiceColor, getAnswerTextColor and
 * getSubtitleColor are also inherited, but they call the overridden style getters here, so they
 * use V3 styles without any palette entry.
 */
package app.theme3;

import com.calrelor.coreext.data.model.SmTheme;

/**
 * Theme values of a version 3 survey theme: the V3 styles where the theme has them, and colours
 * from the theme's default palette before the styles'.
 */
class SmThemeV3Source extends SmThemeV2Source {
    final SmTheme.SmPalette palette;

    SmThemeV3Source(SmTheme theme) {
        super(theme);
        // The palette is null when the theme has no variables, so every palette read below checks
        // it first.
        palette = theme.variables == null ? null : theme.variables.getPalette();
    }

    private static SmTheme.SmStyle v3(SmTheme.SmStyle v3Style, SmTheme.SmStyle style) {
        return v3Style != null ? v3Style : style;
    }

    private static String first(String paletteColor, String styleColor) {
        return paletteColor != null ? paletteColor : styleColor;
    }

    @Override
    public SmTheme.SmStyle getAnswerStyle() {
        return v3(styles.questionBodyV3, styles.questionBody);
    }

    @Override
    public String getAnswerColor() {
        // The fallback calls the overridden getAnswerStyle. With no palette answerColor, the
        // colour is questionBodyV3's, or questionBody's when the V3 style is absent.
        return first(palette == null ? null : palette.answerColor, super.getAnswerColor());
    }

    @Override
    public String getPageColor() {
        // No V3 page style is consulted; the fallback is the surveyPage background.
        return first(palette == null ? null : palette.primaryBackground, super.getPageColor());
    }

    @Override
    public String getAccentColor() {
        return first(palette == null ? null : palette.secondaryAccent, super.getAccentColor());
    }

    @Override
    public SmTheme.SmStyle getSubtitleStyle() {
        return v3(styles.pageTitleV3, styles.pageTitle);
    }

    @Override
    public SmTheme.SmStyle getChoiceStyle() {
        return v3(styles.questionBodyV3, styles.questionBody);
    }

    @Override
    public SmTheme.SmStyle getTitleStyle() {
        return v3(styles.questionTitleV3, styles.questionTitle);
    }

    @Override
    public String getTextColor() {
        // This is overridden because the inherited version reads questionTitle directly. Here the
        // fallback uses getTitleStyle, so the V3 title comes first.
        return first(palette == null ? null : palette.questionColor, color(getTitleStyle()));
    }

    @Override
    public String getHeaderColor() {
        // The header has no palette entry; only the style choice changes.
        return color(v3(styles.surveyTitleV3, styles.surveyTitle));
    }

    @Override
    public String getPrimaryColor() {
        // With no palette primaryAccent, the colour falls back to the highlight style's
        // background.
        return first(palette == null ? null : palette.primaryAccent, super.getPrimaryColor());
    }
}
