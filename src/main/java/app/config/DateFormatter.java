/*
 * Formats epoch milliseconds as a 12-hour date-time string with an AM/PM marker, in the locale of
 * the injected context. The formatter and the locale are each created on first use and then
 * cached.
 */
package app.config;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

      Context context;

      TimeZoneHolder settings;

      SimpleDateFormat format;

      Locale locale;

      DateFormatter() { }

      /**
       * Synchronized because the cached SimpleDateFormat keeps mutable state and is not
       * thread-safe. The context must already be injected before the first call, since getLocale
       * reads it.
       */
      public synchronized String formatTime(long timestamp) {
            Date d = new Date(timestamp);
            if (format == null) {
                  format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aaa", getLocale());
            }
            return format.format(d);
      }

      synchronized Locale getLocale() {
            if (locale == null) {
                  locale = context.getResources().getConfiguration().locale;
            }

            return locale;
      }
}
