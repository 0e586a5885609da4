/*
 * Turns a BottomNavigationView's item selections into an Observable. Each subscription installs a
 * listener that forwards selected items to the observer, then emits the currently checked item, if
 * there is one. The view holds a single selection listener, so a newer subscription replaces the
 * older one's listener. Disposing clears the listener from the view.
 */
package ui.bottomnav;

import android.view.Menu;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.android.MainThreadDisposable;

import com.jakewharton.rxbinding2.internal.Preconditions;

final class NavigationItemObservable extends Observable<MenuItem> {

    private final BottomNavigationView view;

    NavigationItemObservable(BottomNavigationView view) {
        this.view = view;
    }

    @Override
    protected void subscribeActual(Observer<? super MenuItem> observer) {
        // If called off the main thread, checkMainThread signals an error to the observer and
        // returns false, and the subscription ends here.
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        NavigationItemListener listener = new NavigationItemListener(view, observer);
        // onSubscribe comes before the listener is attached and before the initial emission, so
        // the observer can dispose before any item arrives.
        observer.onSubscribe(listener);
        view.setOnNavigationItemSelectedListener(listener);

        Menu menu = view.getMenu();
        int items = menu.size();
        // Only the first checked item is emitted. An empty menu, or one with no checked item,
        // emits nothing on subscribe.
        for (int i = 0, size = items; i < size; i++) {
            MenuItem item = menu.getItem(i);
            if (item.isChecked()) { // Check for initial selected item.
                observer.onNext(item);
                break;
            }
        }
    }

    static final class NavigationItemListener extends MainThreadDisposable implements BottomNavigationView.OnNavigationItemSelectedListener {
        private final BottomNavigationView view;
        private final Observer<? super MenuItem> observer;

        NavigationItemListener(BottomNavigationView view, Observer<? super MenuItem> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Items arriving after isDisposed() is true are dropped, but the result is true either way.
            if (!isDisposed()) {
                observer.onNext(item);
            }
            return true;
        }

        @Override
        protected void onDispose() {
            // MainThreadDisposable runs this on the main thread. Clearing the listener drops the
            // view's reference to the observer.
            view.setOnNavigationItemSelectedListener(null);
        }
    }
}
