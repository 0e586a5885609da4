package app.startup;

import android.app.Application;

import app.di.ThemeRegistry;
import app.nre.injection.NreComponentHolder;
import component.BaseComponent;
import wg.ComponentHolder;

/**
 * Starts the components that live beside the application component: the survey engine's
 * component holder gets the application context its logic evaluator is built with, its activity
 * component holder the component's visitor factory, and the theme
 * registry the context survey-supplied themes resolve colours and typefaces with.
 */
public enum ComponentInitializer {
    Instance;

    BaseComponent component;

    public void init(BaseComponent component, Application application) {
        this.component = component;
        ComponentHolder.Instance.initialize(application);
        NreComponentHolder.Instance.initialize(component.visitorFactory(), application);
        ThemeRegistry.Instance.initialize(application);
    }
}
