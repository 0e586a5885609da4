/*
 * Immutable float range from a to b, both inclusive. d() reports it empty when a > b or either
 * bound is NaN, because the <= test then fails.
 */
package yn;

final class d_2 implements e_2 {

    public d_2(float start, float endInclusive) {
        this.a = start;
        this.b = endInclusive;
    }



    private final float a;

    @Override
    public Float o() {
        return this.a;
    }

    private final float b;

    @Override
    public Float b() {
        return this.b;
    }

    public boolean d() {
        return !(a <= b);
    }

    @Override
    public boolean equals(Object other) {
        // All empty ranges are equal whatever their bounds, which matches hashCode returning -1
        // for each of them.
        return other instanceof d_2 && (d() && ((d_2)other).d() ||
                a == ((d_2)other).a &&
                        b == ((d_2)other).b);
    }

    @Override
    public int hashCode() {
        return d() ? -1 : (31 * Float.hashCode(a) + Float.hashCode(b));
    }

    @Override
    public String toString() {
        return a + ".." + b;
    }

}
