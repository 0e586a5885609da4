/*
 * What a block exposes to its field widgets: a host for layout and a place to register scroll
 * listeners.
 */
package app.survey2;

import app.richtext.LayoutHost;

public interface BlockContainer {

    interface ScrollListener {

        void onScrollStarted(int x, int y);

        void onScrollEnded(int x, int y);
    }

    interface ScrollRegistrar {

        void addScrollListener(ScrollListener listener);
    }

    LayoutHost getLayoutHost();

    ScrollRegistrar getScrollRegistrar();
}
