/*
 * Assembles a new RewardsSmartUiTheme on every get call from 23 providers captured at
 * construction. get first creates the bare theme, then gives it a Context and a DocumentScreen
 * fetched at once, fourteen providers wrapped in DoubleCheck.lazy so each is fetched on first use
 * and then cached for that theme, one provider passed as is, and a ColorContrastHelper plus five
 * widget stylers fetched at once. AbstractThemeInjector and ScreenFieldBinder do the field writes;
 * the casts in get show what each provider must supply.
 */
package app.rewards;

import android.content.Context;

import app.contrast.AbstractThemeInjector;
import app.contrast.ColorContrastHelper;

import com.calrelor.mpa.shared.widgets.nre.DropdownBorderStyler;
import com.calrelor.mpa.shared.widgets.nre.EditTextStyler;
import com.calrelor.mpa.shared.widgets.nre.NpsBoxDrawableFactory;
import com.calrelor.mpa.shared.widgets.nre.RankingDrawables;
import com.calrelor.mpa.shared.widgets.nre.SliderStyler;
import com.calrelor.nre.ui.activity.DocumentScreen;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * Builds a {@link RewardsSmartUiTheme} and injects all of its dependencies.
 */
public final class SurveyScreenProvider implements Provider {
  /**
   * Must supply a Context; it is fetched on every get.
   */
  private final Provider contextProvider;

  /**
   * Must supply a DocumentScreen, fetched on every get.
   */
  private final Provider activityProvider;

  private final Provider pageProvider;

  private final Provider questionProvider;

  private final Provider answerProvider;

  private final Provider themeProvider;

  private final Provider settingsProvider;

  private final Provider trackerProvider;

  private final Provider sessionProvider;

  private final Provider loggerProvider;

  private final Provider networkProvider;

  private final Provider storageProvider;

  private final Provider clockProvider;

  private final Provider resourceProvider;

  /**
   * The only provider handed to the theme as the Provider itself, with no lazy wrapper and no get
   * call here.
   */
  private final Provider localeProvider;

  private final Provider analyticsProvider;

  /**
   * Must supply a ColorContrastHelper, fetched when each theme is built.
   */
  private final Provider presenterProvider;

  private final Provider navigatorProvider;

  /**
   * Must supply an NpsBoxDrawableFactory; this and the next four stylers are fetched at once and
   * passed to ScreenFieldBinder.
   */
  private final Provider listenerProvider;

  /**
   * Must supply a DropdownBorderStyler.
   */
  private final Provider dialogProvider;

  /**
   * Must supply a SliderStyler.
   */
  private final Provider formProvider;

  /**
   * Must supply RankingDrawables.
   */
  private final Provider menuProvider;

  /**
   * Must supply an EditTextStyler.
   */
  private final Provider bannerProvider;

  /**
   * Stores the 23 providers without calling any of them or checking them for null.
   */
  public SurveyScreenProvider(
      Provider contextProvider,
      Provider activityProvider,
      Provider pageProvider,
      Provider questionProvider,
      Provider answerProvider,
      Provider themeProvider,
      Provider settingsProvider,
      Provider trackerProvider,
      Provider sessionProvider,
      Provider loggerProvider,
      Provider networkProvider,
      Provider storageProvider,
      Provider clockProvider,
      Provider resourceProvider,
      Provider localeProvider,
      Provider analyticsProvider,
      Provider presenterProvider,
      Provider navigatorProvider,
      Provider listenerProvider,
      Provider dialogProvider,
      Provider formProvider,
      Provider menuProvider,
      Provider bannerProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.pageProvider = pageProvider;
    this.questionProvider = questionProvider;
    this.answerProvider = answerProvider;
    this.themeProvider = themeProvider;
    this.settingsProvider = settingsProvider;
    this.trackerProvider = trackerProvider;
    this.sessionProvider = sessionProvider;
    this.loggerProvider = loggerProvider;
    this.networkProvider = networkProvider;
    this.storageProvider = storageProvider;
    this.clockProvider = clockProvider;
    this.resourceProvider = resourceProvider;
    this.localeProvider = localeProvider;
    this.analyticsProvider = analyticsProvider;
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
    this.listenerProvider = listenerProvider;
    this.dialogProvider = dialogProvider;
    this.formProvider = formProvider;
    this.menuProvider = menuProvider;
    this.bannerProvider = bannerProvider;
  }

  @Override
  public RewardsSmartUiTheme get() {
    // The theme is created first so every injector call below writes into this one new instance.
    RewardsSmartUiTheme instance = createScreen();
    // Eager get calls like this one run each time a theme is built; an exception from any provider
    // aborts the whole get.
    AbstractThemeInjector.setContext(instance, (Context) contextProvider.get());
    AbstractThemeInjector.setActivity(instance, (DocumentScreen) activityProvider.get());
    // Wrapped in DoubleCheck.lazy so this provider is not called while the theme is built, only
    // when the theme asks for it.
    AbstractThemeInjector.setCheckedIconProvider(instance, DoubleCheck.lazy(pageProvider));
    AbstractThemeInjector.setArrowIconProvider(instance, DoubleCheck.lazy(questionProvider));
    AbstractThemeInjector.setDropdownIconProvider(instance, DoubleCheck.lazy(answerProvider));
    AbstractThemeInjector.setDividerProvider(instance, DoubleCheck.lazy(themeProvider));
    AbstractThemeInjector.setTextColorProvider(instance, DoubleCheck.lazy(settingsProvider));
    AbstractThemeInjector.setErrorIconProvider(instance, DoubleCheck.lazy(trackerProvider));
    AbstractThemeInjector.setActionIconProvider(instance, DoubleCheck.lazy(sessionProvider));
    AbstractThemeInjector.setBorderProvider(instance, DoubleCheck.lazy(loggerProvider));
    AbstractThemeInjector.setRatingIconProvider(instance, DoubleCheck.lazy(networkProvider));
    AbstractThemeInjector.setButtonIconProvider(instance, DoubleCheck.lazy(storageProvider));
    AbstractThemeInjector.setShapeProvider(instance, DoubleCheck.lazy(clockProvider));
    AbstractThemeInjector.setBackgroundProvider(instance, DoubleCheck.lazy(resourceProvider));
    // Passed unresolved, so the theme decides when and how often to call it.
    AbstractThemeInjector.setThemeSupplier(instance, localeProvider);
    AbstractThemeInjector.setColorProvider(instance, DoubleCheck.lazy(analyticsProvider));
    // Resolved now, unlike the lazily wrapped icon providers above.
    AbstractThemeInjector.setThemeProvider(instance, (ColorContrastHelper) presenterProvider.get());
    AbstractThemeInjector.setStarIconProvider(instance, DoubleCheck.lazy(navigatorProvider));
    // Each of these five calls sets a separate field of the theme, and its provider's value is
    // cast to that field's styler type.
    ScreenFieldBinder.setWidgetHost(instance, (NpsBoxDrawableFactory) listenerProvider.get());
    ScreenFieldBinder.setFirstListener(instance, (DropdownBorderStyler) dialogProvider.get());
    ScreenFieldBinder.setController(instance, (SliderStyler) formProvider.get());
    ScreenFieldBinder.setPanel(instance, (RankingDrawables) menuProvider.get());
    ScreenFieldBinder.setSecondListener(instance, (EditTextStyler) bannerProvider.get());
    // A new theme is returned on each call; this provider does no scoping or caching of its own.
    return instance;
  }

  /**
   * Static factory that calls the constructor with the arguments in the same order.
   */
  public static SurveyScreenProvider create(
      Provider contextProvider,
      Provider activityProvider,
      Provider pageProvider,
      Provider questionProvider,
      Provider answerProvider,
      Provider themeProvider,
      Provider settingsProvider,
      Provider trackerProvider,
      Provider sessionProvider,
      Provider loggerProvider,
      Provider networkProvider,
      Provider storageProvider,
      Provider clockProvider,
      Provider resourceProvider,
      Provider localeProvider,
      Provider analyticsProvider,
      Provider presenterProvider,
      Provider navigatorProvider,
      Provider listenerProvider,
      Provider dialogProvider,
      Provider formProvider,
      Provider menuProvider,
      Provider bannerProvider) {
    return new SurveyScreenProvider(contextProvider, activityProvider, pageProvider, questionProvider, answerProvider, themeProvider, settingsProvider, trackerProvider, sessionProvider, loggerProvider, networkProvider, storageProvider, clockProvider, resourceProvider, localeProvider, analyticsProvider, presenterProvider, navigatorProvider, listenerProvider, dialogProvider, formProvider, menuProvider, bannerProvider);
  }

  /**
   * Returns a bare theme with no dependencies set; only get fills it in.
   */
  public static RewardsSmartUiTheme createScreen() {
    return new RewardsSmartUiTheme();
  }
}
