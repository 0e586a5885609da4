package activity;

import app.nre.injection.NreWidgetVisitor;

/**
 * A context (the survey activity) that hands its widgets the visitor that injects them;
 * NreComponentHolder.getVisitor finds it through the context's base-context chain.
 */
public interface ComponentProvider {
    NreWidgetVisitor provideVisitor();
}
