/*
 * Casts the object to EntranceAnimator and sets its context field.
 */
package com.calrelor.nre.ui.activity;

import android.content.Context;

public abstract class EntranceAnimatorMembersInjector implements dagger.MembersInjector {
  public static void injectContext(Object instance, Context context) {
    ((EntranceAnimator) instance).context = context;
  }
}
