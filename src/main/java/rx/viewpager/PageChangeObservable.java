/*
 * Turns a ViewPager's page selection into an Integer stream: subscribers get the current item as
 * the initial value, then each newly selected position until they dispose.
 */
package rx.viewpager;

import androidx.viewpager.widget.ViewPager;

import com.jakewharton.rxbinding2.InitialValueObservable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

final class PageChangeObservable extends InitialValueObservable<Integer> {

  private final ViewPager pager;

  PageChangeObservable(ViewPager pager) {
    this.pager = pager;
  }

  @Override protected void subscribeListener(Observer<? super Integer> observer) {
    final PageChangeListener listener = new PageChangeListener(pager, observer);
    // The observer receives the disposable before the listener is attached, so it can dispose
    // before any page event arrives.
    observer.onSubscribe(listener);
    pager.addOnPageChangeListener(listener);
  }

  @Override protected Integer getInitialValue() {
    // Read once for each subscription.
    return pager.getCurrentItem();
  }

  /**
   * Serves as both the page listener and the disposable handed to the observer;
   * MainThreadDisposable runs onDispose on the main thread.
   */
  static final class PageChangeListener extends MainThreadDisposable implements ViewPager.OnPageChangeListener {
    private final ViewPager pager;
    private final Observer<? super Integer> observer;

    PageChangeListener(ViewPager pager, Observer<? super Integer> observer) {
      this.pager = pager;
      this.observer = observer;
    }

    @Override public void onPageScrollStateChanged(int state) {
    }

    /**
     * Left empty, so scrolling emits nothing; positions are sent only from onPageSelected.
     */
    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    // 页面选中时，若监听尚未释放则发送新位置
    @Override public void onPageSelected(int position) {
      if (!isDisposed()) {
        observer.onNext(position);
      }
    }

    // 释放时从 ViewPager 移除监听
    @Override protected void onDispose() {
      pager.removeOnPageChangeListener(this);
    }
  }
}
