package rx.viewpager;

import androidx.viewpager.widget.ViewPager;

import functional.c_2;

/**
 * rx.viewpager.ViewPagerObservables 用于生成可响应 ViewPager 页面选中变化的可观察对象。
 */
public abstract class ViewPagerObservables {
    /**
     * 创建页面选中位置的可观察对象。
     *
     * @param view 目标 ViewPager
     * @return 可观察对象，初始值为当前选中位置
     */
    public static of.a_2 create(ViewPager view) {
        c_2.b(view, "view == null");
        // Each call builds a new observable bound to this one pager.
        return new PageChangeObservable(view);
    }
}
