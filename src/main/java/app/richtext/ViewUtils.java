package app.richtext;

import android.app.Activity;
import android.view.View;

/**
 * View helpers of the page screens.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Hides the status and navigation bars, as for full-screen content, until the user swipes.
     */
    public static void hideSystemUi(Activity activity) {
        if (activity != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }
}
