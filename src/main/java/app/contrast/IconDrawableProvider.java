/*
 * Loads the drawable named by getIconResource() with the held Context. A subclass overriding
 * getIconResource() changes which drawable createIconDrawable returns.
 */
package app.contrast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import com.calrelor.rewards.R;

public class IconDrawableProvider {
    Context context;

    public Drawable createIconDrawable() {
        return androidx.core.content.ContextCompat.getDrawable(context, getIconResource());
    }

    public int getIconResource() {
        return R.drawable.defaultIcon;
    }
}
