package activity;

import app.nre.injection.NreWidgetVisitor;

/**
 * Implemented by the survey activity: hands its widgets the visitor that injects them.
 */
public interface ComponentProvider {
    NreWidgetVisitor provideVisitor();
}
