/*
 * Reads the JVM defaults for country, language and time zone on every call, so results follow any
 * change to Locale.getDefault or TimeZone.getDefault.
 */
package app.network2;

import java.util.Locale;
import java.util.TimeZone;

public class DeviceLocale {

    public String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public TimeZone getTimeZone() {
        return TimeZone.getDefault();
    }

}
