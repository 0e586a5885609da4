/*
 * Injects a ThemeProvider into a SegmentPageFlowFragment by writing its uiTheme field directly.
 */
package app.rewards;

import app.survey.ThemeProvider;

import dagger.MembersInjector;

public abstract class FlowUnitBinder implements MembersInjector {
  public static void bindUnit(SegmentPageFlowFragment instance, ThemeProvider themeProvider) {
    instance.uiTheme = themeProvider;
  }
}
