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
import app.survey2.SimpleBlockView;

/**
 * The survey pager's pages: each page inflates its layout when the pager shows it and drops its
 * views when the pager destroys it. The first page without input (the end page) closes the flow.
 */
public class FlowPagerAdapter extends PagerAdapter {
    private final Context context;
    private List<BaseBlockView> pages;
    private final Map<BaseBlockView, View> views = new HashMap<>();

    public FlowPagerAdapter(Context context, List pages) {
        this.context = context;
        this.pages = new ArrayList<>(pages);
    }

    public List getPages() {
        return pages;
    }

    public void setPages(List pages) {
        this.pages = new ArrayList<>(pages);
        notifyDataSetChanged();
    }

    public int getPageCount() {
        return pages.size();
    }

    public BaseBlockView getPage(int index) {
        return pages.get(index);
    }

    public BaseBlockView getScreen(int index) {
        return getPage(index);
    }

    public BaseBlockView getBlockView(int index) {
        return getPage(index);
    }

    /**
     * Index of the end page, or -1 when the flow has none.
     */
    public int getEndIndex() {
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i) instanceof SimpleBlockView) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reaching the end page completes the flow.
     */
    public boolean isPageComplete(int index) {
        int end = getEndIndex();
        return end >= 0 && index >= end;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        BaseBlockView page = pages.get(position);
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
        page.onViewDestroyed();
        container.removeView(views.remove(page));
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return views.get(object) == view;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = pages.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}
