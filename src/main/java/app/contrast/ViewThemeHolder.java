/*
 * Holds a Context and a lazily resolved dependency, both filled in by injection.
 */
package app.contrast;

import android.content.Context;

public class ViewThemeHolder {
    Context context;

    dagger.Lazy provider;
}
