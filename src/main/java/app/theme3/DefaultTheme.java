package app.theme3;

import android.graphics.Color;

import app.survey.ThemeProvider;

/**
 * The font style a theme falls back to when the survey gives none: plain black sans-serif text.
 */
class DefaultTheme implements ThemeProvider.FontStyle {

    @Override
    public int getFontColor() {
        return Color.BLACK;
    }

    @Override
    public String getFontFamily() {
        return "sans-serif";
    }

    @Override
    public int getFontWeight() {
        return 400;
    }

    @Override
    public float getTextSize() {
        return 16f;
    }

    @Override
    public boolean isBold() {
        return false;
    }

    @Override
    public boolean isItalic() {
        return false;
    }

    @Override
    public boolean isUnderlined() {
        return false;
    }
}
