/*
 * Finds a tooltip layout's close image, gift image and title text by id and wraps them together
 * with the root ConstraintLayout. inflate creates the layout without attaching it, optionally adds
 * it to the parent and then calls bind. bind checks each required child in turn and throws an
 * error naming the first id that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrelor.rewards.R;

public final class TooltipBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ImageView imageGift;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  private TooltipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageClose,
      @NonNull ImageView imageGift, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.imageClose = imageClose;
    this.imageGift = imageGift;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that addView below attaches it exactly once; passing
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup stores its id first, so a break leaves id set to the view that
    // was not found, and the error names that view.
    missingId: {
      id = R.id.imageview_close;
      ImageView imageClose = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.imageview_gift;
      ImageView imageGift = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageGift == null) {
        break missingId;
      }

      // The root itself serves as rootLayout, so the root view must be a ConstraintLayout or this
      // cast throws.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.textview_title;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new TooltipBinding((ConstraintLayout) rootView, imageClose, imageGift, rootLayout,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
