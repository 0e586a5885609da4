/*
 * Builds a switch background StateListDrawable from copies of one bordered shape resource. Each
 * state's copy is filled with a ThemeProvider value and given a one-pixel border colored by
 * theme.getPadding().
 */
package app.contrast;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import app.survey.ThemeProvider;
import com.calrelor.rewards.R;

public class SwitchStateBuilder {
    Context context;

    ThemeProvider theme;

    public StateListDrawable buildSwitchState() {
        // Enabled and focused share theme.getTextPadding(), while pressed and disabled get their
        // own values. Pressed is listed first, so it wins when a view is both pressed and enabled.
        return new SwitchStateListBuilder(this)
                .addState(new int[]{android.R.attr.state_pressed}, theme.getDividerColor())
                .addState(new int[]{android.R.attr.state_focused}, theme.getTextPadding())
                .addState(new int[]{android.R.attr.state_enabled}, theme.getTextPadding())
                .addState(new int[]{-android.R.attr.state_enabled}, theme.getTextSizeSmall())
                .build();
    }

    static class SwitchStateListBuilder {
        StateListDrawable stateList = new StateListDrawable();
        SwitchStateBuilder owner;

        SwitchStateListBuilder(SwitchStateBuilder owner) {
            this.owner = owner;
        }

        SwitchStateListBuilder addState(int[] stateSet, int color) {
            GradientDrawable drawable = (GradientDrawable) androidx.core.content.ContextCompat
                    .getDrawable(owner.context, R.drawable.borderedBackground).mutate();
            drawable.setColor(color);
            drawable.setStroke(1, owner.theme.getPadding()); // One-pixel border
            stateList.addState(stateSet, drawable);
            return this;
        }

        public StateListDrawable build() {
            return stateList;
        }
    }
}
