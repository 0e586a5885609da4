/*
 * Looks up the back, next and skip PrimaryButtons under a given root with view binding lookups
 * instead of a data-binding pass. It either returns all three together or throws, naming the first
 * one that is missing.
 */
package app.binding;

import android.view.View;

import com.calrelor.mpa.shared.widgets.PrimaryButton;
import com.calrelor.rewards.R;

public final class NavigationButtonsBinding {
    private final View rootView;
    public final PrimaryButton backButton;
    public final PrimaryButton nextButton;
    public final PrimaryButton skipButton;

    /**
     * The constructor is private, so bind is the only way to create an instance.
     */
    private NavigationButtonsBinding(View rootView, PrimaryButton backButton, PrimaryButton nextButton,
                                     PrimaryButton skipButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.skipButton = skipButton;
    }

    public static NavigationButtonsBinding bind(View rootView) {
        // The id of the lookup in progress is kept so a missing view can be reported by name.
        int id;
        // Each failed lookup breaks out of this block to the throw below. The return inside runs
        // only when all three buttons are found.
        missingId: {
            id = R.id.back;
            PrimaryButton backButton = (PrimaryButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.next;
            PrimaryButton nextButton = (PrimaryButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.skip;
            PrimaryButton skipButton = (PrimaryButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (skipButton == null) {
                break missingId;
            }

            return new NavigationButtonsBinding(rootView, backButton, nextButton, skipButton);
        }
        // id still holds the failed lookup. For example, if back and next are found but skip is
        // not, the message carries the resource name of R.id.skip.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
