package app.network2;

import bm.c_2;

/**
 * Each get() reads the country of the default locale through DeviceLocale, never a cached value.
 */
public final class CountryFactory implements fn.a_2<String> {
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
    return c_2.d(instance.getCountry2());
  }
}
