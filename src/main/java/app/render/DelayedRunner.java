/*
 * Runs a task once a delay has passed on an Android Handler, and restarts the countdown on each
 * reschedule. configure must be called first; a delay under 30 seconds or a null task turns
 * scheduling off.
 */
package app.render;

import android.os.Handler;

public class DelayedRunner {
    private int delaySeconds;
    private Handler handler;
    private Runnable task;
    private boolean scheduled;

    public void cancel() {
        if (scheduled) {
            handler.removeCallbacks(task);
        }
    }

    public void configure(int delaySeconds, Runnable task) {
        this.delaySeconds = delaySeconds;
        this.task = task;
        // With scheduling off, cancel and reschedule do nothing, so the null handler is never
        // touched.
        if (delaySeconds < 30 || task == null) {
            handler = null;
            scheduled = false;
            return;
        }
        scheduled = true;
        // new Handler() binds to the calling thread's Looper, so configure must run on a thread
        // that has one.
        handler = new Handler();
    }

    public void reschedule() {
        if (scheduled) {
            handler.removeCallbacks(task);
            // Seconds become milliseconds, e.g. 30 becomes 30000; the long literal keeps the
            // product out of int range.
            handler.postDelayed(task, delaySeconds * 1000L);
        }
    }
}
