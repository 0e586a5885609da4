/*
 * Adapts a per-code-point translator: b returns 1 when e reports it handled the code point at
 * index, otherwise 0.
 */
package yo;

import java.io.IOException;
import java.io.Writer;

public abstract class c_2 extends b_2 {
    @Override
    public final int b(final CharSequence input, final int index, final Writer out) throws IOException {
        return e(Character.codePointAt(input, index), out) ? 1 : 0;
    }

    public abstract boolean e(final int codepoint, final Writer out) throws IOException;
}
