/*
 * Supplies the country code of the JVM default Locale through DeviceLocale.getCountry, re-read on
 * each get(). An empty country passes the check; only null throws.
 */
package app.network2;

import javax.inject.Provider;

import dagger.internal.Preconditions;
public final class CountryFactory implements Provider<String> {
  private final DeviceLocale locale;

  public CountryFactory(DeviceLocale locale) {
    this.locale = locale;
  }

  @Override
  public String get() {
    return provide(locale);
  }

  public static CountryFactory create(DeviceLocale locale) {
    return new CountryFactory(locale);
  }

  public static String provide(DeviceLocale instance) {
    return Preconditions.checkNotNullFromProvides(instance.getCountry());
  }
}
