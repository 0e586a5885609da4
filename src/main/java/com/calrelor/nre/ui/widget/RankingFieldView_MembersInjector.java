/*
 * Static setters that each assign one dependency to the matching field of a RankingFieldView;
 * RankingFieldViewFactory.get calls all five right after construction.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.os.Handler;

import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

public abstract class RankingFieldView_MembersInjector implements dagger.MembersInjector {
  public static void injectContext(RankingFieldView instance, Context context) {
    instance.context = context;
  }

  public static void injectRenderer(RankingFieldView instance, HtmlTextFormatter renderer) {
    instance.renderer = renderer;
  }

  /**
   * The provider object is stored unresolved.
   */
  public static void injectHelper(RankingFieldView instance, javax.inject.Provider helper) {
    instance.helper = helper;
  }

  public static void injectHandler(RankingFieldView instance, Handler handler) {
    instance.handler = handler;
  }

  public static void injectTheme(RankingFieldView instance, ThemeProvider theme) {
    instance.theme = theme;
  }
}
