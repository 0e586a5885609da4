/*
 * Singleton provider whose get builds a new ViewPumpConfigProvider on every call; only the
 * factory, created on the first getInstance call through SingletonHolder, is shared.
 */
package app.injection2;

import javax.inject.Provider;

public final class ComponentFactory implements Provider {
    public static ComponentFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    private abstract static class SingletonHolder {
        private static final ComponentFactory instance = new ComponentFactory();

        static ComponentFactory getInstance() {
            return instance;
        }
    }

    /**
     * Nothing is passed in; each result comes from the no-argument constructor.
     */
    public static ViewPumpConfigProvider createComponent() {
        ViewPumpConfigProvider instance = new ViewPumpConfigProvider();
        return instance;
    }

    @Override
    public ViewPumpConfigProvider get() {
        return createComponent();
    }
}
