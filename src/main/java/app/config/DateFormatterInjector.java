/*
 * Static setters that fill DateFormatter's package-private fields after construction, called by
 * DateFormatterProvider.
 */
package app.config;

import dagger.MembersInjector;

import android.content.Context;

public abstract class DateFormatterInjector implements MembersInjector {
    public static void setContext(DateFormatter target, Context value) {
        target.context = value;
    }

    public static void setSettings(DateFormatter target, TimeZoneHolder value) {
        target.settings = value;
    }
}
