/*
 * Generic pair of getters, o and b, over a self-comparable bound type.
 */
package yn;

public interface f_2<T extends Comparable<? super T>> {

    T o();

    T b();

}
