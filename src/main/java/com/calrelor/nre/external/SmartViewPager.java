/*
 * A ViewPager whose swiping can be switched off. While swipeEnabled is false it neither intercepts
 * nor handles touches and reports that it cannot scroll horizontally. setCurrentItem is not
 * overridden, so code can still change pages. Its saved instance state is discarded: the
 * superclass still runs, but null is returned.
 */
package com.calrelor.nre.external;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SmartViewPager extends ViewPager {

	boolean swipeEnabled = true;

	public SmartViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		return swipeEnabled && super.canScrollHorizontally(direction);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return swipeEnabled && super.onInterceptTouchEvent(event);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		super.onSaveInstanceState();
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return swipeEnabled && super.onTouchEvent(event);
	}

	public void setSwipeEnabled(boolean swipeEnabled) {
		this.swipeEnabled = swipeEnabled;
	}

}
