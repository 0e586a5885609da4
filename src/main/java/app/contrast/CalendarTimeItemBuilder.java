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
                .p(IconFont.Icon.smm_calendar)
                .g(theme.getSpacingSmall())
                .F(R.dimen.iconSize)
                .w(R.dimen.iconPadding)
                .b(theme.getTintColor())                .y(R.dimen.iconCorner);
    }

    // Method to build a time icon item
    public com.mikepenz.iconics.IconicsDrawable buildTimeItem() {
        return new com.mikepenz.iconics.IconicsDrawable(context)
                .p(IconFont.Icon.smm_time)
                .g(theme.getSpacingSmall())
                .F(R.dimen.iconSize)
                .w(R.dimen.iconPadding)
                .b(theme.getTintColor())
                .y(R.dimen.iconCorner);
    }
}
