package com.calrelor.nre.ui.widget;

public abstract class EditTextCoordinatorProvider implements fn.a_2 {
  /**
   * Returns a new, unconfigured coordinator. host and listener are set separately.
   */
  public static EditTextCoordinator newEditTextCoordinator() {
    return new EditTextCoordinator();
  }
}
