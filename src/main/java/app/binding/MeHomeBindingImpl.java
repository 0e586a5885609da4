/*
 * Wires five clickable views of the account home screen to view model actions. The constructor
 * maps sixteen views and creates one click listener per view, each with its own case number.
 * invalidateAll() marks bit 0x2 so the next executeBindings() pass attaches the listeners. A click
 * arrives in onClick() with that number, which looks up the current view model and calls the
 * matching action. Because the view model is read at click time, swapping it needs no rebinding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.callback.BindingClickListener;
import com.calrelor.mpa.flow.root.me.MeViewModel;
import com.calrelor.mpa.shared.widgets.PrimaryButton;
import com.calrelor.rewards.R;

public class MeHomeBindingImpl extends MeHomeBinding implements BindingClickListener.Listener {

    /**
     * Slots 6 to 15 are views found by id alone. Slots 1 to 5 are the clickable views, found by
     * their layout tags, and slot 0 is the root.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.me_home_content_container, 6);
        viewIds.put(R.id.accountOptions, 7);
        viewIds.put(R.id.meHomeCardView, 8);
        viewIds.put(R.id.completionImage, 9);
        viewIds.put(R.id.username, 10);
        viewIds.put(R.id.completion, 11);
        viewIds.put(R.id.profileBody, 12);
        viewIds.put(R.id.buttonContainer, 13);
        viewIds.put(R.id.profileCTA, 14);
        viewIds.put(R.id.specialContainer, 15);
    }

    /**
     * Starts as all ones, so a pass is pending from construction.
     */
    private long dirtyFlags = -1;

    private final FrameLayout rootLayout;

    private final View.OnClickListener firstButtonListener;

    private final View.OnClickListener headerLabelListener;

    private final View.OnClickListener secondButtonListener;

    private final View.OnClickListener titleListener;

    private final View.OnClickListener supportLabelListener;

    public MeHomeBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 16, null, viewIds));
    }

    private MeHomeBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot order is 1 title, 2 support, 3 header, 4 second button and 5 first button. The rest
        // come from the id map.
        super(bindingComponent, view, 0, (TextView) bindings[3], (ScrollView) bindings[7],
                (TextView) bindings[2], (FrameLayout) bindings[13], (TextView) bindings[11],
                (ImageView) bindings[9], (TextView) bindings[1], (Button) bindings[5],
                (Button) bindings[4], (CardView) bindings[8], (ConstraintLayout) bindings[6],
                (TextView) bindings[12], (PrimaryButton) bindings[14], (FrameLayout) bindings[15],
                (TextView) bindings[10]);
        headerLabel.setTag(null);
        supportLabel.setTag(null);
        titleLabel.setTag(null);
        firstButton.setTag(null);
        secondButton.setTag(null);
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        // Each listener's number equals its view's slot, and onClick() switches on it: 1 opens
        // terms, 2 privacy, 3 settings, 4 help, and 5 sends feedback.
        firstButtonListener = new BindingClickListener(this, 5);
        headerLabelListener = new BindingClickListener(this, 3);
        secondButtonListener = new BindingClickListener(this, 4);
        titleListener = new BindingClickListener(this, 1);
        supportLabelListener = new BindingClickListener(this, 2);
        invalidateAll();
    }

    // Dispatches the click with the given source id to the view model, if one is set.
    @Override
    public final void onClick(int id, View v) {
        boolean bool;
        MeViewModel vm;
        // An id outside 1 to 5 matches no case and is ignored. A null view model also drops the
        // click without error.
        switch (id) {
        case 1:
            vm = this.viewModel;
            bool = vm != null;
            if (bool) {
                vm.openTerms();
            }
            break;
        case 2:
            vm = this.viewModel;
            bool = vm != null;
            if (bool) {
                vm.openPrivacy();
            }
            break;
        case 3:
            vm = this.viewModel;
            bool = vm != null;
            if (bool) {
                vm.openSettings();
            }
            break;
        case 4:
            vm = this.viewModel;
            bool = vm != null;
            if (bool) {
                vm.openHelp();
            }
            break;
        case 5:
            vm = this.viewModel;
            bool = vm != null;
            if (bool) {
                vm.sendFeedback();
            }
            break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The 0x2 bit comes from the initial all-ones flags or from invalidateAll(). Listeners are
        // therefore attached on the first pass and after each invalidateAll(), and
        // setViewModel()'s 0x1 bit alone skips this block.
        if ((dirtyFlags & 0x2L) != 0) {
            headerLabel.setOnClickListener(this.headerLabelListener);
            supportLabel.setOnClickListener(this.supportLabelListener);
            titleLabel.setOnClickListener(this.titleListener);
            firstButton.setOnClickListener(this.firstButtonListener);
            secondButton.setOnClickListener(this.secondButtonListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 8, the view model, is accepted. Any other id returns false.
        if (8 == variableId) {
            setViewModel((com.calrelor.mpa.flow.root.me.MeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x2, the one bit executeBindings() tests.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Marks bit 0x1. executeBindings() does nothing for that bit alone, because clicks read the field directly.
     */
    public void setViewModel(com.calrelor.mpa.flow.root.me.MeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the base was built with a local field count of
        // 0.
        return false;
    }
}
