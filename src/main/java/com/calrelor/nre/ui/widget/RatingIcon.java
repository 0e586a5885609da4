/*
 * A rating icon drawn from an icon font, with one look when idle and another when chosen. A style
 * key such as "star" picks an IconStyle pairing an outline glyph with a filled glyph. setSelected
 * builds the icon through the injected IconFactory: filled and tinted with the selected color when
 * chosen, outline and tinted with the unselected color otherwise. bind stores the style and colors
 * and then draws the unselected state, so it must run before any other setSelected call. getIndex
 * returns the position RatingPanel uses to decide which icons to fill.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.mikepenz.iconics.view.IconicsImageView;

import java.util.HashMap;
import java.util.Map;

import icons.IconFactory;
import font.IconFont;
import app.nre.injection.NreComponentHolder;

/**
 * Represents a selectable icon in the RatingPanel.
 */
public class RatingIcon extends IconicsImageView {

    public enum IconStyle {
        SMILEY  ("smiley", IconFont.Icon.smm_smiley, IconFont.Icon.smm_smiley_filled),
        THUMB   ("thumb", IconFont.Icon.smm_like, IconFont.Icon.smm_like_filled),
        STAR    ("star", IconFont.Icon.smm_star, IconFont.Icon.smm_star_filled),
        HEART   ("heart", IconFont.Icon.smm_heart, IconFont.Icon.smm_heart_filled),
        CIRCLE  ("circle", IconFont.Icon.smm_circle, IconFont.Icon.smm_check_circle),;

        private final IconFont.Icon outlineIcon;
        private final IconFont.Icon filledIcon;
        private final String key;

        IconStyle(String key, IconFont.Icon outlineIcon, IconFont.Icon filledIcon) {
            this.outlineIcon = outlineIcon;
            this.filledIcon = filledIcon;
            this.key = key;
            // Each constant adds itself to the outer class's key map as it is created.
            styleByKey.put(key, this);
        }

        public IconFont.Icon getOutlineIcon() {
            return outlineIcon;
        }

        public String getKey() {
            return key;
        }

        public IconFont.Icon getFilledIcon() {
            return filledIcon;
        }
    }

    /**
     * Maps each style key to its IconStyle. A key that is not in the map makes bind store a null
     * style, and the setSelected call inside bind then throws NullPointerException.
     */
    static final Map styleByKey = new HashMap();

    static {
        for (RatingIcon.IconStyle style : RatingIcon.IconStyle.values()) {
            styleByKey.put(style.getKey(), style);
        }
    }

    IconFactory iconTinter;

    private int selectedColor;
    private int unselectedColor;
    private RatingIcon.IconStyle style;
    private int index;

    public RatingIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectComponent();
    }

    /**
     * The int passed in is the selected or unselected color, and style applies it as the
     * drawable's color.
     */
    class IndexedTint implements IconFactory.Styler {
        private int index;

        IndexedTint(int index) {
            this.index = index;
        }

        @Override
        public com.mikepenz.iconics.IconicsDrawable style(Context ctx, com.mikepenz.iconics.IconicsDrawable icon) {
            return icon.color(index);
        }
    }

    private void injectComponent() {
        NreComponentHolder.Instance
                .getVisitor(getContext())
                .visitRatingIcon(this);
    }

    public void bind(int index, String style, int selectedColor, int unselectedColor) {
        this.index = index;
        this.style = (RatingIcon.IconStyle) styleByKey.get(style);
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        setSelected(false);
    }

    public int getIndex() {
        return index;
    }

    /**
     * Only the drawn icon changes here; super.setSelected is not called, so the View's own
     * selected flag keeps its old value.
     */
    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            setIcon(iconTinter.create(style.getFilledIcon(), new IndexedTint(selectedColor)));
        } else {
            setIcon(iconTinter.create(style.getOutlineIcon(), new IndexedTint(unselectedColor)));
        }
    }
}
