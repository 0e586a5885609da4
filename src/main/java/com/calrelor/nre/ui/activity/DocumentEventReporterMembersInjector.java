/*
 * Static setters that assign a DocumentEventReporter's context, document source and event bus
 * fields directly. These must run before the reporter emits anything, because every report method
 * emits through eventBus and most read documentSource.
 */
package com.calrelor.nre.ui.activity;

import android.content.Context;

import survey.flow.SurveyController;
import app.survey.DocumentEvents;

public abstract class DocumentEventReporterMembersInjector implements dagger.MembersInjector {
  public static void injectContext(DocumentEventReporter instance, Context context) {
    instance.context = context;
  }

  public static void injectDocumentSource(DocumentEventReporter instance, SurveyController documentSource) {
    instance.documentSource = documentSource;
  }

  public static void injectEventBus(DocumentEventReporter instance, DocumentEvents eventBus) {
    instance.eventBus = eventBus;
  }
}
