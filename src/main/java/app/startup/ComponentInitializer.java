package app.startup;

import android.app.Application;

import app.di.ThemeRegistry;
import component.BaseComponent;
import wg.ComponentHolder;

/**
 * Starts the components that live beside the application component: the survey engine's
 * component holder gets the application context its logic evaluator is built with, and the theme
 * registry the context survey-supplied themes resolve colours and typefaces with.
 */
public enum ComponentInitializer {
    Instance;

    BaseComponent component;

    public void init(BaseComponent component, Application application) {
        this.component = component;
        ComponentHolder.Instance.initialize(application);
        ThemeRegistry.Instance.initialize(application);
    }
}
