/*
 * Holds a time zone and a context, both left null until TimeZoneHolderInjector sets them.
 */
package app.config;

import android.content.Context;

import java.util.TimeZone;

public class TimeZoneHolder {

      TimeZone timeZone;

      Context context;

}
