/*
 * Looks like a radio option for an image choice: an image, an HTML title and a selection icon, all
 * found by id in the inflated layout. bind applies the themed background, sets the icon's
 * background, renders the title and loads the image by name through textRenderer. Selection only
 * shows or hides the icon, so bind must run first: selectedIcon is set only there, and calling
 * setSelected before bind throws NullPointerException.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.nre.injection.NreComponentHolder;
import com.calrelor.rewards.R;
import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

/**
 * This class simulates a radio button for an image choice: an image, a title and a selection icon.
 */
public class SingleChoiceImageButton extends LinearLayout {

    private Drawable selectedDrawable;
    private ImageView selectedIcon;

    HtmlTextFormatter textRenderer;
    ThemeProvider theme;

    public SingleChoiceImageButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        injectComponent();
    }

    public void bind(String title, String imageName) {
        applyBackground();

        final TextView imageTitle = getImageTitle();
        final ImageView imageContent = getImageContent();
        selectedIcon = getSelectedIcon();
        // The icon keeps this drawable for good; selection changes only whether it is visible.
        selectedIcon.setBackground(getSelectedDrawable());

        textRenderer.setHtmlWithOptions(imageTitle, title, theme.getFontStyle(),
                new HtmlTextFormatter.HtmlOptions().setClickable(false));
        // The image drawable is looked up by name through getDrawable2 on the text renderer.
        imageContent.setImageDrawable(textRenderer.getDrawable2(imageName));
    }

    protected void injectComponent() {
        NreComponentHolder.Instance
                .getVisitor(getContext())
                .visitSingleChoiceImageButton(this);
    }

    protected void setIconVisible(final boolean isVisible) {
        // INVISIBLE keeps the icon's space, so the layout does not shift when the selection
        // changes.
        selectedIcon.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    protected void applyBackground() {
        setBackground(theme.getCheckDrawable());
    }

    protected ImageView getImageContent() {
        // Looked up by id on each call, not cached.
        return (ImageView) findViewById(R.id.smImageView);

    }

    protected TextView getImageTitle() {
        return (TextView) findViewById(R.id.smImageTextView);
    }

    protected Drawable getSelectedDrawable() {
        if (selectedDrawable == null) {
            selectedDrawable = theme.getUncheckDrawable();
        }
        return selectedDrawable;
    }

    protected ImageView getSelectedIcon() {
        return (ImageView) findViewById(R.id.selectedIcon);
    }

    @Override
    public void setSelected(final boolean selected) {
        // The icon is updated before the base View records the selected state.
        setIconVisible(selected);
        super.setSelected(selected);
    }

}
