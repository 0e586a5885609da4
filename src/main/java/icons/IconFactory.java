package icons;

import android.content.Context;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;

/**
 * Makes icon drawables of the icon font, each styled by the caller (colour, size ...).
 */
public class IconFactory {

    public interface Styler {
        IconicsDrawable style(Context ctx, IconicsDrawable icon);
    }

    final Context context;

    public IconFactory(Context context) {
        this.context = context;
    }

    public IconicsDrawable create(IIcon icon, Styler styler) {
        return styler.style(context, new IconicsDrawable(context).icon(icon));
    }
}
