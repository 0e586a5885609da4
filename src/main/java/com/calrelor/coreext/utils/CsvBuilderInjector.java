/*
 * Writes a given ResponseCsvBuilder straight into an ApiErrorReporter.Builder's csvBuilder field
 * with no checks, so a null argument is stored as is.
 */
package com.calrelor.coreext.utils;

import com.calrelor.coreext.data.answer.csv.ResponseCsvBuilder;

public abstract class CsvBuilderInjector implements dagger.MembersInjector {

  public static void injectCsvBuilder(ApiErrorReporter.Builder instance, ResponseCsvBuilder csvBuilder) {
  instance.csvBuilder = csvBuilder;
  }
}
