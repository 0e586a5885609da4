/*
 * Builds selection-ring drawables for a check control, plus a standalone check-circle icon. The
 * StateListDrawable's pressed entry is a two-layer border-plus-accent ring and its other entries
 * are single inset rings. createLayerDrawable reads stroke widths and insets from dimension
 * resources into instance fields, and createRingLayer reuses those fields, so the state-list path
 * depends on that call running first. All colors come from the injected ThemeProvider.
 */
package app.contrast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import app.survey.ThemeProvider;
import font.IconFont;
import com.calrelor.rewards.R;

public class CircleCheckBuilder {
    Context context;

    ThemeProvider theme;
    /**
     * These four pixel sizes stay 0 until createLayerDrawable loads them; every ring built
     * afterwards by this instance reads them.
     */
    int borderWidth;
    int accentWidth;
    int outerInset;
    int innerInset;

    private StateListDrawable createStateList(int selectedColor, int normalColor) {
        // This must stay the first call because it fills accentWidth and innerInset, which the
        // three createRingLayer calls below read. On a fresh instance those fields would otherwise
        // still be 0.
        LayerDrawable pressedDrawable = createLayerDrawable();
        LayerDrawable focusedDrawable = createRingLayer(normalColor);
        LayerDrawable selectedDrawable = createRingLayer(selectedColor);
        LayerDrawable unselectedDrawable = createRingLayer(normalColor);

        StateListDrawable stateList = new StateListDrawable();
        // Order matters because the first matching entry wins. A view that is both focused and
        // selected shows the focused ring in normalColor, not the selected ring.
        stateList.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateList.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
        stateList.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        stateList.addState(new int[]{-android.R.attr.state_selected}, unselectedDrawable);
        return stateList;
    }

    private LayerDrawable createRingLayer(int strokeColor) {
        // mutate() keeps the stroke set here from changing other drawables loaded from the same
        // checkRing resource. The resource must be a GradientDrawable for the cast.
        GradientDrawable ringDrawable = (GradientDrawable) androidx.core.content.ContextCompat.getDrawable(context, R.drawable.checkRing).mutate();
        ringDrawable.setStroke(accentWidth, strokeColor);

        LayerDrawable layer = new LayerDrawable(new Drawable[]{ringDrawable});
        layer.setLayerInset(0, innerInset, innerInset, innerInset, innerInset);
        return layer;
    }
    /**
     * Selected rings use theme.getWeight(); focused and unselected rings use theme.getHintColor().
     */
    public StateListDrawable createDefaultStateList() {
        return createStateList(theme.getWeight(),theme.getHintColor());
    }
    public LayerDrawable createLayerDrawable() {
        // The sizes are reloaded on every call and converted to whole pixels. Each pressed
        // drawable, and any ring built after it, uses the current resource values.
        borderWidth = context.getResources().getDimensionPixelSize(R.dimen.checkBorderWidth);
        accentWidth = context.getResources().getDimensionPixelSize(R.dimen.checkAccentWidth);
        outerInset = context.getResources().getDimensionPixelSize(R.dimen.checkOuterInset);
        innerInset = context.getResources().getDimensionPixelSize(R.dimen.checkInnerInset);

        // Create the background border drawable
        GradientDrawable backgroundDrawable = (GradientDrawable) androidx.core.content.ContextCompat.getDrawable(context, R.drawable.checkBackground).mutate();
        backgroundDrawable.setStroke(borderWidth, theme.getShadowRadius()); // Border based on borderWidth
        // Create the inner accent (border) drawable
        GradientDrawable accentDrawable = (GradientDrawable) androidx.core.content.ContextCompat.getDrawable(context, R.drawable.checkRing).mutate();
        accentDrawable.setStroke(accentWidth, theme.getWeight()); // Accent based on accentWidth

        // Set up the layers
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{backgroundDrawable, accentDrawable});
        layerDrawable.setLayerInset(0, outerInset, outerInset, outerInset, outerInset); // Inset for background
        layerDrawable.setLayerInset(1, innerInset, innerInset, innerInset, innerInset); // Inset for accent

        return layerDrawable;
    }
    public com.mikepenz.iconics.IconicsDrawable buildCheckCircleItem() {
        return new com.mikepenz.iconics.IconicsDrawable(context)
                .icon(IconFont.Icon.smm_check_circle)
                .color(theme.getShadowColor())
                .sizeRes(R.dimen.iconSize)
                .paddingRes(R.dimen.iconPadding)
                .backgroundColor(theme.getCornerRadius())
                .roundedCornersRes(R.dimen.iconCorner);
    }


    public StateListDrawable createSolidStateList() {
        // Both colors are theme.getWeight(), so selected, unselected and focused rings look the
        // same and only the pressed entry differs.
        return createStateList(theme.getWeight(),theme.getWeight());
    }
}
