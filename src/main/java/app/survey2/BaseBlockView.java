/*
 * Base for survey block views. It keeps a layout id, a visibility flag, a lazily created tag map
 * and the inflater received in onViewCreated. It gives the lifecycle and scroll callbacks empty
 * defaults for subclasses to override.
 */
package app.survey2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calrelor.nre.data.Taggable;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseBlockView implements Taggable {

    /**
     * BlockFieldsView reads this as a zero-based position: it adds one for the shown number and
     * shows intro text only at 0.
     */
    private int layoutResId;

    private boolean visible = true;

    private Map tags;

    private LayoutInflater inflater;

    public final LayoutInflater getInflater() {
        return inflater;
    }

    public final int getLayoutResId() {
        return layoutResId;
    }

    public final void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public Object getTag(String key) {
        Map map = getOrCreateTags(false);
        return map != null ? map.get(key) : null;
    }

    @Override
    public Taggable setTag(String key, Object value) {
        getOrCreateTags(true).put(key, value);
        return this;
    }

    /**
     * getTag passes false, so a read never allocates and returns null before the first setTag;
     * setTag passes true.
     */
    private Map getOrCreateTags(boolean canCreate) {
        if (tags == null && canCreate) {
            tags = new HashMap();
        }
        return tags;
    }

    public abstract int getLayout();

    public abstract void inject(Context context);

    /**
     * getInflater returns null until this runs; subclasses in this code call super first so the
     * inflater is set.
     */
    public void onViewCreated(ViewGroup container, LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void onViewDestroyed() {
    }

    public void onVisibilityChanged(boolean visible, boolean immediate) {
    }

    public void onScrollEnded(int scrollState, int value) {
    }
}
