/*
 * Builds the visitor that NreComponentHolder.createComponent pairs with a new ActivityModule.
 */
package app.nre.injection;

import activity.ActivityModule;

public interface VisitorFactory {
    NreWidgetVisitor createVisitor(ActivityModule module);
}
