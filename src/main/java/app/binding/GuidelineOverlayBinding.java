/*
 * Looks up a guideline and a gradient overlay image under a given root view and bundles them,
 * failing fast if either is absent. bind() is the only way to build one, since the constructor is
 * private.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Guideline;

import com.calrelor.rewards.R;

public final class GuidelineOverlayBinding {

    private final View rootView;

    public final Guideline guideline;

    public final ImageView scrollGradientOverlay;

    private GuidelineOverlayBinding(View rootView,
                                    Guideline guideline,
                                    ImageView scrollGradientOverlay) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.scrollGradientOverlay = scrollGradientOverlay;
    }

    public static GuidelineOverlayBinding bind(View rootView) {
        int id;
        // id always holds the id last looked up, so the shared error path after the block names
        // the view that was missing.
        missingId: {
            id = R.id.guideline;
            Guideline guideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.scrollGradientOverlay;
            ImageView scrollGradientOverlay = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (scrollGradientOverlay == null) {
                break missingId;
            }

            return new GuidelineOverlayBinding(rootView, guideline, scrollGradientOverlay);
        }
        // getResourceName gives the full package:type/name form of the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
