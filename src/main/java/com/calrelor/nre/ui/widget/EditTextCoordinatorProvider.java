/*
 * Creates a new EditTextCoordinator on each call, with none of its injected fields set yet.
 */
package com.calrelor.nre.ui.widget;

public abstract class EditTextCoordinatorProvider implements javax.inject.Provider {
  public static EditTextCoordinator newEditTextCoordinator() {
    return new EditTextCoordinator();
  }
}
