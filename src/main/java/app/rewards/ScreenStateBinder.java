/*
 * Writes a RewardsSmartUiTheme directly into the rewardsSmartUiTheme field of a
 * RewardsSurveyController.ThemeInjector.
 */
package app.rewards;

import dagger.MembersInjector;

public abstract class ScreenStateBinder implements MembersInjector {
  public static void setScreenState(RewardsSurveyController.ThemeInjector instance, RewardsSmartUiTheme rewardsSmartUiTheme) {
    instance.rewardsSmartUiTheme = rewardsSmartUiTheme;
  }
}
