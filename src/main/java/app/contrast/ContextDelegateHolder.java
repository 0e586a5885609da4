/*
 * Holds an injected Context and a dagger.Lazy delegate; it has no behavior of its own.
 */
package app.contrast;

import android.content.Context;

public class ContextDelegateHolder {

    Context context;

    dagger.Lazy delegate;
}
