package app.di;

import android.content.Context;

import javax.inject.Provider;

import app.font.TypefaceFactory;
import app.render.TextStylerProvider;
import app.theme3.FontScalerInjector;
import app.theme3.SmThemeProvider;
import app.theme3.ThemeContextInjector;
import dagger.internal.DoubleCheck;

/**
 * Holds the component that fills a survey-supplied theme's collaborators when the theme registers:
 * the application context, the typeface factory and the font scaler.
 */
public enum ThemeRegistry {
    Instance;

    private Context context;
    private Component component;

    /**
     * The application context the themes resolve colours, typefaces and sizes with.
     */
    public void initialize(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public synchronized Component getComponent() {
        if (component == null) {
            component = new Component(() -> context);
        }
        return component;
    }

    public static final class Component {
        private final Provider context;
        private final Provider typefaces;
        private final Provider fontScaler;

        Component(Provider context) {
            this.context = context;
            typefaces = DoubleCheck.provider(TypefaceFactory::new);
            fontScaler = DoubleCheck.provider(TextStylerProvider.of(context));
        }

        public void register(SmThemeProvider theme) {
            ThemeContextInjector.setContext(theme, (Context) context.get());
            ThemeContextInjector.setLayoutFactory(theme, (TypefaceFactory) typefaces.get());
            FontScalerInjector.setFontScaler(theme, (app.render.TextStyler) fontScaler.get());
        }
    }
}
