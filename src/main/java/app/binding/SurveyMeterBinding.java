/*
 * Binds the survey meter layout onto BaseSurveyMeterBinding and an included expandable header. The
 * public constructor scans the root into a ten-slot array. The private one casts slots 2 to 9 into
 * the base fields, binds slot 1 as an ExpandableHeaderBinding when present, tags the root and
 * schedules a rebind. A HomePresenter arrives through setVariable with id 8 and is kept in the
 * inherited survey field; executeBindings writes nothing to the views.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.calrelor.mpa.flow.root.survey.HomePresenter;
import com.calrelor.mpa.shared.widgets.MeterAnimationView;
import com.calrelor.mpa.shared.widgets.PrimaryButton;
import com.calrelor.mpa.shared.widgets.WidgetMessagingView;
import com.calrelor.rewards.R;

public class SurveyMeterBinding extends BaseSurveyMeterBinding   {
    private static final android.util.SparseIntArray viewIndexes = new android.util.SparseIntArray();

    // view id -> index in the bindings array
    static {
        viewIndexes.put(R.id.animationContainer, 2);
        viewIndexes.put(R.id.surveyMeter, 3);
        viewIndexes.put(R.id.surveyTitle, 4);
        viewIndexes.put(R.id.surveySubtitle, 5);
        viewIndexes.put(R.id.surveyBody, 6);
        viewIndexes.put(R.id.surveyFooter, 7);
        viewIndexes.put(R.id.primaryCTA, 8);
        viewIndexes.put(R.id.widgetMessagingView, 9);
    }
    
    private final RelativeLayout rootLayout;
    private final ExpandableHeaderBinding includedBinding;

    /**
     * -1 sets every bit, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private long dirtyFlags = -1;
    
    public SurveyMeterBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: 0 for the root, 1 for the header include, and 2 to 9 as listed in
        // viewIndexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, viewIndexes));
    }
    private SurveyMeterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, so slot 8, the primary button,
        // comes second and slot 6, the body, comes third.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (PrimaryButton) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (MeterAnimationView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (WidgetMessagingView) bindings[9]
        );
        // A missing slot 1 leaves includedBinding null.
        this.includedBinding = bindings[1] != null ? ExpandableHeaderBinding.bind((View) bindings[1]) : null;
        this.rootLayout = (RelativeLayout) bindings[0];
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
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value is enough for hasPendingBindings to return true.
            dirtyFlags = 0x2;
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
        boolean variableSet = true;
    // For id 8, a non-null value that is not a HomePresenter throws ClassCastException, while null
    // is stored as is. Any other id returns false.
    if (8 == variableId) {
            setSurvey((HomePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * This is an assignment alone: no dirty bit is set and no rebind is requested.
     */
    public void setSurvey(HomePresenter Item) {
        this.survey = Item;
    }
    

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
