package app.richtext;

import android.view.MotionEvent;

/**
 * One touch event of a RichWebView together with whether the WebView handled it.
 */
class TouchEventWrapper {
    final MotionEvent event;
    final boolean handled;

    TouchEventWrapper(MotionEvent event, boolean handled) {
        this.event = event;
        this.handled = handled;
    }
}
