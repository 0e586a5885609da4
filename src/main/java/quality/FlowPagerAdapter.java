package quality;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.survey2.BaseBlockView;
import app.survey2.BlockFieldsView;
import app.survey2.SimpleBlockView;

/**
 * Pager adapter of the survey flow: one page per block view of the list the session builds, the
 * trailing document layout (end page) last. Each page is injected and its layout inflated when the
 * pager asks for it, and told when its view goes away.
 */
public class FlowPagerAdapter extends PagerAdapter {

    private final Context context;
    private List pages;
    private final Map<BaseBlockView, View> views = new HashMap<>();

    public FlowPagerAdapter(Context context, List pages) {
        this.context = context;
        this.pages = new ArrayList(pages);
    }

    public int getPageCount() {
        return pages.size();
    }

    public List getPages() {
        return pages;
    }

    public void setPages(List pages) {
        this.pages = new ArrayList(pages);
        notifyDataSetChanged();
    }

    public BaseBlockView getPage(int index) {
        return (BaseBlockView) pages.get(index);
    }

    public BaseBlockView getScreen(int index) {
        return getPage(index);
    }

    public BaseBlockView getBlockView(int index) {
        return getPage(index);
    }

    /**
     * The index of the trailing end page, or -1 when the list does not end with one.
     */
    public int getEndIndex() {
        int last = pages.size() - 1;
        if (last >= 0 && pages.get(last) instanceof SimpleBlockView
                && !(pages.get(last) instanceof BlockFieldsView)) {
            return last;
        }
        return -1;
    }

    /**
     * Reaching the end page completes the document.
     */
    public boolean isPageComplete(int index) {
        return index >= 0 && index == getEndIndex();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        BaseBlockView page = getPage(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        page.inject(context);
        View view = inflater.inflate(page.getLayout(), container, false);
        container.addView(view);
        views.put(page, view);
        page.onViewCreated((ViewGroup) view, inflater);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        BaseBlockView page = (BaseBlockView) object;
        View view = views.remove(page);
        if (view != null) {
            container.removeView(view);
        }
        page.onViewDestroyed();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return views.get(object) == view;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = pages.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
