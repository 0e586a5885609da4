/*
 * Supplies `ResponseCsvBuilder` instances to the injection framework. Each `get` call builds a new
 * object with the no-argument constructor. It then sets the date formatter and language details
 * through the members injector's static helpers, asking both providers for a value every time.
 */
package com.calrelor.coreext.data.answer.csv;

import com.calrelor.coreext.data.LanguageDetails;

import app.config.DateFormatter;
import javax.inject.Provider;

public final class ResponseCsvBuilder_Factory implements Provider<ResponseCsvBuilder> {
  private final Provider<DateFormatter> dateTimeUtilsProvider;
  private final Provider<LanguageDetails> languageDetailsProvider;

  public ResponseCsvBuilder_Factory(Provider<DateFormatter> dateTimeUtilsProvider, Provider<LanguageDetails> languageDetailsProvider) {
      this.dateTimeUtilsProvider = dateTimeUtilsProvider;
      this.languageDetailsProvider = languageDetailsProvider;
  }

  @Override
  public ResponseCsvBuilder get() {
      // The object is built bare first, so both fields stay null until the two inject calls below
      // run.
      ResponseCsvBuilder instance = newInstance();
      ResponseCsvBuilder_MembersInjector.injectDateTimeUtils(instance, dateTimeUtilsProvider.get());
      ResponseCsvBuilder_MembersInjector.injectLanguageDetails(instance, languageDetailsProvider.get());
      return instance;
  }

/**
 * Only wraps the two providers; nothing is fetched until `get` is called.
 */
public static ResponseCsvBuilder_Factory create(Provider<DateFormatter> dateTimeUtilsProvider, Provider<LanguageDetails> languageDetailsProvider) {    return new ResponseCsvBuilder_Factory(dateTimeUtilsProvider, languageDetailsProvider);
  }

  public static ResponseCsvBuilder newInstance() {
      return new ResponseCsvBuilder();
  }
}
