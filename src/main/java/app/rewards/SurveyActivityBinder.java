/*
 * Member-injection helpers that write two dependencies straight into fields of a
 * SurveyErrorReporter.
 */
package app.rewards;

import com.calrelor.coreext.utils.ApiErrorReporter;
import com.calrelor.mpa.flow.root.survey.SurveyErrorReporter;

import app.config.JsonParser;

import dagger.MembersInjector;

public abstract class SurveyActivityBinder implements MembersInjector {
  public static void setActivityModel(SurveyErrorReporter instance, JsonParser jsonParser) {
    // The JsonParser is stored in the field named sessionManager.
    instance.sessionManager = jsonParser;
  }

  public static void setActivityCallback(SurveyErrorReporter instance, ApiErrorReporter.Builder builder) {
    // The ApiErrorReporter.Builder is stored in maker.
    instance.maker = builder;
  }
}
