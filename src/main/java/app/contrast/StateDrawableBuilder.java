/*
 * Builds a rounded-rectangle StateListDrawable entirely in code, with one new GradientDrawable per
 * view state. Each drawable is colored from a ThemeProvider value, and all share the cornerRadius
 * dimension, which buildStateList reads once and passes to every addState call.
 */
package app.contrast;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import app.survey.ThemeProvider;
import com.calrelor.rewards.R;

public class StateDrawableBuilder {
    Context context;

    ThemeProvider theme;

    public StateListDrawable buildStateList() {
        float cornerRadius = context.getResources().getDimension(R.dimen.cornerRadius);

        // The first match wins. An enabled view that is neither pressed nor focused skips the
        // first two entries and takes theme.getAccentColor() from the enabled entry. A disabled
        // view that is neither pressed nor focused falls through to the last entry.
        return new StateListBuilder(this)
                .addState(new int[]{android.R.attr.state_pressed}, theme.getMinHeight(), cornerRadius)
                .addState(new int[]{android.R.attr.state_focused}, theme.getAccentColor(), cornerRadius)
                .addState(new int[]{android.R.attr.state_enabled}, theme.getAccentColor(), cornerRadius)
                .addState(new int[]{-android.R.attr.state_enabled}, theme.getMinHeight(), cornerRadius)
                .build();
    }

    static class StateListBuilder {
        StateListDrawable stateList = new StateListDrawable();
        StateDrawableBuilder owner;

        StateListBuilder(StateDrawableBuilder owner) {
            this.owner = owner;
        }

        StateListBuilder addState(int[] stateSet, int color, float cornerRadius) {
            // Each call creates a new drawable rather than loading a resource, so entries share no
            // state and no mutate() is needed.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadii(new float[]{
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius
            });
            drawable.setColor(color);
            stateList.addState(stateSet, drawable);
            return this;
        }

        public StateListDrawable build() {
            return stateList;
        }
    }
}
