package com.calrelor.nre.ui.widget;

import android.content.Context;

import app.render.MediaTagMatcher;
import app.render.TextStyler;
import app.richtext.HtmlTextFormatter;
import survey.ThemeProvider;

/**
 * Builds a new MatrixRowBuilder on every get() call and fills it from the six providers. Nothing
 * is cached, so each call returns a separate instance.
 */
public final class RatingPanelProvider implements fn.a_2 {
  @Override
  public MatrixRowBuilder get() {
    MatrixRowBuilder instance = newRatingState();
    // Each value is taken from its provider at call time. A cast throws ClassCastException if a
    // provider returns a different type.
    RatingStateBinder.setContext(instance, (Context) contextProvider.get());
    RatingStateBinder.setUiTheme(instance, (ThemeProvider) styleProvider.get());
    RatingStateBinder.setHtmlFormatter(instance, (HtmlTextFormatter) choiceStyleProvider.get());
    RatingStateBinder.setTagMatcher(instance, (MediaTagMatcher) coordinatorProvider.get());
    RatingStateBinder.setThemeUtils(instance, (TextStyler) stringerProvider.get());
    // The provider object itself is handed over, not its value, so the builder resolves it later.
    RatingStateBinder.setRowRenderer(instance, listenerProvider);
    return instance;
  }

  private final fn.a_2 contextProvider;
  private final fn.a_2 styleProvider;
  private final fn.a_2 choiceStyleProvider;
  private final fn.a_2 coordinatorProvider;
  private final fn.a_2 stringerProvider;
  private final fn.a_2 listenerProvider;

  public RatingPanelProvider(
      fn.a_2 contextProvider,
      fn.a_2 styleProvider,
      fn.a_2 choiceStyleProvider,
      fn.a_2 coordinatorProvider,
      fn.a_2 stringerProvider,
      fn.a_2 listenerProvider) {
    this.contextProvider = contextProvider;
    this.styleProvider = styleProvider;
    this.choiceStyleProvider = choiceStyleProvider;
    this.coordinatorProvider = coordinatorProvider;
    this.stringerProvider = stringerProvider;
    this.listenerProvider = listenerProvider;
  }

  public static RatingPanelProvider of(
      fn.a_2 contextProvider,
      fn.a_2 styleProvider,
      fn.a_2 choiceStyleProvider,
      fn.a_2 coordinatorProvider,
      fn.a_2 stringerProvider,
      fn.a_2 listenerProvider) {
    return new RatingPanelProvider(
        contextProvider, styleProvider, choiceStyleProvider, coordinatorProvider, stringerProvider, listenerProvider);
  }

  /**
   * The builder comes back empty; its fields stay at their defaults until the binder setters run.
   */
  public static MatrixRowBuilder newRatingState() {
    return new MatrixRowBuilder();
  }
}
