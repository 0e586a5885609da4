package app.contrast;

import android.content.Context;
import app.survey.ThemeProvider;
import font.IconFont;
import com.calrelor.rewards.R;

/**
 * The two builders differ only in the icon. Each call returns a new com.mikepenz.iconics.IconicsDrawable and needs the context
 * and theme injected.
 */
public class CalendarTimeItemBuilder {
    Context context;

    ThemeProvider theme;

    // Method to build a calendar icon item
    public com.mikepenz.iconics.IconicsDrawable buildCalendarItem() {
        // Keep these settings in step with buildTimeItem.
        return new com.mikepenz.iconics.IconicsDrawable(context)
                .icon(IconFont.Icon.smm_calendar)
                .color(theme.getSpacingSmall())
                .sizeRes(R.dimen.iconSize)
                .paddingRes(R.dimen.iconPadding)
                .backgroundColor(theme.getTintColor())                .roundedCornersRes(R.dimen.iconCorner);
    }

    // Method to build a time icon item
    public com.mikepenz.iconics.IconicsDrawable buildTimeItem() {
        return new com.mikepenz.iconics.IconicsDrawable(context)
                .icon(IconFont.Icon.smm_time)
                .color(theme.getSpacingSmall())
                .sizeRes(R.dimen.iconSize)
                .paddingRes(R.dimen.iconPadding)
                .backgroundColor(theme.getTintColor())
                .roundedCornersRes(R.dimen.iconCorner);
    }
}
