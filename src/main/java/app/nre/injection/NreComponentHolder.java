/*
 * A single enum instance keeps the Application and VisitorFactory passed to initialize, and uses
 * them to build per-activity components and to find them again from any Context. initialize must
 * run before createComponent, because createComponent calls the stored factory. createComponent
 * pairs a new ActivityModule with the visitor the factory builds from it. getVisitor walks a
 * Context's wrapper chain to the first ComponentProvider and asks it for its visitor.
 */
package app.nre.injection;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.app.AppCompatActivity;

import com.calrelor.foundation.rx.SubscriptionHolder;

import activity.ActivityModule;
import activity.ComponentProvider;

public enum NreComponentHolder {
    Instance;

    Application application;
    VisitorFactory factory;

    public static class ComponentBundle {
        public final NreWidgetVisitor visitor;
        public final ActivityModule module;

        public ComponentBundle(NreWidgetVisitor visitor, ActivityModule module) {
            this.visitor = visitor;
            this.module = module;
        }
    }

    /**
     * factory stays null until initialize runs, so calling this earlier throws a
     * NullPointerException.
     */
    public ComponentBundle createComponent(AppCompatActivity activity, SubscriptionHolder holds) {
        ActivityModule module = new ActivityModule(activity, holds);
        NreWidgetVisitor visitor = factory.createVisitor(module);
        return new ComponentBundle(visitor, module);
    }

    public NreWidgetVisitor getVisitor(Context context) {
        Context itContext = context;
        boolean itIsComponentProvider = context instanceof ComponentProvider;
        // Unwrap base contexts until one provides the component
        while (!itIsComponentProvider && itContext != null) {
            // A context that is not a ContextWrapper has no base, so it becomes null and the loop
            // ends.
            itContext = itContext instanceof ContextWrapper ? ((ContextWrapper) itContext).getBaseContext() : null;
            itIsComponentProvider = itContext instanceof ComponentProvider;
        }
        if (itIsComponentProvider) {
            return ((ComponentProvider) itContext).provideVisitor();
        } else {
            // Reached when the chain runs out without a provider; the message shows the context
            // passed in, not the last one checked.
            throw new IllegalArgumentException("Context: " + context +" is not a NreActivityComponentProvider");
        }
    }

    public void initialize(VisitorFactory factory, Application application) {
        this.factory = factory;
        this.application = application;
    }
}
