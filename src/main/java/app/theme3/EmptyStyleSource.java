/*
 * Style source used when there is no theme: every style and color getter returns null, and
 * SmThemeProvider answers those nulls with its BaseTheme values and default styles.
 */
package app.theme3;

import com.calrelor.coreext.data.model.SmTheme;

class EmptyStyleSource implements SmThemeSource {

    /**
     * A null style makes each SmThemeProvider style getter fall back to the inherited default
     * style.
     */
    @Override
    public SmTheme.SmStyle getAnswerStyle() {
        return null;
    }

    @Override
    public String getAnswerColor() {
        return null;
    }

    @Override
    public String getDefaultColor() {
        return null;
    }

    @Override
    public String getPageDescriptionColor() {
        return null;
    }

    @Override
    public String getChoiceColor() {
        return null;
    }

    @Override
    public SmTheme.SmStyle getTitleStyle() {
        return null;
    }

    @Override
    public String getAnswerTextColor() {
        return null;
    }

    @Override
    public String getSubtitleColor() {
        return null;
    }

    @Override
    public String getTextColor() {
        return null;
    }

    /**
     * A null header color makes SmThemeProvider.getHintPadding return the base hint padding
     * without checking the accent color.
     */
    @Override
    public String getHeaderColor() {
        return null;
    }

    /**
     * A null primary color makes SmThemeProvider use the base default text color for text and the
     * base color for titles.
     */
    @Override
    public String getPrimaryColor() {
        return null;
    }

    @Override
    public String getPageColor() {
        return null;
    }

    @Override
    public String getAccentColor() {
        return null;
    }

    @Override
    public SmTheme.SmStyle getSubtitleStyle() {
        return null;
    }

    @Override
    public SmTheme.SmStyle getChoiceStyle() {
        return null;
    }

    @Override
    public String getFontColor() {
        return null;
    }

    @Override
    public SmTheme.SmStyle getBackgroundStyle() {
        return null;
    }
}
