package ui.bottomnav;

import android.view.Menu;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import functional.c_2;

/**
 * Emits MenuItems selected on one BottomNavigationView, starting with the item already checked
 * when a subscriber arrives.
 */
final class NavigationItemObservable extends Observable {

    private final BottomNavigationView view;

    NavigationItemObservable(BottomNavigationView view) {
        this.view = view;
    }

    @Override
    protected void k0(k_2 observer) {
        if (!c_2.a(observer)) {
            return;
        }
        NavigationItemListener listener = new NavigationItemListener(view, observer);
        observer.c(listener);
        // Each subscription installs its own listener, replacing any listener the view already
        // had.
        view.setOnNavigationItemSelectedListener(listener);

        Menu menu = view.getMenu();
        int items = menu.size();
        // Only the first checked item is emitted. With none checked, nothing is sent until a
        // selection happens.
        for (int i = 0, size = items; i < size; i++) {
            MenuItem item = menu.getItem(i);
            if (item.isChecked()) { // Check for initial selected item.
                observer.d(item);
                break;
            }
        }
    }

    static final class NavigationItemListener extends fm.a_2 implements BottomNavigationView.c_2 {
        private final BottomNavigationView view;
        private final k_2 observer;

        NavigationItemListener(BottomNavigationView view, k_2 observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public boolean c(MenuItem item) {
            // Items arriving after f() is true are dropped, but the result is true either way.
            if (!f()) {
                observer.d(item);
            }
            return true;
        }

        @Override
        protected void g() {
            view.setOnNavigationItemSelectedListener(null);
        }
    }
}
