package app.contrast;

import android.content.Context;
import app.survey.ThemeProvider;
import font.IconFont;
import res.DimenIds;

public class CheckItemBuilder {
    Context context;
    ThemeProvider theme;

    /**
     * Returns a new uf.c_2 on every call. Needs both context and theme injected first.
     */
    public uf.c_2 buildCheckItem() {
        return new uf.c_2(context)
                .p(IconFont.Icon.smm_check)
                .g(theme.getShadowColor())
                .F(DimenIds.iconSize)
                .w(DimenIds.iconPadding)
                .b(theme.getCornerRadius())
                .y(DimenIds.iconCorner);
    }
}
