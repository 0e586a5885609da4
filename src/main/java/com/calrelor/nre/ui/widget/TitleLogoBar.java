/*
 * Header bar that shows an HTML title and an optional logo and arranges the two with
 * RelativeLayout rules. bindContent must run first. It reads the theme's body style and picks one
 * of four predefined logo ImageViews by size. It may move a side logo above the title when the
 * logo would leave too little screen width, and it adds the layout rules. updateContent later
 * swaps only the title text and the logo bitmap. Tapping a logo hands a bitmap from loadBitmap to
 * the injected image callback.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import javax.inject.Inject;

import com.calrelor.nre.data.LayoutAlignment;
import com.calrelor.nre.data.LogoLayout;
import com.calrelor.nre.data.TitleLayout;

import com.calrelor.rewards.R;

import app.nre.injection.NreComponentHolder;

import app.survey.ThemeProvider;

import app.richtext.HtmlTextFormatter;
import app.richtext.ImageViewer;

import app.render.StringUtils;

public class TitleLogoBar extends RelativeLayout {

    @Inject
    ThemeProvider theme;
    @Inject HtmlTextFormatter textRenderer;
    /**
     * Receives the bitmap of a tapped logo.
     */
    @Inject ImageViewer.ImageCallback bitmapSink;

    ImageView logoView;
    TextView titleView;
    /**
     * Set in bindContent and used by setTitle, so setTitle needs bindContent to have run.
     */
    ThemeProvider.FontStyle titleStyle;

    public TitleLogoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    protected void injectDependencies() {
        NreComponentHolder.Instance.getVisitor(getContext()).visitTitleLogoBar(this);
    }

    /**
     * Positions that name a side give a fixed alignment; AboveTitle, BelowTitle and any other
     * position follow the title's alignment.
     */
    private LayoutAlignment resolveAlignment(LogoLayout.Position position, LayoutAlignment defaultAlignment) {
        switch (position) {
            case AboveTitleCenter:
                return LayoutAlignment.Center;
            case AboveTitleLeft:
                return LayoutAlignment.Left;
            case AboveTitleRight:
                return LayoutAlignment.Right;
            case LeftOfTitle:
                return LayoutAlignment.Left;

            case AboveTitle:
            case BelowTitle:
            default:
                return defaultAlignment;
        }
    }

    /**
     * Passes the path and the decoded bitmap to loadBitmap and sends the result to bitmapSink.
     */
    private void onLogoClicked(String filePath, Bitmap bitmap, View view) {
        Bitmap hiresBitmap = (textRenderer.loadBitmap(filePath, bitmap));
        bitmapSink.onImageClicked(hiresBitmap);
    }
    
    /**
     * Same steps as onLogoClicked, used by the listener that updateContent sets.
     */
    private void onLogoBitmapClicked(String filePath, Bitmap bitmap, View view) {
        Bitmap hiresBitmap = (textRenderer.loadBitmap(filePath, bitmap));
        bitmapSink.onImageClicked(hiresBitmap);
    }

    /**
     * Aligns the text inside titleView, whereas addAlignmentRule below places a whole view within
     * this bar.
     */
    private void setTitleGravity(LayoutAlignment alignment) {
        int gravity;
        switch (alignment) {
            case Center:
                gravity = Gravity.CENTER_HORIZONTAL;
                break;
            case Right:
                gravity = Gravity.RIGHT;
                break;
            case Left:
            default:
                gravity = Gravity.LEFT;
                break;
        }
        titleView.setGravity(gravity);
    }

    /**
     * The cast requires RelativeLayout layout params, as a direct child of this bar has; the rule
     * is added to any rules already set.
     */
    private void addAlignmentRule(View view, LayoutAlignment alignment) {
        int rule;
        switch (alignment) {
            case Center:
                rule = CENTER_HORIZONTAL;
                break;
            case Right:
                rule = ALIGN_PARENT_RIGHT;
                break;
            case Left:
            default:
                rule = ALIGN_PARENT_LEFT;
                break;
        }
        ((RelativeLayout.LayoutParams) view.getLayoutParams()).addRule(rule, RelativeLayout.TRUE);
    }

    /**
     * Pins topView to the top and places bottomView below the view with topViewId.
     */
    private void layoutStacked(int topViewId, View topView, View bottomView) {
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) topView.getLayoutParams();
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
        lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        lp2.addRule(RelativeLayout.BELOW, topViewId);
    }


    public void bindContent(final String title, String logoPath, LogoLayout logoLayout, TitleLayout titleLayout, boolean showTitle) {
        // Must come before setTitle below, which renders with titleStyle.
        titleStyle = theme.getBodyStyle();
        int backgroundColor = titleStyle.getFontColor();
        // The body style's font colour serves as the background: -1 leaves the background
        // untouched, and a value equal to the theme's indicator size becomes transparent.
        if (backgroundColor != -1) {
            if (backgroundColor == theme.getIndicatorSize()) {
                backgroundColor = Color.TRANSPARENT;
            }
            setBackgroundColor(backgroundColor);
        }
        titleView = (TextView) findViewById(R.id.title_text);
        if (showTitle) {
            titleView.setVisibility(View.VISIBLE);
            setTitle(title);
        } else {
            titleView.setVisibility(GONE);
        }

        // Without a title layout, the title defaults to left alignment.
        LayoutAlignment alignment = titleLayout != null ? titleLayout.getTitleAlignment() : LayoutAlignment.Left;
        // A logo is laid out only when there is both a layout and a non-empty path; otherwise only
        // the title is aligned.
        if (logoLayout != null && !TextUtils.isEmpty(logoPath)) {
            ViewGroup logoContainer = (ViewGroup)findViewById(R.id.logo_container);
            logoContainer.setVisibility(View.VISIBLE);

            LogoLayout.Position position = logoLayout.getLogoPosition();
            LogoLayout.Size size = logoLayout.getLogoSize();

            // -1 marks an unknown width; only Large and Actual logos placed left of the title get
            // a width to check.
            int logoViewId = -1;
            int logoWidth = -1;
            switch (size) {
                case Large:
                    logoViewId = R.id.logo_large;
                    if (position == LogoLayout.Position.LeftOfTitle) {
                        logoWidth = getResources().getDimensionPixelSize(R.dimen.logo_large_width);
                    }
                    break;
                case Medium:
                    logoViewId = R.id.logo_medium;
                    break;
                case Small:
                    logoViewId = R.id.logo_small;
                    break;
                case Actual:
                    logoViewId = R.id.logo_actual;
                    break;
            }
            // Each size has its own view, and that view is shown even if decoding fails, in which
            // case it has no image and no click listener.
            logoView = (ImageView) findViewById(logoViewId);
            logoView.setVisibility(VISIBLE);
            final Bitmap bitmap = textRenderer.decodeBitmap(logoPath);
            if (bitmap != null) {
                logoView.setImageBitmap(bitmap);
                logoView.setOnClickListener(view -> onLogoClicked(logoPath, bitmap, view));

                if (position == LogoLayout.Position.LeftOfTitle && size == LogoLayout.Size.Actual) {
                    logoWidth = bitmap.getWidth();
                }
            }
            // If the logo leaves no room, or less than 30% of the screen width, it moves above the
            // title. On a 1080-pixel screen, an 800-pixel logo leaves 280 / 1080 ≈ 0.26 and moves;
            // a 700-pixel logo leaves about 0.35 and stays.
            if (logoWidth != -1) {
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                Point size2 = new Point();
                display.getSize(size2);
                int width = size2.x - logoWidth;
                if (width <= 0) {
                    position = LogoLayout.Position.AboveTitle;
                } else {
                    float ratio = (float) width / size2.x;
                    if (ratio < .3) {
                        position = LogoLayout.Position.AboveTitle;
                    }
                }
            }

            // Resolved after any fallback, so a logo that was moved takes the title's alignment.
            final LayoutAlignment logoAlignment = resolveAlignment(position, alignment);
            setTitleGravity(alignment);
            switch (position) {
                case AboveTitle:
                case AboveTitleCenter:
                case AboveTitleLeft:
                case AboveTitleRight:
                    layoutStacked(logoContainer.getId(), logoContainer, titleView);
                    addAlignmentRule(logoContainer, logoAlignment);
                    addAlignmentRule(titleView, alignment);
                    // Spacing between logo and title is added only when the title is shown.
                    if (showTitle) {
                        logoContainer.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.title_logo_spacing));
                    }
                    break;

                case LeftOfTitle:
                    // The logo sits at the left edge and the title to its right, both centred
                    // vertically, with the spacing as the title's left margin.
                    RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) logoContainer.getLayoutParams();
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    lp1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

                    RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                    lp2.addRule(RelativeLayout.RIGHT_OF, logoContainer.getId());
                    lp2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    lp2.setMargins(getResources().getDimensionPixelSize(R.dimen.title_logo_spacing), 0, 0, 0);
                    break;

                case BelowTitle:
                    layoutStacked(titleView.getId(), titleView, logoContainer);
                    addAlignmentRule(logoContainer, logoAlignment);
                    addAlignmentRule(titleView, alignment);
                    if (showTitle) {
                        logoContainer.setPadding(0,getResources().getDimensionPixelSize(R.dimen.title_logo_spacing), 0, 0);
                    }
                    break;
            }
            // Asks for a new layout pass so the added rules take effect.
            requestLayout();
        } else {
            // Without a logo, only the title's rule and gravity are set.
            addAlignmentRule(titleView, alignment);
            setTitleGravity(alignment);

        }
    }

    /**
     * Relies on bindContent having set titleView and titleStyle; the logo view, position and rules
     * from that call are kept.
     */
    public void updateContent(final String title, String logoPath, boolean showTitle) {
        if (showTitle) {
            titleView.setVisibility(VISIBLE);

            setTitle(title);
        } else {
            titleView.setVisibility(GONE);
        }
        // logoView is set only if bindContent laid out a logo; a blank path or a failed decode
        // clears its image.
        if (logoView != null) {
            final Bitmap bitmap = StringUtils.isBlank(logoPath) ? null : textRenderer.decodeBitmap(logoPath);
            if (bitmap != null) {
                logoView.setImageBitmap(bitmap);
                logoView.setOnClickListener(v -> onLogoBitmapClicked(logoPath, bitmap, v));
            } else {
                logoView.setImageDrawable(null);
            }
        }
    }

    void setTitle(String title) {
        textRenderer.setHtml(titleView, title, titleStyle);
    }

}
