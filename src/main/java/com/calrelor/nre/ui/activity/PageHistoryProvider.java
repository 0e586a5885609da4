/*
 * A Provider that returns a new PageHistory on every get call; each one needs reset before use.
 * The provider itself is a single instance, created lazily through a holder class.
 */
package com.calrelor.nre.ui.activity;

public final class PageHistoryProvider implements javax.inject.Provider {

	public static PageHistoryProvider getInstance() {
		return InstanceHolder.getInstance();
	}

	public static PageHistory createHistory() {
		return new PageHistory();
	}

	@Override
	public PageHistory get() {
		return createHistory();
	}

	private static abstract class InstanceHolder {

		private static final PageHistoryProvider instance = new PageHistoryProvider();

		static PageHistoryProvider getInstance() {
			return instance;
		}
	}

}
