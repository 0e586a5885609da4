/*
 * Chains several translators. b asks each one in order and returns the first nonzero count, or 0
 * if none handled the input at index, so earlier translators take precedence.
 */
package yo;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class a_2 extends b_2 {
    private final List b = new ArrayList();

    public a_2(final b_2... translators) {
        // A null array and null entries are skipped, so the chain may end up empty, and then it
        // always returns 0.
        if (translators != null) {
            for (final b_2 translator : translators) {
                if (translator != null) {
                    this.b.add(translator);
                }
            }
        }
    }

    @Override
    public int b(final CharSequence input, final int index, final Writer out) throws IOException {
        for (final b_2 translator : (List<b_2>) b) {
            final int consumed = translator.b(input, index, out);
            if (consumed != 0) {
                return consumed;
            }
        }
        return 0;
    }
}
