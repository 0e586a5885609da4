/*
 * Drives a collapsing progress header inside an AppBarLayout. bind looks up the views, reads sizes
 * from resources and colors from the theme, and, when a progress bar is present, listens to the
 * app bar's scroll offset. Each offset is turned into a 0–1 ratio that shrinks the header height
 * and the count and percent label widths, and layout params are touched only when a value changes.
 * setMax and setProgress copy values into two progress bars and refresh the labels; the show and
 * hide methods post work onto the injected Handler to resize the app bar and spacers and then
 * re-expand the app bar. bind must run first, after handler and themeProvider are injected.
 */
package com.calrelor.nre.ui.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.calrelor.nre.data.ProgressBar;
import com.calrelor.nre.ui.widget.SimpleProgressBar;

import com.calrelor.rewards.R;
import app.survey.ThemeProvider;

class CollapsingHeaderController {

    /**
     * Injected; every deferred show, hide and expand is posted here.
     */
    Handler handler;
    /**
     * Injected provider whose get() result is cast to ThemeProvider each time bind reads a color.
     */
    javax.inject.Provider themeProvider;

    TextView countLabel;
    TextView percentLabel;
    View statusContainer;
    View divider;

    View topSpacer;
    View bottomSpacer;

    RelativeLayout headerLayout;
    AppBarLayout appBar;

    SimpleProgressBar primaryProgressBar;
    SimpleProgressBar secondaryProgressBar;

    /**
     * True only while the last reported scroll offset was 0, which means fully expanded; it stays
     * false if the offset listener was never added.
     */
    boolean expanded;

    /**
     * With factor 1.0 this curve returns the square of its input, so a ratio of 0.5 yields 0.25
     * and the header shrinks fastest near the expanded end.
     */
    AccelerateInterpolator interpolator = new AccelerateInterpolator(1.0f);

    /**
     * Mutable size, flag and width state shared by bind, the offset callback and the visibility
     * methods.
     */
    HeaderDimensions dimensions = new HeaderDimensions();
    HeaderFlags flags = new HeaderFlags();
    HeaderTextWidths textWidths = new HeaderTextWidths();

    /**
     * Must run before any other method, because it fills the flags, dimensions and view references
     * the others read. A null progressBar leaves hasProgress false, so the progress-only views and
     * the listener are skipped.
     */
    void bind(Activity activity, ProgressBar progressBar, boolean showTitle) {

        Resources res = activity.getResources();

        appBar = (AppBarLayout)activity.findViewById(R.id.appBar);

        if(progressBar!=null) {
            flags.setHasProgress(true);
            flags.setShowNumber(progressBar.isNumberEnabled());
            flags.setShowPercent(progressBar.isPercentEnabled());
        }
        flags.setShowTitle(showTitle);

        // Collect header dimensions
        dimensions.setToolbarHeight(res.getDimensionPixelSize(R.dimen.headerToolbarHeight));
        dimensions.setAppBarHeight(res.getDimensionPixelSize(R.dimen.headerAppBarHeight));
        dimensions.setExpandedHeight(res.getDimensionPixelSize(R.dimen.headerExpandedHeight));
        dimensions.setCollapsedHeight(res.getDimensionPixelSize(R.dimen.headerCollapsedHeight));
        dimensions.setHiddenHeight(res.getDimensionPixelSize(R.dimen.headerHiddenHeight));

        textWidths.setCollapsedWidth(res.getDimensionPixelSize(R.dimen.headerCollapsedTextWidth));

        headerLayout = (RelativeLayout)activity.findViewById(R.id.progressHeader);
        statusContainer = activity.findViewById(R.id.progressStatus);
        divider = activity.findViewById(R.id.progressDivider);

        topSpacer = activity.findViewById(R.id.topSpacer);
        bottomSpacer = activity.findViewById(R.id.bottomSpacer);

        // The theme's text color becomes the background of the spacer, status area and divider;
        // applyBackgroundColor ignores 0.
        applyBackgroundColor(((ThemeProvider) themeProvider.get()).getTextColor());

        // No progress bar or no title - size the header for what is shown
        if(!flags.hasProgress() || !flags.showTitle()) {
            // Sizes the app bar and spacers for the three layouts other than progress-with-title;
            // when there is a title and no progress bar, this is the last step.
            setHeaderVisibility(flags.hasProgress(), flags.showTitle());
            // Without progress, the offset listener, labels and bars are never set up, which is
            // why every progress method below checks hasProgress first.
            if(!flags.hasProgress())
                return;
        }

        // From here on, every scroll of the app bar calls updateFromOffset.
        appBar.addOnOffsetChangedListener(this::onOffsetChanged);

        countLabel = (TextView) activity.findViewById(R.id.progressCount);
        percentLabel = (TextView) activity.findViewById(R.id.progressPercent);

        // For headers w/ progress
        primaryProgressBar = (SimpleProgressBar) activity.findViewById(R.id.progressBar);
        secondaryProgressBar = (SimpleProgressBar) activity.findViewById(R.id.progressBarSecondary);

        // The full label width is taken from the hidden-height dimension.
        textWidths.setFullWidth(dimensions.getHiddenHeight());
        dimensions.setTotalHeight(dimensions.getExpandedHeight() +
                dimensions.getCollapsedHeight());

        // Initial header view height/text sizes
        dimensions.setCurrentHeight(dimensions.getExpandedHeight());
        textWidths.setCurrentNumberWidth(textWidths.getFullWidth());
        textWidths.setCurrentPercentWidth(textWidths.getFullWidth());

        // Seeding lastHeight with the collapsed height means updateHeight skips the divider resize
        // until the header drops below that height.
        dimensions.setLastHeight(dimensions.getCollapsedHeight());

        // Both bars use the border color for the filled indicator and the default color for the
        // track.
        int activeColor = ((ThemeProvider) themeProvider.get()).getBorderColor();
        primaryProgressBar.getActiveIndicator().setBackgroundColor(activeColor);
        secondaryProgressBar.getActiveIndicator().setBackgroundColor(activeColor);

        int defaultColor = ((ThemeProvider) themeProvider.get()).getDefaultColor();
        primaryProgressBar.getTrack().setBackgroundColor(defaultColor);
        secondaryProgressBar.getTrack().setBackgroundColor(defaultColor);
    }

    /**
     * Ignored without a progress bar, since the bars are never looked up then; otherwise both bars
     * get the same max and the labels refresh.
     */
    void setMax(int max) {
        if(!flags.hasProgress()) return;

        primaryProgressBar.setMax(max);
        secondaryProgressBar.setMax(max);

        updateProgressText();
    }

    /**
     * Same guard and mirroring as setMax, applied to the current value.
     */
    void setProgress(int progress) {
        if(!flags.hasProgress()) return;

        primaryProgressBar.setProgress(progress);
        secondaryProgressBar.setProgress(progress);

        updateProgressText();
    }

    /**
     * A color of 0 is skipped, which leaves all three backgrounds as they were.
     */
    void applyBackgroundColor(int color) {
        if (color != 0) {

            // Update page background color
            topSpacer.setBackgroundColor(color);
            // Update header background color.
            statusContainer.setBackgroundColor(color);
            divider.setBackgroundColor(color);
        }
    }

    /**
     * Posting defers the layout change until the Handler's queue reaches it, instead of running it
     * inside the caller.
     */
    void showHeaderLater() {
        handler.post(this::showHeader);
    }

    /**
     * Hides the progress views and then schedules an app bar expand; isForced selects the 100 ms
     * delayed path in scheduleExpand.
     */
    void hideHeaderLater(boolean isForced) {
        handler.post(() -> hideHeader(isForced));
    }

    /**
     * setExpanded(true) is requested only when the last offset was not 0.
     */
    private void expandAppBar() {
        if(!expanded)
            appBar.setExpanded(true);
    }

    /**
     * Forced hides wait 100 ms before expanding, while others expand on the next Handler message;
     * both paths end in expandAppBar.
     */
    private void scheduleExpand(boolean isForced) {
        if(isForced)
            handler.postDelayed(this::expandAppBarDelayed, 100l);
        else
            handler.post(this::expandAppBarNow);
    }

    private void expandAppBarDelayed() {
        expandAppBar();
    }

    private void expandAppBarNow() {
        expandAppBar();
    }

    /**
     * Passes the app bar's full scroll range so that the offset can be turned into a ratio.
     */
    private void onOffsetChanged(final AppBarLayout appBarLayout, int verticalOffset) {
        updateFromOffset(verticalOffset, appBarLayout.getTotalScrollRange());
    }

    /**
     * Only the progress views toggle; with no progress bar nothing changes.
     */
    private void showHeader() {
        if (flags.hasProgress()) {
            setHeaderVisibility(true, flags.showTitle());
        }
    }

    /**
     * The expand is scheduled even when there is no progress bar.
     */
    private void hideHeader(boolean isForced) {
        if (flags.hasProgress()) {
            setHeaderVisibility(false, flags.showTitle());
        }
        scheduleExpand(isForced);
    }

    /**
     * Example: an offset of -50 in a range of 200 gives scrollRatio 0.75, the interpolator turns
     * that into 0.5625, and an expanded height of 160 becomes 90. The same interpolant scales each
     * label width: the full width if that label is enabled, otherwise the collapsed width. Each
     * view is updated only when its truncated integer value differs from the stored one.
     */
    private void updateFromOffset(int offset, int totalRange) {
        // Offsets are 0 when fully expanded and negative when scrolled.
        expanded = offset==0;

        int headerBound = totalRange;
            float scrollRatio = 1.0f - ((float)Math.abs(offset) / (float)headerBound);
            float interpolant = interpolator.getInterpolation(scrollRatio);

            int newHeightDp = (int) (interpolant * dimensions.getExpandedHeight());

            // Update region style only if changed
            if (newHeightDp != dimensions.getCurrentHeight()) {
                // currentHeight must be stored before updateHeight runs, because updateHeight
                // reads it to size the divider.
                dimensions.setCurrentHeight(newHeightDp);
                updateHeight(newHeightDp, interpolant);
            }

            int newCountDp = (int)((flags.showNumber() ?
                    textWidths.getFullWidth() :
                    textWidths.getCollapsedWidth()) * interpolant);

            if( newCountDp!=textWidths.getCurrentNumberWidth()) {
                textWidths.setCurrentNumberWidth(newCountDp);
                updateTextWidth(countLabel, newCountDp, interpolant);
            }

            int newPercentDp = (int)(( flags.showPercent() ?
                    textWidths.getFullWidth() :
                    textWidths.getCollapsedWidth()) * interpolant);
            if( newPercentDp!=textWidths.getCurrentPercentWidth()) {
                textWidths.setCurrentPercentWidth(newPercentDp);
                updateTextWidth(percentLabel, newPercentDp, interpolant);
            }
    }


    /**
     * Keeps the header's bottom edge fixed, since top margin plus height always equals collapsed
     * plus expanded height. With collapsed 40, expanded 160 and height 90, the margin is 40 + 70 =
     * 110, and 110 + 90 = 200.
     */
    private void updateHeight(int headerHeightDp, float scrollRatio) {

        RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams)
                headerLayout.getLayoutParams();
        headerLayoutParams.height = headerHeightDp;
        headerLayoutParams.setMargins(0, dimensions.getCollapsedHeight() +
                (dimensions.getExpandedHeight() - headerHeightDp), 0, 0);
        headerLayout.setLayoutParams(headerLayoutParams);

        // Resize divider, capped at the collapsed height
        int dividerHeightDp = dimensions.getCurrentHeight() >=
                dimensions.getCollapsedHeight() ? dimensions.getCollapsedHeight() :
                dimensions.getCurrentHeight();

        // lastHeight holds the divider height last applied, so the divider is laid out again only
        // when the capped value changes, that is, once the header is below the collapsed height.
        if (dividerHeightDp != dimensions.getLastHeight()) {
            dimensions.setLastHeight(dividerHeightDp);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    divider.getLayoutParams();
            layoutParams.height = dividerHeightDp;
            divider.setLayoutParams(layoutParams);
        }
    }

    /**
     * interimRatio is the interpolant from updateFromOffset. A label is shown only when the ratio
     * is above 0.7 and the width is positive, so at 0.5625 it is hidden but still resized.
     */
    private void updateTextWidth(TextView textView, int newWidthDp, float interimRatio) {

        // Hide/show texts when collapsing/expanding header
        int visibility = (newWidthDp > 0 && interimRatio > .7)  ? View.VISIBLE : View.INVISIBLE;

        // Resize text views
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                textView.getLayoutParams();
        lp.width = newWidthDp;
        textView.setLayoutParams(lp);

        textView.setVisibility(visibility);
    }

    /**
     * The labels change only when the primary bar's isComplete() returns true, and the secondary
     * bar is not read. For example, progress 3 of max 10 gives "3/10", and a percentage of 0.347
     * gives "35%".
     */
    private void updateProgressText() {
        if(!primaryProgressBar.isComplete()) return;

        if(flags.showNumber()) {
            String text = primaryProgressBar.getProgress() + "/" + primaryProgressBar.getMax();
            countLabel.setText(text);
        }
        if(flags.showPercent()) {
            String text =  Math.round(primaryProgressBar.getProgressPercentage() * 100) + "%";
            percentLabel.setText(text);
        }
    }

    /**
     * Picks the app bar and top spacer heights for the four visibility and title combinations, and
     * shows the bottom spacer only when both are true. With progress but no title, the app bar
     * spans the expanded plus collapsed height and the spacer the expanded height; title-only uses
     * the hidden height for both.
     */
    private void setHeaderVisibility(boolean isVisible, boolean hasTitle) {

        int appBarHeight;
        int topHeight;
        // Holds a visibility constant, not a height.
        int bottomHeight = !isVisible || !hasTitle ? View.GONE : View.VISIBLE;

        // No progress bar and no title
        if (!isVisible && !hasTitle) {
            appBarHeight = 0;
            topHeight = 0;
        }
        // Progress bar and title
        else if(isVisible && hasTitle) {
            appBarHeight = dimensions.getToolbarHeight();
            topHeight = dimensions.getAppBarHeight();
        }
        // Progress bar without title
        else if(isVisible) {
            topHeight = dimensions.getExpandedHeight();
            appBarHeight = topHeight + dimensions.getCollapsedHeight();
        }
        // Title without progress bar
        else {
            appBarHeight = topHeight = dimensions.getHiddenHeight();
        }

        // appBar and the spacer views come from bind, so this needs bind to have looked them up.
        ViewGroup.LayoutParams appBarLayoutParams = appBar.getLayoutParams();
        appBarLayoutParams.height = appBarHeight;
        appBar.setLayoutParams(appBarLayoutParams);

        ViewGroup.LayoutParams topLayoutParams = topSpacer.getLayoutParams();
        topLayoutParams.height = topHeight;
        topSpacer.setLayoutParams(topLayoutParams);

        statusContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        headerLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        bottomSpacer.setVisibility(bottomHeight);
    }

    /**
     * Pixel sizes read from resources in bind, plus two running values: currentHeight, the header
     * height last applied, and lastHeight, the divider height last applied.
     */
    static class HeaderDimensions {
        int expandedHeight;
        int collapsedHeight;
        /**
         * Set in bind to the expanded plus collapsed height.
         */
        int totalHeight;
        // Header height when only the title is shown
        int hiddenHeight;
        int toolbarHeight;
        int appBarHeight;

        int currentHeight;

        int lastHeight;

        public int getToolbarHeight() {
            return toolbarHeight;
        }

        public void setToolbarHeight(int toolbarHeight) {
            this.toolbarHeight = toolbarHeight;
        }

        public int getAppBarHeight() {
            return appBarHeight;
        }

        public void setAppBarHeight(int appBarHeight) {
            this.appBarHeight = appBarHeight;
        }

        public int getExpandedHeight() {
            return expandedHeight;
        }

        public void setExpandedHeight(int expandedHeight) {
            this.expandedHeight = expandedHeight;
        }

        public int getCollapsedHeight() {
            return collapsedHeight;
        }

        public void setCollapsedHeight(int collapsedHeight) {
            this.collapsedHeight = collapsedHeight;
        }

        public int getHiddenHeight() {
            return hiddenHeight;
        }

        public void setHiddenHeight(int hiddenHeight) {
            this.hiddenHeight = hiddenHeight;
        }

        public int getTotalHeight() {
            return totalHeight;
        }

        public void setTotalHeight(int totalHeight) {
            this.totalHeight = totalHeight;
        }

        public int getCurrentHeight() {
            return currentHeight;
        }

        public void setCurrentHeight(int currentHeight) {
            this.currentHeight = currentHeight;
        }

        public int getLastHeight() {
            return lastHeight;
        }

        public void setLastHeight(int lastHeight) {
            this.lastHeight = lastHeight;
        }
    }

    /**
     * fullWidth and collapsedWidth are the label widths at interpolant 1 for enabled and disabled
     * labels; the current values cache what each label was last given.
     */
    static class HeaderTextWidths {
        int fullWidth;
        int collapsedWidth;

        int currentNumberWidth;
        int currentPercentWidth;


        public int getFullWidth() {
            return fullWidth;
        }

        public void setFullWidth(int fullWidth) {
            this.fullWidth = fullWidth;
        }

        public int getCollapsedWidth() {
            return collapsedWidth;
        }

        public void setCollapsedWidth(int collapsedWidth) {
            this.collapsedWidth = collapsedWidth;
        }

        public int getCurrentNumberWidth() {
            return currentNumberWidth;
        }

        public void setCurrentNumberWidth(int currentNumberWidth) {
            this.currentNumberWidth = currentNumberWidth;
        }

        public int getCurrentPercentWidth() {
            return currentPercentWidth;
        }

        public void setCurrentPercentWidth(int currentPercentWidth) {
            this.currentPercentWidth = currentPercentWidth;
        }
    }

    /**
     * Set once in bind. hasProgress gates every progress-related method, and showNumber and
     * showPercent stay false when no progress bar was given.
     */
    static class HeaderFlags {
        boolean hasProgress;
        boolean showTitle;
        boolean showNumber;
        boolean showPercent;

        public boolean hasProgress() {
            return hasProgress;
        }

        public void setHasProgress(boolean hasProgress) {
            this.hasProgress = hasProgress;
        }

        public boolean showTitle() {
            return showTitle;
        }

        public void setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
        }

        public boolean showNumber() {
            return showNumber;
        }

        public void setShowNumber(boolean showNumber) {
            this.showNumber = showNumber;
        }

        public boolean showPercent() {
            return showPercent;
        }

        public void setShowPercent(boolean showPercent) {
            this.showPercent = showPercent;
        }
    }
}
