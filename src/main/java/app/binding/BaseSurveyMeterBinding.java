/*
 * Declares the views of a survey meter screen as final fields and keeps a HomePresenter slot.
 * SurveyMeterBinding fills the views through this constructor and fills the presenter later
 * through setVariable or setSurvey.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calrelor.mpa.flow.root.survey.HomePresenter;
import com.calrelor.mpa.shared.widgets.MeterAnimationView;
import com.calrelor.mpa.shared.widgets.PrimaryButton;
import com.calrelor.mpa.shared.widgets.WidgetMessagingView;

public abstract class BaseSurveyMeterBinding extends ViewDataBinding {

    public final FrameLayout animationContainer;
    public final PrimaryButton primaryCTA;
    public final TextView surveyBody;
    public final TextView surveyFooter;
    public final MeterAnimationView surveyMeter;
    public final TextView surveySubtitle;
    public final TextView surveyTitle;
    public final WidgetMessagingView widgetMessagingView;

    /**
     * Starts null and is assigned only by a subclass; it is not final because it arrives after
     * construction.
     */
    protected HomePresenter survey;

    /**
     * Two parameters are renamed when stored: primaryButton becomes primaryCTA and messagingView
     * becomes widgetMessagingView.
     */
    protected BaseSurveyMeterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout animationContainer
        , PrimaryButton primaryButton
        , TextView surveyBody
        , TextView surveyFooter
        , MeterAnimationView surveyMeter
        , TextView surveySubtitle
        , TextView surveyTitle
        , WidgetMessagingView messagingView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationContainer = animationContainer;
        this.primaryCTA = primaryButton;
        this.surveyBody = surveyBody;
        this.surveyFooter = surveyFooter;
        this.surveyMeter = surveyMeter;
        this.surveySubtitle = surveySubtitle;
        this.surveyTitle = surveyTitle;
        this.widgetMessagingView = messagingView;
    }


}
