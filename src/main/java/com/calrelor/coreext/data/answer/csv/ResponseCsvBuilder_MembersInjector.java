package com.calrelor.coreext.data.answer.csv;

import am.b_2;

import com.calrelor.coreext.data.LanguageDetails;

import app.config.DateFormatter;
import fn.a_2;

/**
 * Writes package-private fields directly, so it must stay in the same package as
 * ResponseCsvBuilder.
 */
public final class ResponseCsvBuilder_MembersInjector implements b_2<ResponseCsvBuilder> {
  private final a_2<DateFormatter> dateTimeUtilsProvider;
  private final a_2<LanguageDetails> languageDetailsProvider;

  public ResponseCsvBuilder_MembersInjector(a_2<DateFormatter> dateTimeUtilsProvider, a_2<LanguageDetails> languageDetailsProvider) {
      this.dateTimeUtilsProvider = dateTimeUtilsProvider;
      this.languageDetailsProvider = languageDetailsProvider;
  }

  @Override
  public void injectMembers(ResponseCsvBuilder instance) {
    // Pulls fresh values from both providers on every injection.
    injectDateTimeUtils(instance, dateTimeUtilsProvider.get());
    injectLanguageDetails(instance, languageDetailsProvider.get());
  }

public static b_2<ResponseCsvBuilder> create(a_2<DateFormatter> dateTimeUtilsProvider, a_2<LanguageDetails> languageDetailsProvider) {    return new ResponseCsvBuilder_MembersInjector(dateTimeUtilsProvider, languageDetailsProvider);
  }

/**
 * Static so the factory can set fields without an injector instance.
 */
public static void injectDateTimeUtils(ResponseCsvBuilder instance, DateFormatter dateTimeUtils) {    instance.dateTimeUtils = dateTimeUtils;
  }

public static void injectLanguageDetails(ResponseCsvBuilder instance, LanguageDetails languageDetails) {    instance.languageDetails = languageDetails;
  }
}
