/*
 * Static facade: each method passes its arguments unchanged to the same-named method of its
 * superclass o_2, except b, which goes to n_2.b, and returns that result. These statics have the
 * same signatures as the inherited ones and hide them, so a call through m_2 resolves to the
 * methods declared here.
 */
package yn;

public abstract class m_2 extends o_2 {
    public static e_2 b(float start, float endInclusive) {
        return n_2.b(start, endInclusive);
    }

    /**
     * c through i each pair a value with a single limit, one overload per numeric type. j through
     * m take a value with min and max bounds.
     */
    public static float c(float value, float limit) {
        return o_2.c(value, limit);
    }

    public static int d(int value, int limit) {
        return o_2.d(value, limit);
    }

    public static long e(long value, long limit) {
        return o_2.e(value, limit);
    }

    public static double f(double value, double limit) {
        return o_2.f(value, limit);
    }

    public static float g(float value, float limit) {
        return o_2.g(value, limit);
    }

    public static int h(int value, int limit) {
        return o_2.h(value, limit);
    }

    public static long i(long value, long limit) {
        return o_2.i(value, limit);
    }

    public static double j(double value, double min, double max) {
        return o_2.j(value, min, max);
    }

    public static float k(float value, float min, float max) {
        return o_2.k(value, min, max);
    }

    public static int l(int value, int min, int max) {
        return o_2.l(value, min, max);
    }

    public static long m(long value, long min, long max) {
        return o_2.m(value, min, max);
    }

    /**
     * n and r take int from and to and return a g_2 and an i_2. p and q take an existing g_2, and
     * q also takes a step.
     */
    public static g_2 n(int from, int to) {
        return o_2.n(from, to);
    }

    /**
     * o hands the i_2 and the wn.c_2 named random to o_2.o and returns its int.
     */
    public static int o(i_2 range, wn.c_2 random) {
        return o_2.o(range, random);
    }

    public static g_2 p(g_2 progression) {
        return o_2.p(progression);
    }

    public static g_2 q(g_2 progression, int step) {
        return o_2.q(progression, step);
    }

    public static i_2 r(int from, int to) {
        return o_2.r(from, to);
    }
}
