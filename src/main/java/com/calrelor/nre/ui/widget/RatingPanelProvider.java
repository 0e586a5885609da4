/*
 * Produces a new MatrixRowBuilder on each get call and fills its fields through RatingStateBinder
 * from six Providers given to the constructor. Five of them are resolved at get time and cast to
 * the setter's parameter type, so a provider yielding the wrong type fails there with
 * ClassCastException. The sixth, listenerProvider, is stored unresolved as the row renderer. of is
 * a static shorthand for the constructor.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;

import app.render.MediaTagMatcher;
import app.render.TextStyler;
import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

public final class RatingPanelProvider implements javax.inject.Provider {
  @Override
  public MatrixRowBuilder get() {
    MatrixRowBuilder instance = newRatingState();
    RatingStateBinder.setContext(instance, (Context) contextProvider.get());
    RatingStateBinder.setUiTheme(instance, (ThemeProvider) styleProvider.get());
    RatingStateBinder.setHtmlFormatter(instance, (HtmlTextFormatter) choiceStyleProvider.get());
    // coordinatorProvider must yield a MediaTagMatcher, and stringerProvider, used next, a
    // TextStyler.
    RatingStateBinder.setTagMatcher(instance, (MediaTagMatcher) coordinatorProvider.get());
    RatingStateBinder.setThemeUtils(instance, (TextStyler) stringerProvider.get());
    // Passed as the Provider itself, so any resolving is left to MatrixRowBuilder.
    RatingStateBinder.setRowRenderer(instance, listenerProvider);
    return instance;
  }

  /**
   * Constructor order is context, theme, HTML formatter, tag matcher, text styler, row renderer;
   * swapping two of them only shows up as a cast failure in get.
   */
  private final javax.inject.Provider contextProvider;
  private final javax.inject.Provider styleProvider;
  private final javax.inject.Provider choiceStyleProvider;
  private final javax.inject.Provider coordinatorProvider;
  private final javax.inject.Provider stringerProvider;
  private final javax.inject.Provider listenerProvider;

  public RatingPanelProvider(
      javax.inject.Provider contextProvider,
      javax.inject.Provider styleProvider,
      javax.inject.Provider choiceStyleProvider,
      javax.inject.Provider coordinatorProvider,
      javax.inject.Provider stringerProvider,
      javax.inject.Provider listenerProvider) {
    this.contextProvider = contextProvider;
    this.styleProvider = styleProvider;
    this.choiceStyleProvider = choiceStyleProvider;
    this.coordinatorProvider = coordinatorProvider;
    this.stringerProvider = stringerProvider;
    this.listenerProvider = listenerProvider;
  }

  public static RatingPanelProvider of(
      javax.inject.Provider contextProvider,
      javax.inject.Provider styleProvider,
      javax.inject.Provider choiceStyleProvider,
      javax.inject.Provider coordinatorProvider,
      javax.inject.Provider stringerProvider,
      javax.inject.Provider listenerProvider) {
    return new RatingPanelProvider(
        contextProvider, styleProvider, choiceStyleProvider, coordinatorProvider, stringerProvider, listenerProvider);
  }

  /**
   * Returns a bare instance; get fills its fields afterwards.
   */
  public static MatrixRowBuilder newRatingState() {
    return new MatrixRowBuilder();
  }
}
