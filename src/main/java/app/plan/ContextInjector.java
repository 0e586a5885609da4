/*
 * Injection helper that writes a given Android Context straight into a Plan.ContextHolder's
 * context field.
 */
package app.plan;

import dagger.MembersInjector;

import android.content.Context;

public abstract class ContextInjector implements MembersInjector<Plan.ContextHolder> {
  
  public static void setContext(Plan.ContextHolder instance, Context context) {
    instance.context = context;
  }
}
