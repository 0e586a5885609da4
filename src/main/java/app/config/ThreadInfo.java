/*
 * Describes the calling thread for tagging text output.
 */
package app.config;

public abstract class ThreadInfo {

    public static String describeCurrentThread() {
        Thread t = Thread.currentThread();
        // The leading space lets the result be appended directly; a thread named "worker" with id
        // 12 gives " @worker:12".
        return " @" + t.getName() + ":" + t.getId();
    }
}
