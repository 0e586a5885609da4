/*
 * Abstract holder for a progress meter screen. It holds an animated meter view, percentage,
 * status, title and subtitle labels, an action button, two layout containers, a nested toolbar
 * binding and a meter view model field. A subclass passes every view in once through the
 * constructor, and the final fields keep those references for the binding's life.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calrelor.mpa.shared.widgets.MeterAnimationView;
import com.calrelor.mpa.shared.widgets.PrimaryButton;
import app.rewards.MeterViewModel;

public abstract class ProgressMeterBinding extends ViewDataBinding {

    /**
     * Protected and not final, so a subclass can set it after construction. It is null until then.
     */
    protected MeterViewModel viewModel;

    public final FrameLayout rootContainer;

    public final MeterAnimationView meterView;

    public final TextView percentLabel;

    public final LinearLayout messageContainer;

    public final TextView statusLabel;

    public final PrimaryButton actionButton;

    public final TextView subtitleLabel;

    public final TextView titleLabel;

    public final ToolbarBinding toolbarInclude;

    public final LinearLayout footerContainer;

    protected ProgressMeterBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout rootContainer, MeterAnimationView meterView, TextView percentLabel, LinearLayout messageContainer, TextView statusLabel, PrimaryButton actionButton, TextView subtitleLabel, TextView titleLabel, ToolbarBinding toolbarInclude, LinearLayout footerContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootContainer = rootContainer;
        this.meterView = meterView;
        this.percentLabel = percentLabel;
        this.messageContainer = messageContainer;
        this.statusLabel = statusLabel;
        this.actionButton = actionButton;
        this.subtitleLabel = subtitleLabel;
        this.titleLabel = titleLabel;
        this.toolbarInclude = toolbarInclude;
        this.footerContainer = footerContainer;
    }

}
