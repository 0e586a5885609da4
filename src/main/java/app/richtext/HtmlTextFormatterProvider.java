/*
 * Builds fully wired HtmlTextFormatter instances for injection. Each get() constructs a bare
 * formatter with newFormatter and then fills its fields through HtmlTextFormatterInjector, taking
 * one value from each upstream provider except the theme, which is handed over as a provider.
 * create and the constructor only store the six providers; nothing is resolved until get() runs.
 */
package app.richtext;

import android.content.Context;

import app.contrast.ContrastChecker;
import app.render.HtmlImageResizer;
import app.render.TextStyler;
import app.survey.ThemeProvider;

public final class HtmlTextFormatterProvider implements javax.inject.Provider<HtmlTextFormatter> {
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<ImageViewer.ImageCallback> callbackProvider;
    private final javax.inject.Provider<TextStyler> styleProvider;
    private final javax.inject.Provider<HtmlImageResizer> imageSizerProvider;
    private final javax.inject.Provider<ThemeProvider> displayConfigProvider;
    private final javax.inject.Provider<ContrastChecker> viewConfigProvider;

    public HtmlTextFormatterProvider(
            final javax.inject.Provider<Context> contextProvider,
            final javax.inject.Provider<ImageViewer.ImageCallback> callbackProvider,
            final javax.inject.Provider<TextStyler> styleProvider,
            final javax.inject.Provider<HtmlImageResizer> imageSizerProvider,
            final javax.inject.Provider<ThemeProvider> displayConfigProvider,
            final javax.inject.Provider<ContrastChecker> viewConfigProvider) {
        this.contextProvider = contextProvider;
        this.callbackProvider = callbackProvider;
        this.styleProvider = styleProvider;
        this.imageSizerProvider = imageSizerProvider;
        this.displayConfigProvider = displayConfigProvider;
        this.viewConfigProvider = viewConfigProvider;
    }

    public static HtmlTextFormatterProvider create(
            final javax.inject.Provider<Context> contextProvider,
            final javax.inject.Provider<ImageViewer.ImageCallback> callbackProvider,
            final javax.inject.Provider<TextStyler> styleProvider,
            final javax.inject.Provider<HtmlImageResizer> imageSizerProvider,
            final javax.inject.Provider<ThemeProvider> displayConfigProvider,
            final javax.inject.Provider<ContrastChecker> viewConfigProvider) {
        return new HtmlTextFormatterProvider(
                contextProvider,
                callbackProvider,
                styleProvider,
                imageSizerProvider,
                displayConfigProvider,
                viewConfigProvider
        );
    }

    /**
     * Returns a formatter with every injected field null; methods that reach those fields throw
     * NullPointerException until the injector has run.
     */
    public static HtmlTextFormatter newFormatter() {
        return new HtmlTextFormatter();
    }

    @Override
    public HtmlTextFormatter get() {
        // A new formatter is built on each call, and the context, callback, style, image sizer and
        // contrast providers are each queried once per call.
        final HtmlTextFormatter participant = newFormatter();
        // All six fields must be set before the formatter is returned, since its methods
        // dereference them without null checks.
        HtmlTextFormatterInjector.injectContext(participant, this.contextProvider.get());
        HtmlTextFormatterInjector.injectCallback(participant, this.callbackProvider.get());
        HtmlTextFormatterInjector.injectStyleHelper(participant, this.styleProvider.get());
        HtmlTextFormatterInjector.injectImageSizer(participant, this.imageSizerProvider.get());
        // Passes displayConfigProvider itself, not its value, so the theme is looked up on each
        // formatter call instead of here.
        HtmlTextFormatterInjector.injectDisplayConfig(participant, this.displayConfigProvider);
        HtmlTextFormatterInjector.injectViewConfig(participant, this.viewConfigProvider.get());
        return participant;
    }

}
