/*
 * Wraps a LinearLayout root and its single InputBlockingView child for typed access; bind is the
 * only way to build one.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.calrelor.mpa.shared.widgets.InputBlockingView;
import com.calrelor.rewards.R;

public final class InputBlockingBinding {
    /**
     * Kept but not exposed by this class.
     */
    private final LinearLayout rootView;

    public final InputBlockingView inputBlockingView;

    private InputBlockingBinding(LinearLayout rootView,
            InputBlockingView inputBlockingView) {
        this.rootView = rootView;
        this.inputBlockingView = inputBlockingView;
    }

    /**
     * Throws NullPointerException naming the resource when no view with R.id.inputBlockingView is
     * found below the root, and ClassCastException if the root is not a LinearLayout or the found
     * view is not an InputBlockingView.
     */
    public static InputBlockingBinding bind(View rootView) {
        InputBlockingView inputBlockingView = (InputBlockingView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.inputBlockingView);
        if (inputBlockingView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.inputBlockingView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new InputBlockingBinding((LinearLayout) rootView, inputBlockingView);
    }
}
