/*
 * Shows a single-choice question as a vertical list of choice views and keeps the chosen index in
 * the bound input, with -1 meaning none. bindField builds one view per choice: an image button
 * when the field carries image data, and a text or media view otherwise. It then places the
 * optional "other" entry and a last "none of the above" choice, putting a checked "other" before
 * that choice and an unchecked one after it. onClick, registered on every choice view, toggles the
 * clicked choice, clears the rest, lets the "other" entry react and notifies the callback.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.calrelor.nre.data.constraint.ConstraintError;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.field.ImageData;
import com.calrelor.nre.data.field.ImageOption;
import com.calrelor.nre.data.field.NoneOfTheAbove;
import com.calrelor.nre.data.field.OtherChoice;
import com.calrelor.nre.data.field.SingleChoiceField;
import com.calrelor.nre.data.input.ChoiceFieldInput;
import com.calrelor.nre.data.input.FieldInput;
import com.calrelor.nre.data.input.OtherChoiceInput;

import java.util.ArrayList;
import java.util.List;

import app.nre.injection.NreComponentHolder;
import app.render.CollectionUtils;
import app.render.MediaTagMatcher;
import app.survey.ThemeProvider;
import javax.inject.Provider;
import com.calrelor.rewards.R;

public class SingleChoicePanel extends LinearLayout implements FieldPanel,  EditTextCoordinator.Owner, View.OnClickListener {
    ThemeProvider styles;
    MediaTagMatcher mediaSource;
    private FieldPanel.PanelCallback choiceContext;
    private SingleChoiceField field;
    private ChoiceFieldInput input;
    private OtherChoiceOption otherOption;
    private List<View> choiceViews;
    EditTextCoordinator coordinator;

    Provider bus;

    public SingleChoicePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInjection();
    }

    /**
     * A choice whose text yields no media becomes a plain button; otherwise a ChoiceVideo loads
     * the found media. Both kinds are registered through bindChoiceView.
     */
    private View createChoiceView(FieldPanel.PanelCallback choiceContext, String choiceText, final int i) {
        View choiceView;

        List medias = mediaSource.findMedia(choiceText);
        if (CollectionUtils.isEmptyCollection(medias)) {
            int layout = getSingleChoiceButtonLayoutId();
            choiceView = choiceContext.getInflater().inflate(layout, this, false);
            ((SingleChoiceButton)choiceView).setChoice(choiceText);
        } else {
            choiceView = choiceContext.getInflater().inflate(getChoiceVideoLayoutId(), this, false);
            ChoiceVideo choiceVideoView = (ChoiceVideo)choiceView;
            choiceVideoView.loadVideo(choiceText, medias, true, choiceContext, null);
        }

        bindChoiceView(choiceView, i);
        return choiceView;
    }

    protected int getChoiceVideoLayoutId() {
        return R.layout.choice_video;
    }

    protected int getSingleChoiceButtonLayoutId() {
        return R.layout.single_choice_button;
    }

    /**
     * Shows the image's text and URL and is registered the same way as a text choice.
     */
    private View createImageChoiceView(FieldPanel.PanelCallback choiceContext, ImageData imageData, final int i) {
        View choiceView = choiceContext.getInflater()
                .inflate(getSingleChoiceImageButtonLayoutId(), this, false);
        ((SingleChoiceImageButton)choiceView).bind(imageData.getText(), imageData.getUrl());

        bindChoiceView(choiceView, i);
        return choiceView;
    }
    protected int getSingleChoiceImageButtonLayoutId() {
        return R.layout.single_choice_image_button;
    }

    protected int getOtherChoiceLayoutId() {
        return R.layout.other_choice;
    }

    /**
     * Returns null when the field has no other choice; when the other choice is shown as a choice,
     * its text uses getChoiceTextStyle.
     */
    private OtherChoiceOption createOtherOption() {
        OtherChoice otherChoice = OtherChoice.get(field);
        if (otherChoice == null) {
            return null;
        }
        OtherChoiceOption otherOption = (OtherChoiceOption) choiceContext.getInflater().inflate(getOtherChoiceLayoutId(), this, false);
        if(otherChoice.asChoice()){
            otherOption.setTextStyle(getChoiceTextStyle());
        }
        otherOption.bindOption(
                new OtherChoicePanel.Builder(otherChoice)
                        .withOtherInput((OtherChoiceInput) input)
                .withRenderer(this)
                .withField(field)
                .withListener(choiceContext),
                this,
                true);
        return otherOption;
    }

    private boolean isOtherChecked(OtherChoiceOption otherChoice) {
        return (otherChoice != null) && otherChoice.isOtherSelected();
    }

    private boolean isOtherUnchecked(OtherChoiceOption otherChoice) {
        return (otherChoice != null) && !otherChoice.isOtherSelected();
    }

    /**
     * Must be called in index order, because a view's position in choiceViews is the index onClick
     * writes back. A view starts selected only when i equals the stored index.
     */
    private void bindChoiceView(View choiceView, final int i) {
        final int selectedIndex = input.getInput();
        choiceViews.add(choiceView);
        choiceView.setOnClickListener(this);

        if (i == selectedIndex) {
            choiceView.setSelected(true);
        } else {
            choiceView.setSelected(false);
        }
    }

    @Override
    public void showConstraintError(ConstraintError error) {
        coordinator.applyError(error);
    }

    protected void initInjection() {
        NreComponentHolder
                .Instance.getVisitor(this.getContext())
                .visitSingleChoicePanel(this);
    }

    @Override
    public EditTextCoordinator getEditTextCoordinator(){
        return coordinator;
    }

    @Override
    public void bindField(FieldPanel.PanelCallback callback,
                     Field field,
                     FieldInput fieldInput) {
        removeAllViews();

        this.choiceContext = callback;
        this.field = (SingleChoiceField)field;
        this.input = (ChoiceFieldInput) fieldInput;

        List<String> choiceTags = this.field.getChoiceTags();
        ImageOption imageOption = ImageOption.get(field);

        choiceViews = new ArrayList<>();

        // The last choice counts as "none of the above" only for fields of that type that say so.
        boolean lastChoiceNOTA =
                (field instanceof NoneOfTheAbove)
                        && ((NoneOfTheAbove)field).lastChoiceNOTA();
        int index = 0;
        View nota = null;
        if (imageOption != null) {
            List<ImageData> imageChoices = imageOption.getImageChoices();
            for (ImageData imageData : imageChoices) {
                // The "none of the above" image choice is built as a text choice from the image's
                // text, not as an image button.
                if (lastChoiceNOTA && index == (imageOption.getImageChoices().size() - 1)) {
                    nota = createChoiceView(callback, imageData.getText(), index);
                } else {
                    View choiceView = createImageChoiceView(callback, imageData, index);
                    addView(choiceView);
                }
                ++index;
            }
        } else {
            for (String choiceText : choiceTags) {
                if (lastChoiceNOTA && index == (choiceTags.size() - 1)) {
                    // Registered at its own index but held back, so it can be added after a
                    // checked "other" entry.
                    nota = createChoiceView(callback, choiceText, index);
                } else {
                    View choiceView = createChoiceView(callback, choiceText, index);
                    addView(choiceView);
                }
                ++index;
            }
        }

        otherOption = createOtherOption();
        // At most one of this branch and the one below runs, since both need a non-null entry and
        // they test opposite states.
        if (isOtherChecked(otherOption)) {
            addView(otherOption);
        }

        if (nota != null) {
            addView(nota);
        }

        if (isOtherUnchecked(otherOption)) {
            addView(otherOption);
        }
    }

    public View getKeyboardFocusView() {
        return null;
    }

    /**
     * A click on a regular choice toggles it and clears the others. Any other click goes to the
     * "other" entry, and only if it reports being clicked are all regular choices cleared and the
     * index set to -1. The callback is told only in these two cases. Example: with choices A, B, C
     * and B chosen, clicking B stores -1 and clicking C stores 2.
     */
    @Override
    public void onClick(View button) {
        boolean otherButtonClicked = false;
        View changedChoice = null;
        if (otherOption != null) {
            // Stays non-null only when the clicked view is not one of the regular choices
            changedChoice = button;
            for (View choice : choiceViews) {
                if (choice == button) {
                    changedChoice = null;
                    break;
                }
            }
            // Called on every click when the entry exists, with null when a regular choice was
            // clicked.
            otherButtonClicked = otherOption.onOtherClicked(changedChoice);
        }

        if (changedChoice == null) {
            // Reset first, so the index stays -1 unless the clicked view is found and was not
            // selected.
            input.setInput(-1);
            int i = 0;
            for (View choice : choiceViews) {
                if (choice == button) {
                    // The current selected flag decides the toggle, so clicking the chosen choice
                    // again clears the answer.
                    if (choice.isSelected()) {
                        input.setInput(-1);
                        choice.setSelected(false);
                    } else {
                        input.setInput(i);
                        choice.setSelected(true);
                    }
                } else {
                    choice.setSelected(false);
                }
                ++i;
            }
        } else if (otherButtonClicked) {
            input.setInput(-1);
            for (View choice : choiceViews) {
                choice.setSelected(false);
            }
        }
        if (changedChoice == null || otherButtonClicked) {
            choiceContext.onFieldChanged(field, input);
        }
    }

    public SingleChoiceField getField() {
        return field;
    }
    /**
     * Style for the "other" entry's text when it is shown as a choice; by default the theme's
     * disabled style.
     */
    protected ThemeProvider.FontStyle getChoiceTextStyle() {
        return styles.getDisabledStyle();
    }
}
