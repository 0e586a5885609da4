/*
 * Single enum constant storing the component and application passed to init.
 */
package injection;

import android.app.Application;

/**
 * Holds the application-wide injection component and the application.
 */
public enum ComponentRegistry {
    Instance;

    InjectionComponent component;
    Application application;

    /**
     * Returns null until init has run; each init call replaces both stored values.
     */
    public InjectionComponent getComponent() {
        return component;
    }

    public void init(InjectionComponent component, Application application) {
        this.component = component;
        this.application = application;
    }
}
