/*
 * Static setters that each assign one dependency to a field of a FieldTitle: text formatter, media
 * tag matcher kept as segmenter, document screen activity, answer store provider and theme.
 */
package com.calrelor.nre.ui.widget;

import app.render.MediaTagMatcher;
import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;
import com.calrelor.nre.ui.activity.DocumentScreen;

public abstract class FieldTitle_MembersInjector implements dagger.MembersInjector {
  public static void injectTextFormatter(FieldTitle instance,
      HtmlTextFormatter textFormatter) {
    instance.textFormatter = textFormatter;
  }

  public static void injectSegmenter(FieldTitle instance, MediaTagMatcher segmenter) {
    instance.segmenter = segmenter;
  }

  public static void injectActivity(FieldTitle instance,
      DocumentScreen activity) {
    instance.activity = activity;
  }

  /**
   * The answer store arrives as a Provider and is kept as is, not resolved here.
   */
  public static void injectAnswerStore(FieldTitle instance, javax.inject.Provider answerStore) {
    instance.answerStore = answerStore;
  }

  public static void injectTheme(FieldTitle instance, ThemeProvider theme) {
    instance.theme = theme;
  }
}
