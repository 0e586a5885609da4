package functional;

import gn.a0_2;

import km.i_2;

/**
 * Implementation of i_2 which ignores its input and returns a0_2.a.
 */
public final class UnitFunction implements i_2 {

    /**
     * The shared instance. The private constructor prevents any other instance.
     */
    public static final UnitFunction INSTANCE = new UnitFunction();

    public void accept(Object object) {
    }

    /**
     * The input is ignored and the result is always a0_2.a.
     */
    @Override
    public Object apply(Object object) {
        accept(object);
        return a0_2.a;
    }

    private UnitFunction() {}
}
