/*
 * Static setters that write injected dependencies straight into the activity's package-private
 * fields, one field per method. onCreate reads these fields right after injectDependencies
 * returns, without null checks, so the setters must have run by then.
 */
package com.calrelor.nre.ui.activity;

import android.os.Handler;

import survey.flow.SurveyController;
import dagger.MembersInjector;
import quality.EndFlowHandler;
import app.quality.ResponseQualityMonitor;
import app.render.DelayedRunner;
import app.richtext.ImageViewer;

public abstract class SurveyFlowActivity_MembersInjector implements MembersInjector  {

    public static void injectScreenLock(SurveyFlowActivity activity, DelayedRunner screenLock) {
        activity.screenLock = screenLock;
    }

    public static void injectFlowTracker(SurveyFlowActivity activity, DocumentEventReporter flowTracker) {
        activity.flowTracker = flowTracker;
    }

    public static void injectBackPressHandler(SurveyFlowActivity activity, ImageViewer.ImageCallback backPressHandler) {
        activity.backPressHandler = backPressHandler;
    }

    /**
     * This handler carries every deferred pager move and restart posted by the activity.
     */
    public static void injectMainHandler(SurveyFlowActivity activity, Handler mainHandler) {
        activity.mainHandler = mainHandler;
    }

    public static void injectEndFlowHandler(SurveyFlowActivity activity, EndFlowHandler endFlowHandler) {
        activity.endFlowHandler = endFlowHandler;
    }

    public static void injectSession(SurveyFlowActivity activity, SurveyController session) {
        activity.session = session;
    }

    public static void injectQualityMonitor(SurveyFlowActivity activity, ResponseQualityMonitor qualityMonitor) {
        activity.qualityMonitor = qualityMonitor;
    }

    /**
     * The page controller arrives as Object and is cast to TitleBarController, so a wrong type
     * throws ClassCastException during injection.
     */
    public static void injectPageController(SurveyFlowActivity activity, Object pageController) {
        activity.pageController = (TitleBarController) pageController;
    }

    /**
     * Same cast for the header controller, which must be a CollapsingHeaderController.
     */
    public static void injectViewController(SurveyFlowActivity activity, Object viewController) {
        activity.viewController = (CollapsingHeaderController) viewController;
    }

}
