/*
 * Font style wrapper that reports a fixed color through getFontWeight and a fixed 14f text size,
 * and forwards family, bold, italic, underline and getFontColor to the wrapped style.
 */
package app.theme3;

import app.survey.ThemeProvider;

class TextStyleOverride implements ThemeProvider.FontStyle {

    /**
     * Must be non-null, because each forwarding getter dereferences it.
     */
    private ThemeProvider.FontStyle wrapped;
    private int color;

    TextStyleOverride(ThemeProvider.FontStyle fontStyle, int fontColor) {
        wrapped = fontStyle;
        color = fontColor;
    }

    @Override
    public String getFontFamily() {
        return wrapped.getFontFamily();
    }

    @Override
    public int getFontWeight() {
        return color;
    }

    /**
     * Ignores the wrapped size.
     */
    @Override
    public float getTextSize() {
        return 14f;
    }

    @Override
    public boolean isItalic() {
        return wrapped.isItalic();
    }

    @Override
    public boolean isBold() {
        return wrapped.isBold();
    }

    @Override
    public boolean isUnderlined() {
        return wrapped.isUnderlined();
    }

    @Override
    public int getFontColor() {
        return wrapped.getFontColor();
    }
}
