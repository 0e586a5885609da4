/*
 * Each getter picks one SmStyle from the theme's styles and reads either its text colour or its
 * background colour. The result is null wherever that style or field is missing. Several colour
 * getters go through the style getters (getAnswerStyle, getChoiceStyle, getSubtitleStyle) rather
 * than the fields. A subclass that overrides a style getter therefore also changes the colours
 * derived from it.
 */
package app.theme3;

import com.calrelor.coreext.data.model.SmTheme;

/**
 * Theme values of a survey theme before version 3: every colour comes from the style of the part
 * it colours.
 */
class SmThemeV2Source implements SmThemeSource {
    final SmTheme.SmStyles styles;

    SmThemeV2Source(SmTheme theme) {
        // An absent styles object is replaced by an empty one, so getters read fields instead of
        // dereferencing null.
        styles = theme.styles != null ? theme.styles : new SmTheme.SmStyles();
    }

    /**
     * Both helpers map a missing style to a null colour rather than throwing.
     */
    static String color(SmTheme.SmStyle style) {
        return style == null ? null : style.color;
    }

    static String background(SmTheme.SmStyle style) {
        return style == null ? null : style.backgroundColor;
    }

    @Override
    public SmTheme.SmStyle getAnswerStyle() {
        return styles.questionBody;
    }

    @Override
    public String getAnswerColor() {
        // The colour goes through getAnswerStyle, so an override of that getter also changes this
        // colour.
        return color(getAnswerStyle());
    }

    @Override
    public String getDefaultColor() {
        // This returns the same value as getFontColor: the surveyPage text colour.
        return color(styles.surveyPage);
    }

    @Override
    public SmTheme.SmStyle getBackgroundStyle() {
        return styles.surveyPage;
    }

    @Override
    public String getPageColor() {
        // The page colour is the surveyPage background, while the default and font colours are its
        // text colour.
        return background(styles.surveyPage);
    }

    @Override
    public String getAccentColor() {
        return color(styles.questionBodyHighlight);
    }

    @Override
    public SmTheme.SmStyle getSubtitleStyle() {
        return styles.pageTitle;
    }

    @Override
    public SmTheme.SmStyle getChoiceStyle() {
        return styles.questionBody;
    }

    @Override
    public String getChoiceColor() {
        return color(getChoiceStyle());
    }

    @Override
    public String getFontColor() {
        return color(styles.surveyPage);
    }

    @Override
    public SmTheme.SmStyle getTitleStyle() {
        return styles.questionTitle;
    }

    @Override
    public String getAnswerTextColor() {
        return color(getAnswerStyle());
    }

    @Override
    public String getSubtitleColor() {
        return color(getSubtitleStyle());
    }

    @Override
    public String getTextColor() {
        // This reads questionTitle directly rather than through getTitleStyle, so overriding the
        // title style alone does not change this colour.
        return color(styles.questionTitle);
    }

    @Override
    public String getHeaderColor() {
        return color(styles.surveyTitle);
    }

    @Override
    public String getPrimaryColor() {
        // The primary colour is the highlight style's background, while the accent is its text
        // colour.
        return background(styles.questionBodyHighlight);
    }

    @Override
    public String getPageDescriptionColor() {
        return color(styles.pageDescription);
    }
}
