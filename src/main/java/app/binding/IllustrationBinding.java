/*
 * Abstract data-binding base for the mode-illustration screen. It holds the header, body, image
 * and test button as final fields, which IllustrationScreenBinding fills from its mapped slots.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.maintenance.MaintenanceViewModel;
import com.calrelor.mpa.shared.widgets.PrimaryButton;

public abstract class IllustrationBinding extends ViewDataBinding {

    /**
     * IllustrationScreenBinding passes slots 3, 2, 1 and 4 in this order, so the parameter order
     * must match.
     */
    protected IllustrationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView bodyText /*body*/
            , TextView headerText /*header*/
            , ImageView illustrationImage /*mode_illustration*/
            , PrimaryButton testButton /*testMaintenanceButton*/
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bodyText = bodyText;
        this.headerText = headerText;
        this.illustrationImage = illustrationImage;
        this.testButton = testButton;
    }

    public final TextView bodyText;
    public final TextView headerText;
    public final ImageView illustrationImage;
    public final PrimaryButton testButton;
    /**
     * Written by IllustrationScreenBinding.setViewModel.
     */
    protected MaintenanceViewModel modeViewModel;
}
