/*
 * Static setters that cast the target to SegmentNavigator and write one package-private dependency
 * each; passing any other object throws ClassCastException.
 */
package com.calrelor.nre.ui.activity;

import survey.flow.SurveyController;
import dagger.MembersInjector;
import app.quality.ResponseQualityMonitor;

public abstract class SegmentNavigator_MembersInjector implements MembersInjector
{
    public static void injectFlowController(Object instance, SegmentController flowController) {
        ((SegmentNavigator) instance).flowController = flowController;
    }

    public static void injectFlowTracker(Object instance, DocumentEventReporter flowTracker) {
        ((SegmentNavigator) instance).flowTracker = flowTracker;
    }


    public static void injectSession(Object instance, SurveyController session) {
        ((SegmentNavigator) instance).session = session;
    }


    public static void injectQualityMonitor(Object instance, ResponseQualityMonitor qualityMonitor) {
        ((SegmentNavigator) instance).qualityMonitor = qualityMonitor;
    }


    /**
     * The view arrives as Object and is cast to EntranceAnimator, so a wrong type fails at
     * injection rather than at compile time.
     */
    public static void injectSegmentView(Object instance, Object segmentView) {
        ((SegmentNavigator) instance).segmentView = (EntranceAnimator) segmentView;
    }
}
