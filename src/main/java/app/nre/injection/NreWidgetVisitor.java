/*
 * Declares one void entry point for each widget, view, screen and activity type in the survey UI,
 * and no type appears twice. An implementation is built by VisitorFactory from an ActivityModule
 * and is reached through NreComponentHolder.getVisitor. Every method returns nothing, so any
 * effect lands on the argument or on the implementation's own state. The interface fixes no
 * behaviour or call order. The compiler picks a method by the argument's static type, so a caller
 * must use the method whose parameter matches its own class.
 */
package app.nre.injection;

import com.calrelor.nre.ui.activity.PageFlowActivity;
import com.calrelor.nre.ui.view.VideoWebView;
import com.calrelor.nre.ui.widget.BestWorstPanel;
import com.calrelor.nre.ui.widget.CheckboxImageView;
import com.calrelor.nre.ui.widget.ChoiceVideo;
import com.calrelor.nre.ui.widget.DateTimePanel;
import com.calrelor.nre.ui.widget.DemographicPanel;
import com.calrelor.nre.ui.widget.DisplayImagePanel;
import com.calrelor.nre.ui.widget.DisplayTextPanel;
import com.calrelor.nre.ui.widget.DropdownPanel;
import com.calrelor.nre.ui.widget.FieldEditText;
import com.calrelor.nre.ui.widget.FieldTextView;
import com.calrelor.nre.ui.widget.FieldTitle;
import com.calrelor.nre.ui.widget.InputTextPanel;
import com.calrelor.nre.ui.widget.MatrixButtonImageView;
import com.calrelor.nre.ui.widget.MatrixDropdown;
import com.calrelor.nre.ui.widget.MaxDiffPanel;
import com.calrelor.nre.ui.widget.MenuMatrixPanel;
import com.calrelor.nre.ui.widget.MultiChoicesMatrixPanel;
import com.calrelor.nre.ui.widget.MultiChoicesPanel;
import com.calrelor.nre.ui.widget.MultipleChoiceButton;
import com.calrelor.nre.ui.widget.MultipleChoiceImageButton;
import com.calrelor.nre.ui.widget.MultipleTextPanel;
import com.calrelor.nre.ui.widget.NPSOption;
import com.calrelor.nre.ui.widget.NPSPanel;
import com.calrelor.nre.ui.widget.OtherChoiceOption;
import com.calrelor.nre.ui.widget.RankingPanel;
import com.calrelor.nre.ui.widget.RatingIcon;
import com.calrelor.nre.ui.widget.RatingNAImageView;
import com.calrelor.nre.ui.widget.RatingPanel;
import com.calrelor.nre.ui.widget.SingleChoiceButton;
import com.calrelor.nre.ui.widget.SingleChoiceImageButton;
import com.calrelor.nre.ui.widget.SingleChoiceMatrixPanel;
import com.calrelor.nre.ui.widget.SingleChoicePanel;
import com.calrelor.nre.ui.widget.SliderPanel;
import com.calrelor.nre.ui.widget.TitleLogoBar;
import com.calrelor.nre.ui.widget.ValidationWarning;
import com.calrelor.nre.ui.widget.accordion.MultiChoicesMatrixAccordionCard;
import com.calrelor.nre.ui.widget.accordion.MultiChoicesMatrixAccordionPanel;
import com.calrelor.nre.ui.widget.accordion.SingleChoiceMatrixAccordionCard;
import com.calrelor.nre.ui.widget.accordion.SingleChoiceMatrixAccordionPanel;
import com.calrelor.nre.ui.widget.OtherChoicePanel;
import com.calrelor.nre.ui.widget.SpinnerChoiceAdapter;

import app.survey2.BlockFieldsView;
import app.survey2.BlockScreen;

public interface NreWidgetVisitor {
    /**
     * Plain text and editable text widgets have separate entries; FieldEditText is handled by
     * visitFieldEditText, not here.
     */
    void visitFieldTextView(FieldTextView widget);

    /**
     * Despite its name, this takes a SpinnerChoiceAdapter, so that adapter is the only type that
     * reaches it.
     */
    void visitCheckboxPanel(SpinnerChoiceAdapter widget);

    /**
     * Accordion panels and the cards inside them have separate methods, so visiting a panel does
     * not reach its cards unless an implementation does that itself.
     */
    void visitSingleChoiceMatrixAccordionPanel(SingleChoiceMatrixAccordionPanel widget);

    void visitMultipleChoiceImageButton(MultipleChoiceImageButton widget);

    /**
     * Takes an OtherChoicePanel. The single option inside that panel, OtherChoiceOption, has its
     * own visitOtherChoiceOption.
     */
    void visitRatingBarPanel(OtherChoicePanel widget);

    void visitSliderPanel(SliderPanel widget);

    void visitFieldEditText(FieldEditText widget);

    void visitMultiChoicesMatrixAccordionCard(MultiChoicesMatrixAccordionCard widget);

    void visitDemographicPanel(DemographicPanel widget);

    /**
     * Takes a BlockFieldsView from the survey2 package rather than a widget from the ui.widget
     * package.
     */
    void visitCardWidget(BlockFieldsView widget);

    void visitMultiChoicesPanel(MultiChoicesPanel widget);

    void visitDisplayImagePanel(DisplayImagePanel widget);

    void visitSingleChoiceMatrixPanel(SingleChoiceMatrixPanel widget);

    void visitMatrixDropdown(MatrixDropdown widget);

    void visitMenuMatrixPanel(MenuMatrixPanel widget);

    void visitMultiChoicesMatrixAccordionPanel(MultiChoicesMatrixAccordionPanel widget);

    void visitMultipleTextPanel(MultipleTextPanel widget);

    void visitMultipleChoiceButton(MultipleChoiceButton widget);

    void visitRankingPanel(RankingPanel widget);

    void visitSingleChoicePanel(SingleChoicePanel widget);

    /**
     * Accepts the activity itself rather than a view, so an implementation can reach
     * activity-level objects through the same visitor.
     */
    void visitPageFlowActivity(PageFlowActivity widget);

    void visitDropdownPanel(DropdownPanel widget);

    void visitRatingIcon(RatingIcon widget);

    void visitMultiChoicesMatrixPanel(MultiChoicesMatrixPanel widget);

    void visitCheckboxImageView(CheckboxImageView widget);

    void visitSingleChoiceMatrixAccordionCard(SingleChoiceMatrixAccordionCard widget);

    void visitMatrixButtonImageView(MatrixButtonImageView widget);

    /**
     * NPS options and the NPS panel that holds them are visited separately; see visitNPSPanel.
     */
    void visitNPSOption(NPSOption widget);

    void visitRatingNAImageView(RatingNAImageView widget);

    void visitFieldTitle(FieldTitle widget);

    /**
     * Takes a BlockScreen from the survey2 package, which sits beside BlockFieldsView in
     * visitCardWidget.
     */
    void visitWidgetSection(BlockScreen widget);

    void visitValidationWarning(ValidationWarning widget);

    void visitInputTextPanel(InputTextPanel widget);

    void visitSingleChoiceImageButton(SingleChoiceImageButton widget);

    void visitDisplayTextPanel(DisplayTextPanel widget);

    void visitTitleLogoBar(TitleLogoBar widget);

    void visitBestWorstPanel(BestWorstPanel widget);

    void visitSingleChoiceButton(SingleChoiceButton widget);

    void visitDateTimePanel(DateTimePanel widget);

    void visitOtherChoiceOption(OtherChoiceOption widget);

    /**
     * VideoWebView comes from the ui.view package, unlike ChoiceVideo, which has its own method
     * further down.
     */
    void visitVideoWebView(VideoWebView widget);

    void visitChoiceVideo(ChoiceVideo widget);

    void visitNPSPanel(NPSPanel widget);

    void visitRatingPanel(RatingPanel widget);

    void visitMaxDiffPanel(MaxDiffPanel widget);
}
