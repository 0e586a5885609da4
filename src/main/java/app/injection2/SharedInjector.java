/*
 * Injector returned by AppComponent.createSubcomponent for an ActivityWrapper; injectInto fills a
 * BaseActivity's dependencies.
 */
package app.injection2;

import com.calrelor.mpa.shared.BaseActivity;

public interface SharedInjector {
    void injectInto(BaseActivity instance);
}
