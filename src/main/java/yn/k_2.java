/*
 * Long counterpart of h_2, with the same fields and stepping rules but long arithmetic.
 */
package yn;

import hn.l0_2;

import java.util.NoSuchElementException;

public final class k_2 extends l0_2{
    private final long b;
    private boolean c;
    private long d;
    private final long a;

    public k_2(long first, long last, long step) {
        this.a = step;
        this.b = last;
        // With a negative step the order flips: first 10, last 0, step -5 is non-empty because 10
        // >= 0.
        if (step > 0) {
            if (first > last) {
                c = false;
            } else {
                c = true;
            }
        } else {
            if (first < last) {
                c = false;
            } else {
                c = true;
            }
        }
        d = c ? first : b;
    }

    @Override
    public boolean hasNext() {
        return c;
    }

    @Override
    public long a() {
        long value = d;
        // first 10, last 0, step -5 yields 10, 5, 0. An empty iterator starts with d at last, so
        // its first call throws NoSuchElementException.
        if (value == b) {
            if (!c) throw new NoSuchElementException();
            c = false;
        } else {
            d += a;
        }

        return value;
    }
}
