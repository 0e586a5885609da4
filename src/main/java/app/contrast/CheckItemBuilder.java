/*
 * Builds a check-mark icon drawable styled with two ThemeProvider values.
 */
package app.contrast;

import android.content.Context;
import app.survey.ThemeProvider;
import font.IconFont;
import com.calrelor.rewards.R;

public class CheckItemBuilder {
    Context context;
    ThemeProvider theme;

    /**
     * Returns a new com.mikepenz.iconics.IconicsDrawable on every call. Needs both context and theme injected first.
     */
    public com.mikepenz.iconics.IconicsDrawable buildCheckItem() {
        // The glyph takes theme.getShadowColor() and the rounded background takes
        // theme.getCornerRadius(); size, padding and corner come from dimension resources.
        return new com.mikepenz.iconics.IconicsDrawable(context)
                .icon(IconFont.Icon.smm_check)
                .color(theme.getShadowColor())
                .sizeRes(R.dimen.iconSize)
                .paddingRes(R.dimen.iconPadding)
                .backgroundColor(theme.getCornerRadius())
                .roundedCornersRes(R.dimen.iconCorner);
    }
}
