package component;

import app.nre.injection.VisitorFactory;

/**
 * The base every application-level injection component extends.
 */
public interface BaseComponent {
    /** The survey engine's visitor factory, which builds each survey activity's widget injector. */
    VisitorFactory visitorFactory();
}
