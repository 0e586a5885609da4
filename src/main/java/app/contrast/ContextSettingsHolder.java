/*
 * Holds an injected Context and ThemeProvider; it declares no methods.
 */
package app.contrast;

import android.content.Context;
import app.survey.ThemeProvider;

public class ContextSettingsHolder {

    Context context;

    ThemeProvider theme;
}
