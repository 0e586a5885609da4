/*
 * Injection interface for the rewards survey screens, with one method per widget, panel, adapter
 * and fragment type. Each method takes an already built instance and fills its dependencies. It
 * extends NreWidgetVisitor, so one implementation serves both roles. The methods have distinct
 * names rather than overloads, so a caller must pick the one that matches the concrete type, and
 * each new widget class needs its own method here.
 */
package app.injection2;

import com.calrelor.mpa.shared.widgets.nre.RewardsChoiceVideo;
import com.calrelor.mpa.shared.widgets.nre.RewardsDateTimePanel;
import com.calrelor.mpa.shared.widgets.nre.RewardsDemographicPanel;
import com.calrelor.mpa.shared.widgets.nre.RewardsInputTextPanel;
import com.calrelor.mpa.shared.widgets.nre.RewardsMatrixButtonImageView;
import com.calrelor.mpa.shared.widgets.nre.RewardsMultiChoicesPanel;
import com.calrelor.mpa.shared.widgets.nre.RewardsMultipleChoiceButton;
import com.calrelor.mpa.shared.widgets.nre.RewardsMultipleChoiceImageButton;
import com.calrelor.mpa.shared.widgets.nre.RewardsMultipleTextPanel;
import com.calrelor.mpa.shared.widgets.nre.RewardsOtherChoiceOption;
import com.calrelor.mpa.shared.widgets.nre.RewardsOtherChoiceRowOption;
import com.calrelor.mpa.shared.widgets.nre.RewardsOtherDropdownOption;
import com.calrelor.mpa.shared.widgets.nre.RewardsOtherRatingOption;
import com.calrelor.mpa.shared.widgets.nre.RewardsRankingPanel;
import com.calrelor.mpa.shared.widgets.nre.RewardsRatingNAImageView;
import com.calrelor.mpa.shared.widgets.nre.RewardsSingleChoiceButton;
import com.calrelor.mpa.shared.widgets.nre.RewardsSingleChoiceImageButton;
import com.calrelor.mpa.shared.widgets.nre.RewardsSingleChoiceMatrixPanel;
import com.calrelor.mpa.shared.widgets.nre.RewardsSingleChoicePanel;
import com.calrelor.mpa.shared.widgets.nre.RewardsSliderPanel;
import com.calrelor.mpa.shared.widgets.nre.RewardsSpinnerAdapter;

import app.nre.injection.NreWidgetVisitor;
import app.rewards.RewardsSurveyController;
import app.rewards.SegmentPageFlowFragment;

public interface RewardsInjector extends NreWidgetVisitor {
    void injectChoiceVideo(RewardsChoiceVideo instance);

    /**
     * Single-choice types come as a panel, a matrix panel, an image button and a plain button,
     * each with its own method.
     */
    void injectSingleChoicePanel(RewardsSingleChoicePanel instance);

    void injectSingleChoiceMatrixPanel(RewardsSingleChoiceMatrixPanel instance);

    void injectSingleChoiceImageButton(RewardsSingleChoiceImageButton instance);

    void injectSingleChoiceButton(RewardsSingleChoiceButton instance);

    /**
     * Multiple-choice buttons are split the same way, into image and plain variants.
     */
    void injectMultipleChoiceImageButton(RewardsMultipleChoiceImageButton instance);

    void injectMultipleChoiceButton(RewardsMultipleChoiceButton instance);

    void injectMultipleTextPanel(RewardsMultipleTextPanel instance);

    void injectInputTextPanel(RewardsInputTextPanel instance);

    /**
     * The four "Other" option variants, for choice, rating, choice row and dropdown, are separate
     * classes, so each takes its own method.
     */
    void injectOtherChoiceOption(RewardsOtherChoiceOption instance);

    void injectOtherRatingOption(RewardsOtherRatingOption instance);

    void injectOtherChoiceRowOption(RewardsOtherChoiceRowOption instance);

    void injectOtherDropdownOption(RewardsOtherDropdownOption instance);

    void injectDemographicPanel(RewardsDemographicPanel instance);

    void injectMatrixButtonImageView(RewardsMatrixButtonImageView instance);

    void injectMultiChoicesPanel(RewardsMultiChoicesPanel instance);

    void injectSliderPanel(RewardsSliderPanel instance);

    void injectRankingPanel(RewardsRankingPanel instance);

    void injectDateTimePanel(RewardsDateTimePanel instance);

    void injectRatingNAImageView(RewardsRatingNAImageView instance);

    /**
     * This parameter is an adapter rather than a view, yet it is injected through the same
     * interface as the widgets.
     */
    void injectRewardsView(RewardsSpinnerAdapter instance);

    /**
     * Injects a SegmentPageFlowFragment; the method name does not mirror the class name, so search
     * by parameter type.
     */
    void injectRewardsPanel(SegmentPageFlowFragment instance);

    /**
     * Takes the ThemeInjector nested in RewardsSurveyController rather than the controller itself.
     */
    void injectRewardsWidget(RewardsSurveyController.ThemeInjector instance);
}
