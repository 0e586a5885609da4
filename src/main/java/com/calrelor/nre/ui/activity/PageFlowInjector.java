/*
 * Static setters that assign each collaborator straight into PageFlowActivity's package-private
 * fields, as a Dagger members injector. setPageHistory and setPageController take Object and cast
 * it, so an argument of the wrong type throws ClassCastException at assignment.
 * PageFlowActivity.resetState reads dataSource, pageController2 and pageHistory, so those three
 * must be set before it runs.
 */
package com.calrelor.nre.ui.activity;

import survey.flow.SurveyController;
import app.quality.ResponseQualityMonitor;
import app.render.DelayedRunner;

public abstract class PageFlowInjector implements dagger.MembersInjector {

	public static void setProgressListener(PageFlowActivity activity, DelayedRunner progressListener) {
		activity.progressListener = progressListener;
	}

	public static void setPageHistory(PageFlowActivity activity, Object pageHistory) {
		activity.pageHistory = (PageHistory) pageHistory;
	}

	public static void setPageTracker(PageFlowActivity activity, DocumentEventReporter pageTracker) {
		activity.pageTracker = pageTracker;
	}

	public static void setDataSource(PageFlowActivity activity, SurveyController dataSource) {
		activity.dataSource = dataSource;
	}

	public static void setSkipLogic(PageFlowActivity activity, ResponseQualityMonitor skipLogic) {
		activity.skipLogic = skipLogic;
	}

	public static void setPageController(PageFlowActivity activity, Object pageController) {
		activity.pageController2 = (SegmentNavigator) pageController;
	}

}
