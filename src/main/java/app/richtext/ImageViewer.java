package app.richtext;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

/**
 * Shows an image of the survey (a tapped image in a question's text, the survey logo) full screen
 * over the page; a tap or Back closes it.
 */
public final class ImageViewer {

    private ImageViewer() {
    }

    /**
     * Receives tapped images, and answers Back while an image is shown.
     */
    public interface ImageCallback {
        void onImageClicked(Bitmap bitmap);

        /** True while an image is shown, so Back closes it instead of leaving the page. */
        boolean canHandle();

        void handle();
    }

    /**
     * The image callback of one activity: the image is shown in a full-screen dialog.
     */
    public static class Overlay implements ImageCallback {
        private final Activity activity;
        private Dialog dialog;

        public Overlay(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onImageClicked(Bitmap bitmap) {
            handle();
            ImageView image = new ImageView(activity);
            image.setImageBitmap(bitmap);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(v -> handle());
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            dialog.setOnDismissListener(d -> dialog = null);
            dialog.show();
        }

        @Override
        public boolean canHandle() {
            return dialog != null && dialog.isShowing();
        }

        @Override
        public void handle() {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }
}
