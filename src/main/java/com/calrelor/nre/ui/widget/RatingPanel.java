/*
 * Rating field widget: bind rebuilds a TableLayout with iconCount tap targets, laid out either one
 * row per icon with its label (when the field has labels and the mobileWebKitMode resource is
 * false) or as a single icon row under an optional label row. Each position gets a RatingIcon,
 * except that the last one becomes a RatingNAImageView when the field has an N/A option. The
 * chosen position is kept on the RatingFieldInput as an index, -1 for none; every tap toggles it,
 * repaints through updateIconStates and reports through callback.onFieldChanged. An "other"
 * dropdown is appended when the field defines an OtherChoice, and constraint errors are passed to
 * the injected EditTextCoordinator.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.calrelor.nre.data.constraint.ConstraintError;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.field.OtherChoice;
import com.calrelor.nre.data.field.RatingField;
import com.calrelor.nre.data.input.FieldInput;
import com.calrelor.nre.data.input.OtherChoiceInput;
import com.calrelor.nre.data.input.RatingFieldInput;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;
import app.nre.injection.NreComponentHolder;
import com.calrelor.rewards.R;
import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

/**
 * Widget for rating fields
 */
public class RatingPanel extends LinearLayout implements FieldWidget, EditTextCoordinator.Owner {

    /**
     * Holds only the RatingIcons, in the order bind creates them; since N/A is always the last
     * slot, list position i matches icon index i.
     */
    private List iconViews = new ArrayList();
    private RatingNAImageView naIcon;
    /**
     * Includes the N/A slot when hasNaOption is true.
     */
    private int iconCount;
    private boolean hasNaOption;
    private RatingField ratingField;
    private RatingFieldInput input;
    private FieldWidgetHost callback;

    ThemeProvider styleProvider;
    Context context;
    HtmlTextFormatter textRenderer;
    EditTextCoordinator editTextCoordinator;
    Provider provider;

    public RatingPanel(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        injectComponent();
    }

    /**
     * The wrapper, row and label handlers all lead to the same toggle, so a tap anywhere on an
     * option acts the same.
     */
    private void onNaClick(final View v) {
        toggleNaSelection();
    }

    private void onNaRowClick(final View v) {
        toggleNaSelection();
    }

    private void onNaLabelClick(final View v) {
        toggleNaSelection();
    }

    private void onIconClick(RatingIcon icon, final View v) {
        toggleIconSelection(icon);
    }

    private void onIconRowClick(RatingIcon icon, final View v) {
        toggleIconSelection(icon);
    }

    private void onIconLabelClick(RatingIcon icon, final View v) {
        toggleIconSelection(icon);
    }

    /**
     * Tapping N/A always clears every rating icon and flips N/A. Example: 6 slots with N/A, so
     * naIndex is 5; if input is 5 it becomes -1, otherwise it becomes 5.
     */
    private void toggleNaSelection() {
        int naIndex = iconCount - 1;
        boolean isSelected = input.getInput() == naIndex;
        updateIconStates(naIndex, true, !isSelected);

        input.setInput(isSelected ? -1 : naIndex);
        callback.onFieldChanged(ratingField, input);
    }

    /**
     * Example with 5 icons and no N/A: input -1, tap index 2, so icons 0 to 2 fill and input
     * becomes 2; tap 2 again, so all icons empty and input is -1; tap 4 while 2 is chosen, so
     * icons 0 to 4 fill and input becomes 4. N/A is always cleared.
     */
    private void toggleIconSelection(RatingIcon icon) {
        boolean isSelected = input.getInput() == icon.getIndex();
        updateIconStates(icon.getIndex(), isSelected, false);

        input.setInput(isSelected ? -1 : icon.getIndex());
        callback.onFieldChanged(ratingField, input);
    }

    /**
     * The inflated wrapper must hold a view with the N/A id for the last slot and one with the
     * icon id for the others; the matching view is made visible. For N/A,
     * styleProvider.getWeight() is passed as the selected border color.
     */
    private void bindIconView(int index, TableRow tr, LinearLayout wrapperLayout, final TextView label) {
        if (hasNaOption && index == iconCount - 1) {
            naIcon = (RatingNAImageView) wrapperLayout.findViewById(R.id.surveyResultsRatingOptionNA);
            naIcon.setColors(getSelectedColor(), getUnselectedColor(), styleProvider.getWeight());
            naIcon.setVisibility(View.VISIBLE);
            wrapperLayout.setOnClickListener(this::onNaClick);
            tr.setOnClickListener(this::onNaRowClick);
            if (label != null) {
                label.setOnClickListener(this::onNaLabelClick);
            }
        } else {
            RatingIcon icon = (RatingIcon) wrapperLayout.findViewById(R.id.surveyResultsRatingOptionPadding);
            icon.setVisibility(View.VISIBLE);
            icon.bind(index, ratingField.getDisplayType(), getSelectedColor(), getUnselectedColor());
            // Adding in index order keeps iconViews aligned with icon indices, which
            // updateIconStates depends on.
            iconViews.add(icon);
            wrapperLayout.setOnClickListener((v) -> onIconClick(icon, v));
            tr.setOnClickListener((v) -> onIconRowClick(icon, v));
            if (label != null) {
                label.setOnClickListener((v) -> onIconLabelClick(icon, v));
            }
        }
    }

    /**
     * A rating icon i is filled when isSelected is false and i <= clickedIndex, which fills
     * everything up to the tapped icon; isSelected true empties all of them. The N/A slot shows
     * isNaSelected and is left alone when the field has no N/A option.
     */
    private void updateIconStates(int clickedIndex, boolean isSelected, boolean isNaSelected) {
        for (int i = 0; i < iconCount; i++) {
            if (hasNaOption && i == iconCount - 1) {
                naIcon.setSelected(isNaSelected);
            } else {
                ((RatingIcon) iconViews.get(i)).setSelected(!isSelected && i <= clickedIndex);
            }
        }
    }

    private void setupOtherChoice(ViewGroup parent) {
        OtherChoice otherChoice = OtherChoice.get(ratingField);
        // Fields without an OtherChoice get no "other" row.
        if (otherChoice == null) {
            return;
        }

        OtherDropdownOption otherOption = (OtherDropdownOption) callback.getInflater().inflate(getOtherDropdownLayoutId(), parent, false);
        // The cast means the rating input must also be an OtherChoiceInput whenever an OtherChoice
        // exists, or it throws ClassCastException.
        OtherChoicePanel.Builder builder = new OtherChoicePanel.Builder(otherChoice)
                .withOtherInput((OtherChoiceInput) input)
                .withRenderer(this)
                .withField(ratingField)
                .withListener(callback);

        otherOption.bind(builder);
        parent.addView(otherOption);
    }

    @Override
    public void showConstraintError(final ConstraintError constraintError) {
        editTextCoordinator.applyError(constraintError);
    }

    @Override
    public void bind(FieldWidgetHost callback, Field field, FieldInput input) {
        // Clearing views and iconViews keeps a rebind from duplicating rows or shifting icon
        // indices.
        this.removeAllViews();
        iconViews.clear();

        this.callback = callback;
        this.ratingField = (RatingField) field;
        this.input = (RatingFieldInput) input;

        List<String> labelList = ratingField.getLabels();
        // Read before any views are built so the saved choice can be drawn once all icons exist.
        int preSelectedIndex = this.input.getInput();
        boolean hasLabels = ratingField.hasLabels();
        boolean useVerticalTable = hasLabels && !context.getResources().getBoolean(R.bool.mobileWebKitMode);
        hasNaOption = ratingField.hasNA();
        iconCount = ratingField.getIconCount();

        ViewGroup matrixTable;
        // In the vertical layout labelList.get(i) is called for each slot, so the list needs at
        // least iconCount labels.
        if (useVerticalTable) {
            // Vertical layout: one row per (icon, label)
            matrixTable = (TableLayout) callback.getInflater().inflate(getRatingTableVerticalLayoutId(), this, false);
            addView(matrixTable);

            Resources resources = context.getResources();
            // Each dimension is truncated to whole pixels before the two are added.
            int spacing = (int) resources.getDimension(R.dimen.inlineImageLabelSpacing) + (int) resources.getDimension(R.dimen.renderer_wysiwyg_spacing_large);
            HtmlTextFormatter.HtmlOptions labelOptions = new HtmlTextFormatter.HtmlOptions().setSpacing(spacing);

            for (int i = 0; i < iconCount; ++i) {
                callback.getInflater().inflate(getMatrixRowLayoutId(), matrixTable, true);
                // Inflating with attach set to true returns the table, not the row, so the new row
                // is taken as the table's last child.
                TableRow tr = (TableRow) matrixTable.getChildAt(matrixTable.getChildCount() - 1);

                LinearLayout lv = (LinearLayout) callback.getInflater().inflate(getRatingImageLabelVerticalViewLayoutId(), tr, false);

                final TextView label = (TextView) lv.findViewById(R.id.smRatingImageViewLabelV);
                textRenderer.setHtmlWithOptions(label, labelList.get(i), styleProvider.getFontStyle(), labelOptions);

                bindIconView(i, tr, lv, label);
                tr.addView(lv);
            }
        } else {
            // Horizontal layout (icon, icon, icon, ...)
            matrixTable = (TableLayout) callback.getInflater().inflate(getMatrixTableLayoutId(), this, false);
            addView(matrixTable);

            // Row of labels above the icons
            if (hasLabels || hasNaOption) {
                // The table is still empty here, so the label row is child 0.
                callback.getInflater().inflate(getMatrixRowLayoutId(), matrixTable, true);
                TableRow labelsRow = (TableRow) matrixTable.getChildAt(0);

                // Set label of each column
                int labelIdentation = (int) context.getResources().getDimension(R.dimen.inlineOptionPadding);
                HtmlTextFormatter.HtmlOptions htmlOptions = (new HtmlTextFormatter.HtmlOptions()).setIndent(labelIdentation);
                for (String label : labelList) {
                    TextView labelView = (TextView) callback.getInflater().inflate(getRatingLabelViewLayoutId(), labelsRow, false);
                    textRenderer.setHtmlWithOptions(labelView, label, styleProvider.getFontStyle(), htmlOptions);
                    labelsRow.addView(labelView);
                }

                labelsRow.setWeightSum(iconCount);
            }

            // (icon, icon, icon, ...) row
            callback.getInflater().inflate(getMatrixRowLayoutId(), matrixTable, true);
            // The icon row was just appended, so it is the last child whether or not a label row
            // exists.
            TableRow tr = (TableRow) matrixTable.getChildAt(matrixTable.getChildCount() - 1);
            tr.setWeightSum(iconCount);
            for (int c = 0; c < iconCount; c++) {
                LinearLayout wrapperLayout = (LinearLayout) callback.getInflater().inflate(getRatingImageViewLayoutId(), tr, false);
                bindIconView(c, tr, wrapperLayout, null);
                tr.addView(wrapperLayout);
            }
            // The shared row belongs to no single column, so a tap on it selects nothing.
            tr.setOnClickListener(null);
        }

        // Example with 6 slots and N/A: a saved 5 calls updateIconStates(5, true, true), which
        // empties the icons and selects N/A; a saved 3 calls it with false, false, which fills
        // icons 0 to 3.
        if (preSelectedIndex != -1) {
            boolean isNaSelected = hasNaOption && preSelectedIndex == iconCount - 1;
            updateIconStates(preSelectedIndex, isNaSelected, isNaSelected);
        }
        // The "other" panel goes inside the table, below the icon rows.
        setupOtherChoice(matrixTable);
    }

    @Override
    public EditTextCoordinator getEditTextCoordinator() {
        return editTextCoordinator;
    }

    /**
     * The layout ids come from overridable methods, so subclasses can swap layouts without
     * changing bind.
     */
    protected int getOtherDropdownLayoutId() {
        return R.layout.layout_choice_dropdown_other;
    }

    protected int getMatrixTableLayoutId() {
        return R.layout.layout_matrix_table;
    }

    protected int getRatingTableVerticalLayoutId() {
        return R.layout.layout_matrix_table_v;
    }

    protected int getMatrixRowLayoutId() {
        return R.layout.layout_matrix_row;
    }

    protected int getRatingImageViewLayoutId() {
        return R.layout.layout_rating_image_view;
    }

    protected int getRatingImageLabelVerticalViewLayoutId() {
        return R.layout.layout_rating_image_label_v_view;
    }

    protected int getRatingLabelViewLayoutId() {
        return R.layout.layout_rating_label_view;
    }

    protected int getSelectedColor() {
        // An empty color string sends Integer.MIN_VALUE to getColorAt; any other string goes
        // through Color.parseColor, which throws IllegalArgumentException if it cannot parse it.
        int selectedColor = TextUtils.isEmpty(ratingField.getColor()) ? Integer.MIN_VALUE : Color.parseColor(ratingField.getColor());
        return styleProvider.getColorAt(selectedColor);
    }

    protected int getUnselectedColor() {
        // The value from getAlpha is used as the unselected color as it stands.
        return styleProvider.getAlpha();
    }

    protected void injectComponent() {
        NreComponentHolder.Instance
                .getVisitor(getContext())
                .visitRatingPanel(this);
    }

    public View getKeyboardFocusView() {
        return null;
    }
}
