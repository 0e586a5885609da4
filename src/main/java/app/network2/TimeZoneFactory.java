/*
 * Supplies the JVM default TimeZone through DeviceLocale.getTimeZone, read on each get() so a
 * later change of default is picked up; a null result makes checkNotNullFromProvides throw
 * NullPointerException.
 */
package app.network2;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import java.util.TimeZone;

public final class TimeZoneFactory implements Provider<TimeZone> {
  private final DeviceLocale locale;

  public TimeZoneFactory(DeviceLocale locale) {
    this.locale = locale;
  }

  @Override
  public TimeZone get() {
    return provide(locale);
  }

  public static TimeZoneFactory create(DeviceLocale locale) {
    return new TimeZoneFactory(locale);
  }

  public static TimeZone provide(DeviceLocale instance) {
    return Preconditions.checkNotNullFromProvides(instance.getTimeZone());
  }
}
