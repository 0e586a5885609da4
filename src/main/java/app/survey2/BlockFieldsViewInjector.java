/*
 * Static setters that fill BlockFieldsView's package-private dependency fields, with no null
 * checks. They must run before onViewCreated. bindTitleAndDescription reads textStyles, renderer
 * and textProcessor, and initFields reads loadingTracker. inputProvider is stored as the provider
 * itself.
 */
package app.survey2;

import dagger.MembersInjector;

import app.quality.ResponseQualityMonitor;
import app.render.MediaTagMatcher;
import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

import javax.inject.Provider;

public abstract class BlockFieldsViewInjector implements MembersInjector {

    public static void setRenderer(BlockFieldsView blockFieldsView,
            HtmlTextFormatter renderer) {
        blockFieldsView.renderer = renderer;
    }

    public static void setLoadingTracker(BlockFieldsView blockFieldsView,
            ResponseQualityMonitor loadingTracker) {
        blockFieldsView.loadingTracker = loadingTracker;
    }

    public static void setTextProcessor(BlockFieldsView blockFieldsView,
            MediaTagMatcher textProcessor) {
        blockFieldsView.textProcessor = textProcessor;
    }

    public static void setTextStyles(BlockFieldsView blockFieldsView,
            ThemeProvider textStyles) {
        blockFieldsView.textStyles = textStyles;
    }

    public static void setInputProvider(BlockFieldsView blockFieldsView,
            Provider inputProvider) {
        blockFieldsView.inputProvider = inputProvider;
    }
}
