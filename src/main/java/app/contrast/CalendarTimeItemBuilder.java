package app.contrast;

import android.content.Context;
import app.survey.ThemeProvider;
import font.IconFont;
import res.DimenIds;

/**
 * The two builders differ only in the icon. Each call returns a new uf.c_2 and needs the context
 * and theme injected.
 */
public class CalendarTimeItemBuilder {
    Context context;

    ThemeProvider theme;

    // Method to build a calendar icon item
    public uf.c_2 buildCalendarItem() {
        // Keep these settings in step with buildTimeItem.
        return new uf.c_2(context)
                .p(IconFont.Icon.smm_calendar)
                .g(theme.getSpacingSmall())
                .F(DimenIds.iconSize)
                .w(DimenIds.iconPadding)
                .b(theme.getTintColor())                .y(DimenIds.iconCorner);
    }

    // Method to build a time icon item
    public uf.c_2 buildTimeItem() {
        return new uf.c_2(context)
                .p(IconFont.Icon.smm_time)
                .g(theme.getSpacingSmall())
                .F(DimenIds.iconSize)
                .w(DimenIds.iconPadding)
                .b(theme.getTintColor())
                .y(DimenIds.iconCorner);
    }
}
