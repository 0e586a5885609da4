/*
 * Static setters that store collaborators directly into fields of a SurveyController instance,
 * which is possible because the two classes share a package. Each setter writes exactly one field
 * and does nothing else. There is no null check, so the controller sees whatever is passed,
 * including null.
 */
package survey.flow;

import app.quality.Region;
import app.render.TokenCache;
import com.calrelor.nre.ui.activity.SegmentController;

/**
 * Static setters for SurveyController's package-private fields; all must run before initialize.
 */
public abstract class SurveyController_MembersInjector implements dagger.MembersInjector {

    public static void injectInputBinder(SurveyController instance, ContextInjector inputBinder) {
        instance.inputBinder = inputBinder;
    }

    public static void injectFactory(SurveyController instance, TokenCache factory) {
        instance.factory = factory;
    }

    public static void injectDocumentStore(SurveyController instance, Region documentStore) {
        instance.documentStore = documentStore;
    }

    public static void injectActivity(SurveyController instance, SegmentController activity) {
        instance.activity = activity;
    }
}
