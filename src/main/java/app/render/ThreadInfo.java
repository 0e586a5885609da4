/*
 * Builds a log suffix naming the current thread, such as " @main".
 */
package app.render;

public abstract class ThreadInfo {
    public static String describeThread() {
        return " @" + Thread.currentThread().getName();
    }
}
