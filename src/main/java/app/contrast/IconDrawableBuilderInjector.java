/*
 * Sets a TextStyleAdjuster's contrastChecker field to the given ContrastChecker.
 */
package app.contrast;

public abstract class IconDrawableBuilderInjector implements dagger.MembersInjector<TextStyleAdjuster> {
  public static void injectHolder(TextStyleAdjuster instance, ContrastChecker holder) {
    instance.contrastChecker = holder;
  }
}
