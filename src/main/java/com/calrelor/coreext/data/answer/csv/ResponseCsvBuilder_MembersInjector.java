/*
 * Fills the two injectable fields of an existing `ResponseCsvBuilder` from providers.
 * `injectMembers` fetches a value from each provider on every call and writes it straight into the
 * fields. The static inject helpers are also what the factory calls after construction. That
 * direct assignment needs the fields to be visible within the package, which is why they are not
 * private.
 */
package com.calrelor.coreext.data.answer.csv;

import dagger.MembersInjector;

import com.calrelor.coreext.data.LanguageDetails;

import app.config.DateFormatter;
import javax.inject.Provider;

public final class ResponseCsvBuilder_MembersInjector implements MembersInjector<ResponseCsvBuilder> {
  private final Provider<DateFormatter> dateTimeUtilsProvider;
  private final Provider<LanguageDetails> languageDetailsProvider;

  public ResponseCsvBuilder_MembersInjector(Provider<DateFormatter> dateTimeUtilsProvider, Provider<LanguageDetails> languageDetailsProvider) {
      this.dateTimeUtilsProvider = dateTimeUtilsProvider;
      this.languageDetailsProvider = languageDetailsProvider;
  }

  @Override
  public void injectMembers(ResponseCsvBuilder instance) {
    // The formatter is set before the language details, and each value comes from a fresh provider
    // call.
    injectDateTimeUtils(instance, dateTimeUtilsProvider.get());
    injectLanguageDetails(instance, languageDetailsProvider.get());
  }

public static MembersInjector<ResponseCsvBuilder> create(Provider<DateFormatter> dateTimeUtilsProvider, Provider<LanguageDetails> languageDetailsProvider) {    return new ResponseCsvBuilder_MembersInjector(dateTimeUtilsProvider, languageDetailsProvider);
  }

/**
 * A plain field write with no checks, so a null from the provider is stored as is.
 */
public static void injectDateTimeUtils(ResponseCsvBuilder instance, DateFormatter dateTimeUtils) {    instance.dateTimeUtils = dateTimeUtils;
  }

public static void injectLanguageDetails(ResponseCsvBuilder instance, LanguageDetails languageDetails) {    instance.languageDetails = languageDetails;
  }
}
