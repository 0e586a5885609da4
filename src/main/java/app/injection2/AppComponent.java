/*
 * Application-level injection interface that joins InjectionComponent and BaseComponent. Each void
 * inject method takes an object created elsewhere and fills its dependencies. The getters hand out
 * the settings and the sign-in, sign-out and user services, and createSubcomponent opens a
 * SharedInjector for one ActivityWrapper.
 */
package app.injection2;

import com.calrelor.baselib.services.SignInService;
import com.calrelor.baselib.services.SignOutService;
import com.calrelor.baselib.services.UserService;
import com.calrelor.mpa.core.MobilePanelBaseApplication;
import com.calrelor.mpa.data.services.implementations.InternalSurveyService;
import com.calrelor.mpa.data.services.implementations.RewardsSurveyCache;
import com.calrelor.mpa.flow.root.survey.SurveyErrorReporter;
import com.calrelor.mpa.flow.root.survey.SurveyLauncher;

import app.config.ApiConstants;
import app.survey3.TestSurveySimulator;
import app.tracking.Analytics;
import component.BaseComponent;
import injection.InjectionComponent;

public interface AppComponent extends InjectionComponent, BaseComponent {
    void injectScreen(Analytics instance);

    void injectLoader(TestSurveySimulator instance);

    void injectCore(MobilePanelBaseApplication instance);

    void injectDataServices(InternalSurveyService instance);

    void injectDataRepository(RewardsSurveyCache instance);

    void injectSurveyFlow(SurveyErrorReporter instance);

    void injectSurveyScreen(SurveyLauncher instance);

    /**
     * ActivityWrapper is the same type that ActivityProvider and ContextProvider read their
     * activity and context from; the returned SharedInjector injects a BaseActivity.
     */
    SharedInjector createSubcomponent(ActivityWrapper module);

    ApiConstants getSettings();

    SignInService getSignInService();

    SignOutService getSignOutService();

    UserService getUserService();
}
