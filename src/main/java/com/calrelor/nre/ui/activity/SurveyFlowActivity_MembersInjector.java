package com.calrelor.nre.ui.activity;

import android.os.Handler;

import survey.flow.SurveyController;
import dagger.MembersInjector;
import quality.EndFlowHandler;
import app.quality.ResponseQualityMonitor;
import app.render.DelayedRunner;
import app.richtext.ImageViewer;

/**
 * Static setters for SurveyFlowActivity's package-private fields. All of them must run before
 * onCreate uses the session.
 */
public abstract class SurveyFlowActivity_MembersInjector implements MembersInjector  {

    public static void injectScreenLock(SurveyFlowActivity sfa, DelayedRunner dr) {
        sfa.screenLock = dr;
    }

    public static void injectFlowTracker(SurveyFlowActivity sfa, DocumentEventReporter der) {
        sfa.flowTracker = der;
    }

    public static void injectBackPressHandler(SurveyFlowActivity sfa, ImageViewer.ImageCallback ic) {
        sfa.backPressHandler = ic;
    }

    public static void injectMainHandler(SurveyFlowActivity sfa, Handler h) {
        sfa.mainHandler = h;
    }

    public static void injectEndFlowHandler(SurveyFlowActivity sfa, EndFlowHandler efh) {
        sfa.endFlowHandler = efh;
    }

    public static void injectSession(SurveyFlowActivity sfa, SurveyController sc) {
        sfa.session = sc;
    }

    public static void injectQualityMonitor(SurveyFlowActivity sfa, ResponseQualityMonitor rqm) {
        sfa.qualityMonitor = rqm;
    }

    /**
     * The argument is cast, so any non-TitleBarController value throws ClassCastException.
     */
    public static void injectPageController(SurveyFlowActivity sfa, Object tbc) {
        sfa.pageController = (TitleBarController) tbc;
    }

    /**
     * The argument is cast, so any non-CollapsingHeaderController value throws ClassCastException.
     */
    public static void injectViewController(SurveyFlowActivity sfa, Object cho) {
        sfa.viewController = (CollapsingHeaderController) cho;
    }

}
