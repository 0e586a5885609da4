/*
 * Abstract data-binding base for a survey screen with a header, a subtitle, two images, four
 * labels, a RecyclerView of items, an action button, a ConstraintLayout and an included toolbar.
 * The subclass constructor passes these in, and they are stored in public final fields. A
 * protected SurveyFlowPresenter slot named viewModel is left for subclasses to set.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calrelor.mpa.flow.root.survey.SurveyFlowPresenter;
import com.calrelor.mpa.shared.widgets.PrimaryButton;

abstract public class SurveyBaseBinding extends ViewDataBinding {

    public final TextView headerText;

    public final ImageView iconImage;

    public final TextView subtitleText;

    public final ConstraintLayout contentLayout;

    public final RecyclerView itemList;

    public final PrimaryButton actionButton;

    public final TextView labelOne;

    public final TextView labelTwo;

    public final TextView labelThree;

    public final TextView labelFour;

    /**
     * A binding object for an included layout, not a view; it is stored as passed, even when null.
     */
    public final ToolbarBinding toolbarInclude;

    public final ImageView closeIcon;

    /**
     * The first three arguments go to ViewDataBinding; the twelve that follow are stored in the
     * order given, with no null checks.
     */
    protected SurveyBaseBinding(Object rootComponent, View root, int index, TextView headerText,
            ImageView iconImage, TextView subtitleText,
            ConstraintLayout contentLayout, RecyclerView itemList,
            PrimaryButton actionButton, TextView labelOne, TextView labelTwo,
            TextView labelThree, TextView labelFour, ToolbarBinding toolbarInclude,
            ImageView closeIcon) {
        super(rootComponent, root, index);
        this.headerText = headerText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.itemList = itemList;
        this.actionButton = actionButton;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.toolbarInclude = toolbarInclude;
        this.closeIcon = closeIcon;
    }

    /**
     * Holds a SurveyFlowPresenter; this class never assigns it.
     */
    protected SurveyFlowPresenter viewModel;
}
