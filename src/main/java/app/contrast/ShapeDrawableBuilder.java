/*
 * Creates GradientDrawable shapes and a tinted icon, taking sizes from dimension resources and
 * colors from the injected ThemeProvider or from the caller. Each method builds a new drawable per
 * call and keeps no state besides context and theme. The methods can therefore be called in any
 * order once both are set.
 */
package app.contrast;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import app.survey.ThemeProvider;
import com.calrelor.rewards.R;

public class ShapeDrawableBuilder {
    Context context;
    ThemeProvider theme;

    private void tintDrawable(Drawable drawable, int color) {
        // SRC_ATOP paints the color only where the drawable already has pixels. The icon keeps its
        // shape and transparency while its colors become the given one.
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
    }

    // Returns a rounded background drawable using theme colors and radius
    public Drawable createRoundedBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        float cornerRadius = context.getResources().getDimension(R.dimen.cornerRadius);
        // The eight values are an x and y radius for each of the four corners, so all corners get
        // the same round radius. This is the same result setCornerRadius gives in
        // createSolidDrawable.
        drawable.setCornerRadii(new float[]{
                cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius, cornerRadius
        });
        drawable.setColor(theme.getNormalColor());
        return drawable;
    }

    // Returns a rounded drawable filled with the given color
    public Drawable createSolidDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(context.getResources().getDimension(R.dimen.cornerRadius));
        drawable.setColor(color);
        return drawable;
    }

    // Returns a tinted icon drawable
    public Drawable createTintedDrawable() {
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.tintableIcon);
        tintDrawable(drawable, theme.getSubtitleStyle().getFontColor());
        return drawable;
    }

    // Returns a two-layer ring drawable
    public Drawable createRingDrawable(int borderColor, int fillColor) {
        Resources res = context.getResources();
        // Casting truncates the pixel dimension, so a value of 2.75 px becomes 2.
        int size = (int) res.getDimension(R.dimen.ringSize);
        int borderWidth = (int) res.getDimension(R.dimen.ringOuterStroke);
        int fillWidth = (int) res.getDimension(R.dimen.ringInnerStroke);

        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        border.setShape(GradientDrawable.OVAL);
        border.setStroke(borderWidth, borderColor);
        border.setSize(size, size);

        // This layer is drawn on top of the border layer, so its transparent fill lets the border
        // layer's white fill show through.
        GradientDrawable centerFill = new GradientDrawable();
        centerFill.setColor(Color.TRANSPARENT);
        centerFill.setShape(GradientDrawable.OVAL);
        centerFill.setStroke(fillWidth, fillColor);
        centerFill.setSize(size, size);

        // Both layers share one size, so their two strokes are drawn around the same oval outline.
        return new LayerDrawable(new Drawable[]{border, centerFill});
    }

    // Returns a drawable with a single ring stroke
    public Drawable createSingleRingDrawable(int borderColor) {
        Resources res = context.getResources();
        int size = (int) res.getDimension(R.dimen.ringSize);
        // This uses its own ringStroke dimension rather than the two widths used by
        // createRingDrawable.
        int borderWidth = (int) res.getDimension(R.dimen.ringStroke);

        GradientDrawable ring = new GradientDrawable();
        ring.setColor(Color.WHITE);
        ring.setShape(GradientDrawable.OVAL);
        ring.setStroke(borderWidth, borderColor);
        ring.setSize(size, size);

        return ring;
    }
}
