/*
 * Carries date and time input hints, together with a Locale, for the Localizable interface. The
 * Locale field is transient, so serializers that skip transient fields drop it. Its language,
 * country and variant strings are kept alongside so that getLocale can rebuild it on first use.
 */
package com.calrelor.coreext.data;

import com.calrelor.nre.data.Localizable;

import java.util.Locale;

public class LocalizedData implements Localizable {

    private String monthDayYearHint;
    private String dayMonthYearHint;
    private String timeHint;
    private transient Locale locale;

    private String localeLanguage;
    private String localeCountry;
    private String localeVariant;

    /**
     * locale must be non-null. Its parts are never null, since absent parts are "", so
     * Locale("pt", "BR") is kept as "pt", "BR", "".
     */
    public LocalizedData(String monthDayYearHint, String dayMonthYearHint, String timeHint, Locale locale) {
        this.monthDayYearHint = monthDayYearHint;
        this.dayMonthYearHint = dayMonthYearHint;
        this.timeHint = timeHint;
        this.locale = locale;
        // locale is transient; keep its parts so getLocale() can rebuild it
        this.localeLanguage = locale.getLanguage();
        this.localeCountry = locale.getCountry();
        this.localeVariant = locale.getVariant();
    }

    @Override
    public String getDayMonthYearHint() {
        return dayMonthYearHint;
    }

    @Override
    public Locale getLocale() {
        // Rebuilds only when the transient field is null and all three parts were restored, then
        // keeps the result for later calls.
        if (this.locale == null && localeLanguage != null && localeCountry != null && localeVariant != null) {
            this.locale = new Locale(localeLanguage, localeCountry, localeVariant);
        }
        return locale;
    }

    @Override
    public String getMonthDayYearHint() {
        return monthDayYearHint;
    }

    @Override
    public String getTimeHint() {
        return timeHint;
    }
}
