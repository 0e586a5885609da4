package app.action;

import em.g_2;
import em.k_2;

/**
 * Subclasses supply prepare and getResult; k0 is final so that order cannot change.
 */
public abstract class ActionHandler extends g_2 {

    protected abstract void prepare(k_2 observer);

    protected abstract Object getResult();

    @Override
    protected final void k0(k_2 observer) {

        // prepare must run first so that getResult sees its effects.
        prepare(observer);
        observer.d(getResult());
    }
}
