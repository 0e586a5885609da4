/*
 * Pairs a single glyph character with the font family it comes from.
 */
package fonts;

public interface Glyph {
    char getGlyph();
    FontFamily getFontFamily();
}
