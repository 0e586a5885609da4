/*
 * Holds the account settings screen's views as public final fields so screen code can reach each
 * row and text directly. AccountSettingsBinding resolves the views from the inflated layout,
 * passes them to this constructor, and then stores its view model in the protected
 * accountViewModel field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calrelor.mpa.flow.root.me.AccountDetailsViewModel;

public abstract class AccountSettingsBaseBinding extends ViewDataBinding {
    /**
     * Parameters must arrive in this order. The subclass passes its mapped slots by position, so
     * reordering them here without changing that call would put views in the wrong fields.
     */
    protected AccountSettingsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout changeCellPhoneRow
            , LinearLayout changePasswordRow
            , LinearLayout contactEmailRow
            , TextView currentEmailText
            , LinearLayout deleteAccountRow
            , TextView firstNameText
            , LinearLayout firstNameRow
            , TextView formattedCellPhoneText
            , InputBlockingBinding nameBinding
            , TextView signOutText
            , ToolbarBinding toolbarBinding
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.changeCellPhoneRow = changeCellPhoneRow;
        this.changePasswordRow = changePasswordRow;
        this.contactEmailRow = contactEmailRow;
        this.currentEmailText = currentEmailText;
        this.deleteAccountRow = deleteAccountRow;
        this.firstNameText = firstNameText;
        this.firstNameRow = firstNameRow;
        this.formattedCellPhoneText = formattedCellPhoneText;
        this.nameBinding = nameBinding;
        this.signOutText = signOutText;
        this.toolbarBinding = toolbarBinding;
    }
    public final LinearLayout changeCellPhoneRow;
    public final LinearLayout changePasswordRow;
    public final LinearLayout contactEmailRow;
    public final TextView currentEmailText;
    public final LinearLayout deleteAccountRow;
    public final TextView firstNameText;
    public final LinearLayout firstNameRow;
    public final TextView formattedCellPhoneText;
    /**
     * This may be null, like toolbarBinding. The subclass passes null when the include's slot came
     * back empty from mapBindings.
     */
    public final InputBlockingBinding nameBinding;
    public final TextView signOutText;

    public final ToolbarBinding toolbarBinding;

    protected AccountDetailsViewModel accountViewModel;
}
