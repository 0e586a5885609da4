/*
 * Serializes calls into downstream a so that only one runs at a time and none follows the end of
 * the stream. Flag d marks that a thread is delivering. Callers that arrive meanwhile put their
 * item into buffer e, which the delivering thread drains in e() before clearing d. Flag f is
 * volatile so the unlocked fast-path checks see it, and it marks that b() or onError has ended the
 * stream.
 */
package ym;

import em.k_2;
import im.b_2;

public final class a_2 implements k_2, b_2 {

    final k_2 a;

    final boolean b;

    b_2 c;

    boolean d;
    wm.a_2 e;

    volatile boolean f;

    public a_2(k_2 downstream) {
        this(downstream, false);
    }

    /**
     * delayErrors decides how a buffered error is stored: through q.c like any other item when
     * true, through q.e when false.
     */
    public a_2(k_2 downstream, boolean delayErrors) {
        this.a = downstream;
        this.b = delayErrors;
    }

    @Override
    public void a() {
        // c() must have stored the disposable first, or c is still null.
        c.a();
    }

    @Override
    public void b() {
        if (f) {
            return;
        }
        // f is checked again under the lock because another thread may have ended the stream after
        // the unlocked check.
        synchronized (this) {
            if (f) {
                return;
            }
            if (d) {
                wm.a_2 q = e;
                if (q == null) {
                    q = new wm.a_2(4);
                    e = q;
                }
                q.c(wm.g_2.d());
                return;
            }

            f = true;
            d = true;
        }

        // Downstream calls happen outside the lock, so downstream code never runs while it is
        // held.
        a.b();
    }

    @Override
    public void c(b_2 disposable) {
        // The new disposable is kept only when lm.b_2.i accepts it, and then this wrapper, not the
        // raw disposable, is handed downstream.
        if (lm.b_2.i(this.c, disposable)) {
            this.c = disposable;

            a.c(this);
        }
    }

    @Override
    public void d(Object value) {
        if (f) {
            return;
        }

        if (value == null) {
            // A null value disposes the upstream through c.a() and becomes an error.
            c.a();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }

        synchronized (this) {
            if (f) {
                return;
            }
            if (d) {
                wm.a_2 q = e;
                if (q == null) {
                    q = new wm.a_2(4);
                    e = q;
                }
                q.c(wm.g_2.j(value));
                return;
            }

            d = true;
        }

        a.d(value);

        // Delivers whatever other threads buffered while this value was passed on.
        e();
    }

    void e() {
        for (; ; ) {
            wm.a_2 q;

            synchronized (this) {
                q = e;
                if (q == null) {
                    d = false;
                    return;
                }
                e = null;
            }

            // A true result from q.a stops the draining and leaves d set.
            if (q.a(a)) {
                return;
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (f) {
            // Once the stream has ended, errors go to zm.a_2.q instead of the downstream.
            zm.a_2.q(throwable);
            return;
        }
        boolean report;
        synchronized (this) {
            if (f) {
                report = true;
            } else {
                if (d) {
                    f = true;
                    wm.a_2 q = e;
                    if (q == null) {
                        q = new wm.a_2(4);
                        e = q;
                    }
                    Object err = wm.g_2.e(throwable);
                    if (b) {
                        q.c(err);
                    } else {
                        q.e(err);
                    }
                    return;
                }

                f = true;
                d = true;

                report = false;
            }
        }

        if (report) {
            zm.a_2.q(throwable);
            return;
        }

        a.onError(throwable);
    }
}
