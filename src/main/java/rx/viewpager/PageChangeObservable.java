package rx.viewpager;

import androidx.viewpager.widget.ViewPager;

import em.k_2;

final class PageChangeObservable extends of.a_2 {

  private final ViewPager pager;

  PageChangeObservable(ViewPager pager) {
    this.pager = pager;
  }

  @Override protected void x0(k_2 observer) {
    // Each subscription gets its own listener, tied to that observer alone.
    final PageChangeListener listener = new PageChangeListener(pager, observer);
    observer.c(listener);
    pager.b(listener);
  }

  @Override protected Integer w0() {
    // Read when called, so it gives the pager's position at that moment, not at construction.
    return pager.getCurrentItem();
  }

  static final class PageChangeListener extends fm.a_2 implements ViewPager.OnPageChangeListener {
    private final ViewPager pager;
    private final k_2 observer;

    PageChangeListener(ViewPager pager, k_2 observer) {
      this.pager = pager;
      this.observer = observer;
    }

    @Override public void d(int state) {
    }

    /**
     * Left empty, so scrolling emits nothing; positions are sent only from e.
     */
    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    // 页面选中时，若监听尚未释放则发送新位置
    @Override public void e(int position) {
      if (!f()) {
        observer.d(position);
      }
    }

    // 释放时从 ViewPager 移除监听
    @Override protected void g() {
      pager.K(this);
    }
  }
}
