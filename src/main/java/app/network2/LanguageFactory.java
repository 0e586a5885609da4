/*
 * Supplies the JVM default Locale's language code through DeviceLocale.getLanguage, re-read on
 * each get(). This is the kind of value NetworkModule.localizedUrl takes as its language argument.
 */
package app.network2;

import javax.inject.Provider;

import dagger.internal.Preconditions;
public final class LanguageFactory implements Provider<String> {
  private final DeviceLocale locale;

  public LanguageFactory(DeviceLocale locale) {
    this.locale = locale;
  }

  @Override
  public String get() {
    return provide(locale);
  }

  public static LanguageFactory create(DeviceLocale locale) {
    return new LanguageFactory(locale);
  }

  public static String provide(DeviceLocale instance) {
    return Preconditions.checkNotNullFromProvides(instance.getLanguage());
  }
}
