/*
 * Injects the DocumentScreen host and the ResponseQualityMonitor into an EditTextCoordinator by
 * direct field assignment; host must be set before any text is added.
 */
package com.calrelor.nre.ui.widget;

import app.quality.ResponseQualityMonitor;

import com.calrelor.nre.ui.activity.DocumentScreen;

public abstract class EditTextCoordinatorBinder implements dagger.MembersInjector {
  public static void setHost(EditTextCoordinator instance, DocumentScreen host) {
    instance.host = host;
  }

  public static void setListener(
      EditTextCoordinator instance, ResponseQualityMonitor listener) {
    instance.listener = listener;
  }
}
