/*
 * Supplies a new ApiErrorReporter.Builder through a static method and injects no fields.
 */
package com.calrelor.coreext.utils;

public abstract class CsvBuilderFactory implements javax.inject.Provider {

  public static ApiErrorReporter.Builder newCsvBuilder() {
    return new ApiErrorReporter.Builder();
  }
}
