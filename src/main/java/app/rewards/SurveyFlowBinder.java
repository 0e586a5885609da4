/*
 * Member-injection helpers that write three dependencies directly into fields of a SurveyLauncher,
 * one field per method.
 */
package app.rewards;

import com.calrelor.coreext.data.TrapHost;
import com.calrelor.mpa.flow.root.survey.SurveyLauncher;

import app.render.TokenCache;
import app.survey.DocumentEvents;

import dagger.MembersInjector;

public abstract class SurveyFlowBinder implements MembersInjector {
  public static void setFlowState(SurveyLauncher instance, TokenCache tokenCache) {
    // The TokenCache goes into the field named checkroom.
    instance.checkroom = tokenCache;
  }

  public static void setFlowListener(SurveyLauncher instance, DocumentEvents documentEvents) {
    // DocumentEvents is stored as flowSessionMonitor.
    instance.flowSessionMonitor = documentEvents;
  }

  public static void setTrapHost(SurveyLauncher instance, TrapHost trapHost) {
    instance.trapHost = trapHost;
  }
}
