/*
 * Describes a font family that loads its Typeface, looks up glyphs by name and reports its name.
 */
package fonts;

import android.content.Context;
import android.graphics.Typeface;

public interface FontFamily {

    Typeface loadTypeface(Context context);
    Glyph findGlyph(String glyphName);
    String getFamilyName();
}
