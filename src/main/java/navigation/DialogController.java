/*
 * Controls one dialog: it shows the dialog through a p_2 with a style, sets the style or listener,
 * and dismisses it.
 */
package navigation;

import androidx.fragment.app.p_2;
import dialogs.DialogListener;

public interface DialogController {
    void show (p_2 fm, int style);
    void setStyle(int style);
    void setListener(DialogListener listener);
    void dismiss();
}
