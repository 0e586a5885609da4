package app.font;

import android.graphics.Typeface;

import app.survey.ThemeProvider;

/**
 * Makes the typeface of a theme's font family in the given weight and slant.
 */
public class TypefaceFactory {

    public ThemeProvider.TypefaceHolder create(String fontFamily, boolean bold, boolean italic) {
        int style = bold && italic ? Typeface.BOLD_ITALIC
                : bold ? Typeface.BOLD : italic ? Typeface.ITALIC : Typeface.NORMAL;
        return new ThemeProvider.TypefaceHolder(Typeface.create(fontFamily, style), bold, italic);
    }
}
