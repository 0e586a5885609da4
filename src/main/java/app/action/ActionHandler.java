package app.action;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

/**
 * Subclasses supply prepare and getResult; subscribeActual is final so that order cannot change.
 */
public abstract class ActionHandler extends Observable<Object> {

    protected abstract void prepare(Observer<? super Object> observer);

    protected abstract Object getResult();

    @Override
    protected final void subscribeActual(Observer<? super Object> observer) {

        observer.onSubscribe(Disposables.empty());
        // prepare must run first so that getResult sees its effects.
        prepare(observer);
        observer.onNext(getResult());
        observer.onComplete();
    }
}
