/*
 * Supplies the language lookup and date formatter that CsvEntry's response getters use.
 */
package com.calrelor.coreext.data.answer.csv;

import com.calrelor.coreext.data.LanguageDetails;

import app.config.DateFormatter;

interface CsvResponseHelper {
    LanguageDetails languageDetails();

    DateFormatter dateTimeUtils();
}
