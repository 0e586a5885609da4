/*
 * Static setters that assign a text formatter, a theme and an image callback to fields of a
 * TitleLogoBar.
 */
package com.calrelor.nre.ui.widget;

import app.richtext.HtmlTextFormatter;
import app.richtext.ImageViewer;
import app.survey.ThemeProvider;

public abstract class TitleLogoBar_MembersInjector implements dagger.MembersInjector {
  public static void injectRenderer(TitleLogoBar instance,
      HtmlTextFormatter renderer) {
    instance.textRenderer = renderer;
  }

  public static void injectTheme(TitleLogoBar instance, ThemeProvider theme) {
    instance.theme = theme;
  }

  /**
   * The image callback goes into the bitmapSink field, just as the renderer goes into
   * textRenderer.
   */
  public static void injectListener(TitleLogoBar instance, ImageViewer.ImageCallback listener) {
    instance.bitmapSink = listener;
  }
}
