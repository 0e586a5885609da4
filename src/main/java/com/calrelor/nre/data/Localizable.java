/*
 * Supplies a locale and date and time hint strings; get returns them from a Capable object,
 * otherwise null.
 */
package com.calrelor.nre.data;

import java.util.Locale;

public interface Localizable {
    Locale getLocale();
    String getDayMonthYearHint();
    String getMonthDayYearHint();
    String getTimeHint();

    static Localizable get(Object obj) {
        return (obj instanceof Localizable.Capable) ? ((Localizable.Capable) obj).getLocalizable() : null;
    }

    interface Capable {
        Localizable getLocalizable();
    }
}
