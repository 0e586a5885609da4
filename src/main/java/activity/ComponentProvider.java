package activity;

import app.nre.injection.NreWidgetVisitor;

/**
 * A context (the survey activity) that hands its widgets the visitor that injects them.
 */
public interface ComponentProvider {
    NreWidgetVisitor provideVisitor();
}
