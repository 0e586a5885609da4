/*
 * Abstract data-binding base for a home layout that holds a content FrameLayout and a bottom
 * navigation bar, both passed in by the subclass constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

abstract public class HomeBaseBinding extends ViewDataBinding {

    public final FrameLayout container;

    public final BottomNavigationView homeNavigation;

    protected HomeBaseBinding(Object rootComponent, View root, int index, FrameLayout container,
            BottomNavigationView homeNavigation) {
        super(rootComponent, root, index);
        this.container = container;
        this.homeNavigation = homeNavigation;
    }

}
