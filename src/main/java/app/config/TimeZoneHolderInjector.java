/*
 * Static setters that write TimeZoneHolder's package-private fields, used by
 * TimeZoneHolderProvider right after it constructs the holder.
 */
package app.config;

import dagger.MembersInjector;

import android.content.Context;

import java.util.TimeZone;

public abstract class TimeZoneHolderInjector implements MembersInjector {
    public static void setContext(TimeZoneHolder target, Context value) {
        target.context = value;
    }

    public static void setTimeZone(TimeZoneHolder target, TimeZone value) {
        target.timeZone = value;
    }
}
