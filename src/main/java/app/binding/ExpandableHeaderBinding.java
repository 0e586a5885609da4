/*
 * Binds an inflated layout, whose root must be a LinearLayout, to typed references for its arrow,
 * header, message and two buttons. bind looks up each child by id in a fixed order and stops at
 * the first one it cannot find, throwing a NullPointerException that names that id's resource.
 * containerLayout is not looked up: it is the root itself, so it and rootView hold the same
 * object. The constructor is private, so bind is the only way to get an instance.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrelor.rewards.R;

public final class ExpandableHeaderBinding {
    /**
     * The root passed to bind, kept but not exposed; it is the same object as containerLayout.
     */
    private final LinearLayout rootView;

    public final ImageView arrowIcon;

    /**
     * Set to the root view itself, not to a child found by id.
     */
    public final LinearLayout containerLayout;

    public final Button dismissButton;

    public final TextView headerTitle;

    public final LinearLayout headerView;

    public final Button learnMoreButton;

    /**
     * Found by the id named message, not messageText.
     */
    public final TextView messageText;

    public final LinearLayout messageContainer;

    public final FrameLayout toggleIcon;

    private ExpandableHeaderBinding(LinearLayout rootView, ImageView arrowIcon,
            LinearLayout containerLayout, Button dismissButton,
            TextView headerTitle, LinearLayout headerView,
            Button learnMoreButton, TextView messageText,
            LinearLayout messageContainer, FrameLayout toggleIcon) {
        this.rootView = rootView;
        this.arrowIcon = arrowIcon;
        this.containerLayout = containerLayout;
        this.dismissButton = dismissButton;
        this.headerTitle = headerTitle;
        this.headerView = headerView;
        this.learnMoreButton = learnMoreButton;
        this.messageText = messageText;
        this.messageContainer = messageContainer;
        this.toggleIcon = toggleIcon;
    }

    /**
     * Each child is searched with ViewBindings.findChildViewById below rootView, and its result is
     * cast to the field's type, so a view of another class throws ClassCastException instead of
     * the missing-view error.
     */
    public static ExpandableHeaderBinding bind(View rootView) {
        // Id of the view looked up last; reported when that view is missing.
        int id = R.id.arrowIcon;

        // The labeled block lets every failed lookup jump to the shared error path after it while
        // id still holds the failing id; for example, if headerTitle is absent, id is
        // R.id.headerTitle when the break happens.
        missingId:
        {
            ImageView arrowIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (arrowIcon == null) {
                break missingId;
            }

            // This cast of the root throws ClassCastException if the root is not a LinearLayout,
            // once arrowIcon has been found.
            LinearLayout containerLayout = ((LinearLayout) rootView);

            id = R.id.dismissButton;
            Button dismissButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dismissButton == null) {
                break missingId;
            }

            id = R.id.headerTitle;
            TextView headerTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = R.id.headerView;
            LinearLayout headerView = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = R.id.learnMoreButton;
            Button learnMoreButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (learnMoreButton == null) {
                break missingId;
            }

            id = R.id.message;
            TextView messageText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.messageContainer;
            LinearLayout messageContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (messageContainer == null) {
                break missingId;
            }

            id = R.id.toggleIcon;
            FrameLayout toggleIcon = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (toggleIcon == null) {
                break missingId;
            }

            // Reached only when all eight lookups found a view.
            return new ExpandableHeaderBinding((LinearLayout) rootView, arrowIcon, containerLayout,
                    dismissButton, headerTitle, headerView, learnMoreButton, messageText,
                    messageContainer, toggleIcon);
        }

        // getResourceName turns the int id into its full resource name for the message; it throws
        // Resources.NotFoundException if the id is unknown.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
