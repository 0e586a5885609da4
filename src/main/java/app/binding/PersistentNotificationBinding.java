/*
 * Binds the persistent-notification layout, which has three question and answer pairs inside a
 * scroll region along with a header, a footer and a permissions button. The public constructor
 * scans the root into a thirteen-slot array. The private one hands twelve of those slots to
 * AbstractSurveyFooterBinding, binds the optional toolbar, tags the root and marks the binding
 * dirty. executeBindings only clears the flag and writes nothing to the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import com.calrelor.mpa.shared.widgets.PrimaryButton;
import com.calrelor.rewards.R;

public class PersistentNotificationBinding extends AbstractSurveyFooterBinding   {

    private static final SparseIntArray viewIndexes = new SparseIntArray();

    // view id -> index in the bindings array
    static {
        viewIndexes.put(R.id.persistent_notification_scroll_region, 2);
        viewIndexes.put(R.id.persistent_notification_text_info_container, 3);
        viewIndexes.put(R.id.persistent_notification_header_info, 4);
        viewIndexes.put(R.id.persistent_notification_question_one, 5);
        viewIndexes.put(R.id.persistent_notification_answer_one, 6);
        viewIndexes.put(R.id.persistent_notification_question_two, 7);
        viewIndexes.put(R.id.persistent_notification_answer_two, 8);
        viewIndexes.put(R.id.persistent_notification_question_three, 9);
        viewIndexes.put(R.id.persistent_notification_answer_three, 10);
        viewIndexes.put(R.id.persistent_notification_footer, 11);
        viewIndexes.put(R.id.modify_permissions_button, 12);
    }

    private final ToolbarBinding includedBinding;

    /**
     * -1 sets every bit, so a pending bind is reported from construction onward.
     */
    private long dirtyFlags = -1;

    public PersistentNotificationBinding(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots: 0 for the root, 1 for the toolbar include, and 2 to 12 from viewIndexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, viewIndexes));
    }
    private PersistentNotificationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are passed in the order the superclass constructor takes them, not in slot
        // order. For example, slot 12, the modify-permissions button, comes first and slot 0, the
        // root, comes second.
        super(bindingComponent, root, 0,
                (PrimaryButton) bindings[12]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[6]
                , (TextView) bindings[10]
                , (TextView) bindings[8]
                , (TextView) bindings[11]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[9]
                , (TextView) bindings[7]
                , (NestedScrollView) bindings[2]
                , (LinearLayout) bindings[3]
        );
        // A missing slot 1 leaves includedBinding null instead of failing.
        this.includedBinding = bindings[1] != null ? ToolbarBinding.bind((View) bindings[1]) : null;
        // rootLayout is inherited, not declared here; calling setTag on it relies on it being
        // non-null once super returns.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }


    }
    /**
     * Any nonzero value marks pending work; requestRebind then schedules executeBindings, which
     * clears it.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as accepted but nothing is stored. onFieldChange likewise
        // never asks for a rebind.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
