/*
 * Iterates an int arithmetic sequence from first to last by step. c says whether a value remains,
 * and d holds the value a() returns next.
 */
package yn;

import hn.k0_2;

import java.util.NoSuchElementException;

public final class h_2 extends k0_2 {
    private final int b;
    private boolean c;
    private int d;
    private final int a;

    public h_2(int first, int last, int step) {
        this.a = step;
        this.b = last;
        // The sequence is non-empty when step > 0 and first <= last, or when step <= 0 and first
        // >= last. For example, first 5, last 1, step 1 is empty.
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
    public int a() {
        int value = d;
        // Iteration stops only when d equals last exactly: first 1, last 7, step 3 yields 1, 4, 7.
        // After that d stays at last, so another call throws.
        if (value == b) {
            if (!c) throw new NoSuchElementException();
            c = false;
        } else {
            d += a;
        }

        return value;
    }
}
