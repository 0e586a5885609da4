/*
 * CSV field translators that share quote constants: a_2 wraps a field in quotes when needed, and
 * b_2 removes surrounding quotes. a holds one double quote, b holds two, and c holds the comma,
 * quote, carriage return and line feed that the vo.c_2 checks test against.
 */
package yo;

import java.io.IOException;
import java.io.Writer;

public abstract class d_2 {
    private static final String a = String.valueOf('\"');
    private static final String b = a + a;
    private static final char[] c = new char[] { ',', '\"', '\r', '\n' };

    public static class a_2 extends k_2 {
        @Override
        void f(final CharSequence input, final Writer out) throws IOException {
            final String s = input.toString();
            // When vo.c_2.b accepts s against c, it is written unchanged. Otherwise it is wrapped
            // in quotes, and its body goes through vo.c_2.d with a and then b.
            if (vo.c_2.b(s, d_2.c)) {
                out.write(s);
            } else {
                out.write('\"');
                out.write(vo.c_2.d(s, d_2.a, d_2.b));
                out.write('\"');
            }
        }    }

    public static class b_2 extends k_2 {
        @Override
        void f(final CharSequence input, final Writer out) throws IOException {
            // Input must be non-empty, since charAt(0) throws otherwise. Only text that both
            // starts and ends with a quote is unwrapped.
            if (input.charAt(0) == '\"' && input.charAt(input.length() - 1) == '\"') {
                final String content = input.subSequence(1, input.length() - 1).toString();
                // ...but contains one or more comma, double-quote or line break
                if (vo.c_2.a(content, d_2.c)) {
                    // vo.c_2.d gets b and then a, the reverse of the order a_2 uses.
                    out.write(vo.c_2.d(content, d_2.b, d_2.a));
                } else {
                    // does not contain a comma, double-quote or line break
                    out.write(input.toString());
                }
            } else {
                // it is not quoted
                out.write(input.toString());
            }
        }
    }
}
