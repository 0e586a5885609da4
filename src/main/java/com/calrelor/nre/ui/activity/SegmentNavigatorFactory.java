/*
 * Builds SegmentNavigator instances. Each get() call creates a fresh navigator and fills five
 * fields from the stored providers, casting each provided object to the field's type. The
 * providers are raw, so a provider of the wrong type fails with ClassCastException only when get()
 * runs. The activity and pager adapter are not filled here and must come from attach.
 */
package com.calrelor.nre.ui.activity;

import survey.flow.SurveyController;
import javax.inject.Provider;
import app.quality.ResponseQualityMonitor;

public final class SegmentNavigatorFactory implements Provider {

    private final Provider viewProvider;
    private final Provider sessionProvider;
    private final Provider flowControllerProvider;
    private final Provider qualityMonitorProvider;
    private final Provider trackerProvider;

    public SegmentNavigatorFactory(Provider segmentViewProvider,
                                   Provider sessionProvider,
                                   Provider flowControllerProvider,
                                   Provider qualityMonitorProvider,
                                   Provider trackerProvider) {
        viewProvider = segmentViewProvider;
        this.sessionProvider = sessionProvider;
        this.flowControllerProvider = flowControllerProvider;
        this.qualityMonitorProvider = qualityMonitorProvider;
        this.trackerProvider = trackerProvider;
    }

    public static SegmentNavigatorFactory create(
        Provider segmentViewProvider,
        Provider sessionProvider,
        Provider flowControllerProvider,
        Provider qualityMonitorProvider,
        Provider trackerProvider
    ) {
        return new SegmentNavigatorFactory(
            segmentViewProvider,
            sessionProvider,
            flowControllerProvider,
            qualityMonitorProvider,
            trackerProvider
        );
    }

    /**
     * Bare construction with no dependencies set; callers other than get() must inject every field
     * themselves.
     */
    public static SegmentNavigator newInstance() {
        return new SegmentNavigator();
    }

    /**
     * Each call returns a new navigator and calls each stored provider's get() exactly once.
     */
    @Override
    public SegmentNavigator get() {
        SegmentNavigator instance = newInstance();
        SegmentNavigator_MembersInjector.injectSegmentView(instance, viewProvider.get());
        SegmentNavigator_MembersInjector.injectSession(instance, (SurveyController)sessionProvider.get());
        SegmentNavigator_MembersInjector.injectFlowController(instance, (SegmentController)flowControllerProvider.get());
        SegmentNavigator_MembersInjector.injectQualityMonitor(instance, (ResponseQualityMonitor)qualityMonitorProvider.get());
        SegmentNavigator_MembersInjector.injectFlowTracker(instance, (DocumentEventReporter)trackerProvider.get());
        return instance;
    }

}
