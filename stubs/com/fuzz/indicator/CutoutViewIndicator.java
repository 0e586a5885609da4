// Stand-in for com.fuzz.indicator.CutoutViewIndicator (the page indicator library, not served here):
// a row of dots, one per page of the ViewPager it follows, the current page's dot drawn opaque.
// Only the members the app calls: setViewPager and setOffsetHints.
package com.fuzz.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CutoutViewIndicator extends LinearLayout {

    private ViewPager viewPager;
    private PagerAdapter observedAdapter;
    private int offsetHints;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterListener = (pager, oldAdapter, newAdapter) -> observe(newAdapter);

    public CutoutViewIndicator(Context context) {
        this(context, null);
    }

    public CutoutViewIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Follows the given pager (null detaches): one dot per page, the selected one highlighted. */
    public void setViewPager(@Nullable ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
            viewPager.removeOnAdapterChangeListener(adapterListener);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            pager.addOnAdapterChangeListener(adapterListener);
            observe(pager.getAdapter());
        } else {
            observe(null);
        }
    }

    /** The spacing, in dots' widths, kept between neighbouring dots. */
    public void setOffsetHints(int offsetHints) {
        this.offsetHints = offsetHints;
        rebuild();
    }

    private void observe(@Nullable PagerAdapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        int count = observedAdapter == null ? 0 : observedAdapter.getCount();
        int size = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(Color.WHITE);
            dot.setBackground(shape);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = params.rightMargin = size * Math.max(offsetHints, 1) / 4;
            addView(dot, params);
        }
        select(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }
}
