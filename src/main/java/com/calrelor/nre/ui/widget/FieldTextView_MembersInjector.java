/*
 * Static setter that assigns the HTML text formatter to a FieldTextView's textFormatter field.
 */
package com.calrelor.nre.ui.widget;

import app.richtext.HtmlTextFormatter;

public abstract class FieldTextView_MembersInjector implements dagger.MembersInjector {
  public static void injectTextFormatter(FieldTextView instance,
      HtmlTextFormatter textFormatter) {
    instance.textFormatter = textFormatter;
  }
}
