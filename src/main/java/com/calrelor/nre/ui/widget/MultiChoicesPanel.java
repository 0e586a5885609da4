/*
 * Shows a multiple-selection question as one button per choice (text, video or image) plus an
 * optional "other" entry, and mirrors the selected buttons into the input as a set of choice
 * indexes. bindField builds the views in choice order into choiceViews; when the field marks its
 * last choice as none-of-the-above, that view is held apart in lastChoiceView and added after the
 * others, with the other entry placed by its selection state. Ordinary choices share this panel's
 * onClick, which clears the none-of-the-above selection and re-collects the set. The
 * none-of-the-above view uses ChoiceClickListener, which on selection clears everything else and
 * leaves only its own index.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.nre.injection.NreComponentHolder;
import app.render.CollectionUtils;
import app.render.MediaTagMatcher;
import app.survey.ThemeProvider;
import com.calrelor.nre.data.constraint.ConstraintError;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.field.ImageData;
import com.calrelor.nre.data.field.ImageOption;
import com.calrelor.nre.data.field.MultiChoicesField;
import com.calrelor.nre.data.field.NoneOfTheAbove;
import com.calrelor.nre.data.field.OtherChoice;
import com.calrelor.nre.data.input.FieldInput;
import com.calrelor.nre.data.input.MultiChoicesFieldInput;
import com.calrelor.nre.data.input.OtherChoiceInput;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import javax.inject.Provider;
import com.calrelor.rewards.R;

public class MultiChoicesPanel extends LinearLayoutCompat implements FieldPanel, EditTextCoordinator.Owner, android.view.View.OnClickListener {

    @Inject Provider observer;
    @Inject ThemeProvider styleProvider;
    @Inject MediaTagMatcher choiceMediaSource;

    @Inject EditTextCoordinator coordinator;

    private FieldPanel.PanelCallback panelContext;
    /**
     * Holds the multiple-choice field despite its name; getField and both click handlers read it.
     */
    private MultiChoicesField matrixField;
    private MultiChoicesFieldInput choiceInput;
    /**
     * Null when the field has no other choice; every use checks for that.
     */
    private OtherChoiceOption otherChoiceOption;
    /**
     * Every choice view, the none-of-the-above one included, in choice index order, so a view's
     * position equals its choice index; the other entry is not in it.
     */
    private List choiceViews;
    /**
     * The none-of-the-above view, or null when the field has none; reset on each bind.
     */
    private View lastChoiceView;

    public MultiChoicesPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInjection();
    }

    private View createChoiceView(FieldPanel.PanelCallback panelContext, final String choice, int choiceIndex, boolean lastChoice) {
        // Choice text that yields media tags gets a video view; otherwise a plain text button is
        // used.
        List choiceMediaTags = choiceMediaSource.findMedia(choice);
        View view;
        if (CollectionUtils.isEmptyCollection(choiceMediaTags)) {
            view = panelContext.getInflater().inflate(getMultipleChoiceButtonLayoutId(), this, false);
            ((MultipleChoiceButton) view).setChoice(choice);
        } else {
            view = panelContext.getInflater().inflate(getChoiceVideoLayoutId(), this, false);
            ((ChoiceVideo) view).loadVideo(choice, choiceMediaTags, false, panelContext, null);
        }
        bindChoiceView(view, choiceIndex, lastChoice);
        return view;
    }

    /**
     * Image choices get an image button bound to the image's text and URL.
     */
    private View createImageChoiceView(FieldPanel.PanelCallback panelContext, ImageData imageData, int choiceIndex, boolean lastChoice) {
        View view = panelContext.getInflater().inflate(getMultipleChoiceImageButtonLayoutId(), this, false);
        ((MultipleChoiceImageButton) view).bind(imageData.getText(), imageData.getUrl());
        bindChoiceView(view, choiceIndex, lastChoice);
        return view;
    }

    private OtherChoiceOption createOtherChoiceOption() {
        OtherChoice otherChoice = OtherChoice.get(matrixField);
        if (otherChoice == null) {
            return null;
        }

        OtherChoiceOption otherChoiceOption = (OtherChoiceOption) panelContext.getInflater().inflate(getOtherChoiceLayoutId(), this, false);
        // When the other choice acts as a regular choice its text takes getChoiceTextStyle, the
        // disabled style here.
        if (otherChoice.asChoice()) {
            otherChoiceOption.setTextStyle(getChoiceTextStyle());
        }
        otherChoiceOption.bindOption(new OtherChoicePanel.Builder(otherChoice)
                        .withOtherInput((OtherChoiceInput) choiceInput)
                        .withRenderer(this)
                        .withField(matrixField)
                        .withListener(panelContext),
                this, false);

        return otherChoiceOption;
    }


    /**
     * With an other entry exactly one of this and isOtherUnselected is true, and with none both
     * are false, so bindField adds the entry once or not at all.
     */
    private boolean isOtherSelected(OtherChoiceOption otherChoiceOption) {
        return otherChoiceOption != null && otherChoiceOption.isOtherSelected();
    }

    private boolean isOtherUnselected(OtherChoiceOption otherChoiceOption) {
        return otherChoiceOption != null && !otherChoiceOption.isOtherSelected();
    }


    /**
     * Must be called in choice order, since the list position it appends at becomes the index the
     * click handlers use. The none-of-the-above view gets its own listener and every other view
     * this panel's onClick; the selected state comes from whether the stored set holds
     * choiceIndex.
     */
    private void bindChoiceView(View choiceView, int choiceIndex, boolean lastChoice) {
        Set<Integer> selectedChoices = choiceInput.getInput();
        choiceViews.add(choiceView);
        choiceView.setOnClickListener(lastChoice ? new MultiChoicesPanel.ChoiceClickListener() : this);
        if (!CollectionUtils.isEmptyCollection(selectedChoices) && selectedChoices.contains(choiceIndex)) {
            choiceView.setSelected(true);
        } else {
            choiceView.setSelected(false);
        }
    }

    protected int getMultipleChoiceButtonLayoutId() {
        return R.layout.multiple_choice_button;
    }

    protected int getMultipleChoiceImageButtonLayoutId() {
        return R.layout.multiple_choice_image_button;
    }

    protected int getOtherChoiceLayoutId() {
        return R.layout.other_choice_option;
    }

    protected int getChoiceVideoLayoutId() {
        return R.layout.choice_video;
    }

    protected void initInjection() {
        NreComponentHolder.Instance.getVisitor(getContext())
                .visitMultiChoicesPanel(this);
    }

    @Override
    public void showConstraintError(ConstraintError error) {
        coordinator.applyError(error);
    }

    @Override
    public void bindField(FieldPanel.PanelCallback panelContext, final Field field, FieldInput fieldInput) {
        removeAllViews();

        this.panelContext = panelContext;
        matrixField = (MultiChoicesField) field;
        choiceInput = (MultiChoicesFieldInput) fieldInput;
        // Text tags used only when the field has no image option.
        final List<String> choices = matrixField.getChoiceTags();

        ImageOption imageOption = ImageOption.get(field);

        choiceViews = new ArrayList();
        // Cleared so a rebind without none-of-the-above does not keep the old view.
        lastChoiceView = null;

        boolean hasNOTA = false;
        // Only fields implementing NoneOfTheAbove can have one; for the rest hasNOTA stays false.
        if (field instanceof NoneOfTheAbove) {
            hasNOTA = ((NoneOfTheAbove)field).lastChoiceNOTA();
        }

        if (imageOption != null) {
            int index = 0;
            for (ImageData image : imageOption.getImageChoices()) {
                // With none-of-the-above the final image becomes a text or video view built from
                // the image's text, not an image button, and is held back instead of added here.
                if (hasNOTA && index == imageOption.getImageChoices().size() - 1) {
                    lastChoiceView = createChoiceView(panelContext, image.getText(), index, true);
                } else {
                    addView(createImageChoiceView(panelContext, image, index, false));
                }
                index++;
            }
        } else {
            int index = 0;
            for (String choiceTag : choices) {
                // E.g. four tags with none-of-the-above: indexes 0 to 2 are added now and index 3
                // is held in lastChoiceView.
                if (hasNOTA && index == choices.size() - 1) {
                    lastChoiceView = createChoiceView(panelContext, choiceTag, index, true);
                } else {
                    addView(createChoiceView(panelContext, choiceTag, index, false));
                }
                index++;
            }
        }

        otherChoiceOption = createOtherChoiceOption();
        // a selected other option goes before the last choice view, an unselected one after it
        if (isOtherSelected(otherChoiceOption)) {
            addView(otherChoiceOption);
        }

        if (lastChoiceView != null) {
            addView(lastChoiceView);
        }

        if (isOtherUnselected(otherChoiceOption)) {
            addView(otherChoiceOption);
        }

    }

    /**
     * Overridable style for an other choice shown as a choice.
     */
    protected ThemeProvider.FontStyle getChoiceTextStyle() {
        return styleProvider.getDisabledStyle();
    }

    protected MultiChoicesField getField() {
        return matrixField;
    }

    public View getKeyboardFocusView() {
        return null;
    }

    @Override
    public EditTextCoordinator getEditTextCoordinator() {
        return coordinator;
    }

    @Override
    public void onClick(View v) {
        // The new set is built from scratch from the views' selected states after the toggle, not
        // from the stored input.
        Set previousInput = new HashSet();
        // Any click here deselects none-of-the-above first, so it is not kept alongside the
        // clicked selection.
        if (lastChoiceView != null && lastChoiceView.isSelected()) {
            lastChoiceView.setSelected(false);
        }

        // Stays the clicked view unless an ordinary choice matches; it is then nulled so the other
        // entry can tell its own clicks apart.
        View clickedChoiceView = v;
        int choiceIndex = 0;
        for (Iterator choiceIterator = choiceViews.iterator(); choiceIterator.hasNext(); choiceIndex++) {
            View choiceView = (View) choiceIterator.next();
            // The none-of-the-above view is never toggled here, having just been deselected, but
            // the loop still counts its index.
            if (v == choiceView && choiceView != lastChoiceView) {
                choiceView.setSelected(!choiceView.isSelected());
                clickedChoiceView = null;
            }

            // E.g. with choices 0 and 2 selected and choice 1 clicked, the set becomes {0, 1, 2}.
            if (choiceView.isSelected()) {
                previousInput.add(choiceIndex);
            }
        }

        choiceInput.setInput(previousInput);
        boolean handledByOther = false;
        if (otherChoiceOption != null) {
            // Receives null after an ordinary choice was toggled, otherwise the clicked view; its
            // return value decides whether a click on another view counts as a change.
            handledByOther = otherChoiceOption.onOtherClicked(clickedChoiceView);
        }

        // The callback fires when an ordinary choice toggled or the other entry reported handling
        // the click.
        if (clickedChoiceView == null || handledByOther) {
            panelContext.onFieldChanged(matrixField, choiceInput);
        }

    }

    /**
     * Listener for the none-of-the-above view only. It toggles that view; when this selects it,
     * every other choice and a selected other entry are deselected and the set holds just its
     * index, and when it deselects it the set written is empty.
     */
    class ChoiceClickListener implements View.OnClickListener {
        ChoiceClickListener() {
        }

        @Override
        public void onClick(View v) {
            Set previousInput = new HashSet();
            boolean clickedChoiceSelected = false;
            int choiceIndex = 0;
            Iterator choiceIterator = MultiChoicesPanel.this.choiceViews.iterator();

            while(choiceIterator.hasNext()) {
                View choiceView = (View)choiceIterator.next();
                // Matched by identity and the loop stops here, so choiceIndex ends as the clicked
                // view's index.
                if (v == choiceView) {
                    boolean isSelected = choiceView.isSelected();
                    choiceView.setSelected(!isSelected);
                    if (choiceView.isSelected()) {
                        clickedChoiceSelected = true;
                        previousInput.add(choiceIndex);
                    }
                    break;
                }
                ++choiceIndex;
            }

            // the clicked last choice is now selected, make sure all other choices are deselected
            if (clickedChoiceSelected) {
                Iterator remainingIterator = MultiChoicesPanel.this.choiceViews.iterator();

                while (remainingIterator.hasNext()) {
                    View nextChoiceView = (View) remainingIterator.next();
                    // deselect the remaining choice views
                    if (v != nextChoiceView && nextChoiceView.isSelected()) {
                        nextChoiceView.setSelected(false);
                    }
                }

                if (MultiChoicesPanel.this.otherChoiceOption != null
                        && MultiChoicesPanel.this.otherChoiceOption.isOtherSelected()) {
                    MultiChoicesPanel.this.otherChoiceOption.setOtherSelected(false);
                }
            }

            // Written and reported on every click, whether the view ended selected or not.
            MultiChoicesPanel.this.choiceInput.setInput(previousInput);
            panelContext.onFieldChanged(MultiChoicesPanel.this.matrixField, MultiChoicesPanel.this.choiceInput);
        }
    }
}
