package app.injection;

import javax.inject.Provider;

import dagger.MembersInjector;
import app.injection2.ViewPumpConfigProvider;
import app.logging.EventListener;
import app.survey.DocumentEvents;

import com.calrelor.baselib.common.authentication.AuthenticationAgent;
import com.calrelor.baselib.common.system.BaseLibBootstrap;
import com.calrelor.baselib.common.system.SessionObservable;
import com.calrelor.baselib.services.UserService;
import com.calrelor.mpa.core.MobilePanelBaseApplication;

import okhttp3.Interceptor;

import survey.DebugMenuImpl;

/**
 * 'Inject' members into fields of an existing object
 */
public abstract class CoreInjector implements MembersInjector {
  /**
   * Set a field on an object
   */
  public static void setNavigationHandler(MobilePanelBaseApplication instance, Provider field) {
    // Three setters take Provider and write to different fields: authErrorEvent, integrityManager
    // and trackEvent. Calling the wrong one compiles and silently fills the wrong field.
    instance.authErrorEvent = field;
  }

  /**
   * Set a field on an object
   */
  public static void setAuthenticationAgent(MobilePanelBaseApplication instance, AuthenticationAgent field) {
    // Each setter overwrites any earlier value without a null check, so a later call replaces the
    // earlier one.
    instance.authenticationAgent = field;
  }

  /**
   * Set a field on an object
   */
  public static void setBootstrap(MobilePanelBaseApplication instance, BaseLibBootstrap field) {
    instance.baseLibBootstrap = field;
  }

  /**
   * Set a field on an object
   */
  public static void setUserService(MobilePanelBaseApplication instance, UserService field) {
    instance.baseUserService = field;
  }

  /**
   * Set a field on an object
   */
  public static void setEventListener(MobilePanelBaseApplication instance, EventListener field) {
    // Despite the setter's name, this writes bootstrapController.
    instance.bootstrapController = field;
  }

  /**
   * Set a field on an object
   */
  public static void setRequestInterceptor(MobilePanelBaseApplication instance, Interceptor field) {
    // Three setters take an Interceptor and store it into chuckerInterceptor,
    // httpConfigInterceptor or userAgentInterceptor. The types match, so a mix-up still compiles.
    instance.chuckerInterceptor = field;
  }

  /**
   * Set a field on an object
   */
  public static void setAnalyticsClient(MobilePanelBaseApplication instance, DebugMenuImpl field) {
    // Despite the setter's name, this writes coreExtBootstrap.
    instance.coreExtBootstrap = field;
  }

  /**
   * Set a field on an object
   */
  public static void setDocumentEvents(MobilePanelBaseApplication instance, DocumentEvents field) {
    instance.localStore = field;
  }

  /**
   * Set a field on an object
   */
  public static void setSecondaryInterceptor(MobilePanelBaseApplication instance, Interceptor field) {
    instance.httpConfigInterceptor = field;
  }

  /**
   * Set a field on an object
   */
  public static void setNavigationHandlerTwo(MobilePanelBaseApplication instance, Provider field) {
    instance.integrityManager = field;
  }

  /**
   * Set a field on an object
   */
  public static void setSyncClient(MobilePanelBaseApplication instance,
      ViewPumpConfigProvider field) {
    // Despite the setter's name, this writes rewardsBootstrap.
    instance.rewardsBootstrap = field;
  }

  /**
   * Set a field on an object
   */
  public static void setSessionObservable(MobilePanelBaseApplication instance, SessionObservable field) {
    instance.sessionMonitor = field;
  }

  /**
   * Set a field on an object
   */
  public static void setHandlerThree(MobilePanelBaseApplication instance,
      Provider field) {
    instance.trackEvent = field;
  }

  /**
   * Set a field on an object
   */
  public static void setTertiaryInterceptor(MobilePanelBaseApplication instance,
      Interceptor field) {
    instance.userAgentInterceptor = field;
  }
}
