/*
 * Static setters that fill HtmlTextFormatter's package-visible fields after construction;
 * HtmlTextFormatterProvider calls all six before returning a formatter.
 */
package app.richtext;

import android.content.Context;

import app.contrast.ContrastChecker;
import app.render.HtmlImageResizer;
import app.render.TextStyler;
import app.survey.ThemeProvider;

public abstract class HtmlTextFormatterInjector implements dagger.MembersInjector<HtmlTextFormatter> {
    public static void injectContext(HtmlTextFormatter target, Context context) {
        target.context = context;
    }

    public static void injectViewConfig(HtmlTextFormatter target, ContrastChecker viewConfig) {
        target.viewConfig = viewConfig;
    }

    public static void injectImageSizer(HtmlTextFormatter target, HtmlImageResizer imageSizer) {
        target.imageSizer = imageSizer;
    }

    public static void injectCallback(HtmlTextFormatter target, ImageViewer.ImageCallback imageCallback) {
        target.imageCallback = imageCallback;
    }

    public static void injectStyleHelper(HtmlTextFormatter target, TextStyler styleHelper) {
        target.styleHelper = styleHelper;
    }

    /**
     * Stores the provider itself rather than one ThemeProvider, so the formatter reads the current
     * theme through get() each time it needs it.
     */
    public static void injectDisplayConfig(HtmlTextFormatter target, javax.inject.Provider<ThemeProvider> displayConfig) {
        target.displayConfigProvider = displayConfig;
    }

}
