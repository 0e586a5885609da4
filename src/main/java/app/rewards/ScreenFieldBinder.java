/*
 * Static member-injection helpers that each write one widget styling dependency straight into a
 * field of a RewardsSmartUiTheme; SurveyScreenProvider.get calls all five after building the
 * theme. Method names differ from the fields they fill: setFirstListener fills
 * dropdownBorderStyler, setPanel fills rankingDrawables, setController fills sliderStyler,
 * setWidgetHost fills npsBoxDrawableFactory.
 */
package app.rewards;

import com.calrelor.mpa.shared.widgets.nre.DropdownBorderStyler;
import com.calrelor.mpa.shared.widgets.nre.EditTextStyler;
import com.calrelor.mpa.shared.widgets.nre.NpsBoxDrawableFactory;
import com.calrelor.mpa.shared.widgets.nre.RankingDrawables;
import com.calrelor.mpa.shared.widgets.nre.SliderStyler;

import dagger.MembersInjector;

public abstract class ScreenFieldBinder implements MembersInjector {
  public static void setFirstListener(RewardsSmartUiTheme instance, DropdownBorderStyler dropdownBorderStyler) {
    instance.dropdownBorderStyler = dropdownBorderStyler;
  }

  /**
   * Fills editTextStyler, which SurveyScreenProvider feeds from its bannerProvider.
   */
  public static void setSecondListener(RewardsSmartUiTheme instance, EditTextStyler editTextStyler) {
    instance.editTextStyler = editTextStyler;
  }

  public static void setWidgetHost(RewardsSmartUiTheme instance, NpsBoxDrawableFactory npsBoxDrawableFactory) {
    instance.npsBoxDrawableFactory = npsBoxDrawableFactory;
  }

  public static void setPanel(RewardsSmartUiTheme instance, RankingDrawables rankingDrawables) {
    instance.rankingDrawables = rankingDrawables;
  }

  public static void setController(RewardsSmartUiTheme instance, SliderStyler sliderStyler) {
    instance.sliderStyler = sliderStyler;
  }
}
