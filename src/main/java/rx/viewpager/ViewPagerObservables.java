package rx.viewpager;

import androidx.viewpager.widget.ViewPager;

import com.jakewharton.rxbinding2.InitialValueObservable;
import com.jakewharton.rxbinding2.internal.Preconditions;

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
    public static InitialValueObservable<Integer> create(ViewPager view) {
        Preconditions.checkNotNull(view, "view == null");
        // Each call builds a new observable bound to this one pager.
        return new PageChangeObservable(view);
    }
}
