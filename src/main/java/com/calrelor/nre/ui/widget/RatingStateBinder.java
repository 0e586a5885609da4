/*
 * Field injection for MatrixRowBuilder: each static setter assigns one package-visible field
 * directly, with no checks. RatingPanelProvider.get calls all six in turn on each new instance.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;

import app.render.MediaTagMatcher;
import app.render.TextStyler;
import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

public abstract class RatingStateBinder implements dagger.MembersInjector {
  public static void setContext(MatrixRowBuilder instance, Context context) {
    instance.context = context;
  }

  public static void setHtmlFormatter(
      MatrixRowBuilder instance, HtmlTextFormatter htmlFormatter) {
    instance.htmlFormatter = htmlFormatter;
  }

  public static void setTagMatcher(MatrixRowBuilder instance, MediaTagMatcher tagMatcher) {
    instance.tagMatcher = tagMatcher;
  }

  /**
   * Keeps the Provider itself rather than a resolved value.
   */
  public static void setRowRenderer(MatrixRowBuilder instance, javax.inject.Provider rowRenderer) {
    instance.rowRenderer = rowRenderer;
  }

  public static void setThemeUtils(MatrixRowBuilder instance, TextStyler themeUtils) {
    instance.themeUtils = themeUtils;
  }

  public static void setUiTheme(MatrixRowBuilder instance, ThemeProvider uiTheme) {
    instance.uiTheme = uiTheme;
  }
}
