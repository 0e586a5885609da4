/*
 * Builds StateListDrawable button backgrounds by recoloring a fresh copy of one shape resource for
 * each view state, using int values from the injected ThemeProvider. Both public methods add the
 * same states in the same order and differ only in the focused and enabled colors. Context and
 * theme must be set before either is called.
 */
package app.contrast;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import app.survey.ThemeProvider;
import com.calrelor.rewards.R;

public class ButtonStateBuilder {
    Context context;

   ThemeProvider theme;

    /**
     * Pressed is added first because a StateListDrawable uses the first entry whose states all
     * match. An enabled view being pressed matches both the pressed and enabled entries, so it
     * gets theme.getMaxWidth() as its color.
     */
    public StateListDrawable buildButtonState() {
        return new ButtonStateListBuilder(this)
                .addState(new int[]{android.R.attr.state_pressed}, theme.getMaxWidth())
                .addState(new int[]{android.R.attr.state_focused}, theme.getMarginStart())
                .addState(new int[]{android.R.attr.state_enabled}, theme.getMarginStart())
                .addState(new int[]{-android.R.attr.state_enabled}, theme.getMarginStart())
                .build();
    }

    public StateListDrawable buildAltButtonState() {
        return new ButtonStateListBuilder(this)
                .addState(new int[]{android.R.attr.state_pressed}, theme.getMaxWidth())
                .addState(new int[]{android.R.attr.state_focused}, theme.getElevation())
                .addState(new int[]{android.R.attr.state_enabled}, theme.getElevation())
                .addState(new int[]{-android.R.attr.state_enabled}, theme.getMarginStart())
                .build();
    }

    static class ButtonStateListBuilder {
        StateListDrawable stateList = new StateListDrawable();
        ButtonStateBuilder owner;

        ButtonStateListBuilder(ButtonStateBuilder owner) {
            this.owner = owner;
        }

        ButtonStateListBuilder addState(int[] stateSet, int color) {
            // mutate() gives each copy its own state, so setColor on one entry leaves the other
            // entries unchanged. The resource must inflate to a GradientDrawable, or the cast
            // throws ClassCastException.
            GradientDrawable drawable = (GradientDrawable) androidx.core.content.ContextCompat
                    .getDrawable(owner.context, R.drawable.buttonBackground).mutate();
            drawable.setColor(color);
            stateList.addState(stateSet, drawable);
            return this;
        }

        public StateListDrawable build() {
            return stateList;
        }
    }
}
