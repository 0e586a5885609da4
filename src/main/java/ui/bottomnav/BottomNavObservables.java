package ui.bottomnav;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.reactivex.Observable;

import android.view.MenuItem;

import com.jakewharton.rxbinding2.internal.Preconditions;

/**
 * A set of factory methods to convert android ui classes to observables.
 */
public abstract class BottomNavObservables {

    /**
     * Create an observable of item selection for {@code view}.
     * <p>
     * <em>Warning:</em> The created observable keeps a strong reference to {@code view}. Unsubscribe
     * from this observable to have this reference released.
     */
    public static Observable<MenuItem> itemSelections(BottomNavigationView view) {
        // The view is checked here, and nothing is attached to it until subscription.
        Preconditions.checkNotNull(view, "view == null");
        return new NavigationItemObservable(view);
    }
}
