package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.help.AboutViewModel;
import com.calrelor.rewards.R;
import app.callback.BindingClickListener;

/**
 * Binds the about screen and routes its five button clicks to the presenter through one
 * onClick.
 */
public class AboutScreenBinding extends SurveyActionsBinding implements BindingClickListener.Listener {

    public AboutScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 9 slots, 0 to 8. Only slots 6 to 8 are listed in VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, VIEW_IDS));
    }
    private AboutScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[1]
                , (Button) bindings[4]
                , (TextView) bindings[8]
                , (Button) bindings[5]
                , (Button) bindings[3]
                , (Button) bindings[2]
                , bindings[6] != null ? ToolbarBinding.bind((View) bindings[6]) : null
                , (TextView) bindings[7]
        );
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.thirdButton.setTag(null);
        this.fourthButton.setTag(null);
        this.fifthButton.setTag(null);
        setRootTag(root);
        // Each listener gets a distinct id matching a case in onClick: 1 about, 2 California
        // privacy notice, 3 notice of financial incentives, 4 privacy policy, 5 terms of use. They are assigned before markAllDirty raises the 0x2 bit that
        // installs them.
        backClickListener = new BindingClickListener(this, 4);
        nextClickListener = new BindingClickListener(this, 5);
        submitClickListener = new BindingClickListener(this, 2);
        skipClickListener = new BindingClickListener(this, 3);
        closeClickListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        boolean hasPresenter = false;
        switch(sourceId) {
            case 1:
                hasPresenter = presenter != null;
                if (hasPresenter) {
                    presenter.openAboutPage();
                }
                break;


            case 2:
                hasPresenter = presenter != null;
                if (hasPresenter) {
                    presenter.openCaliforniaPrivacyNotice();
                }
                break;

            case 3:
                hasPresenter = presenter != null;
                if (hasPresenter) {
                    presenter.openNoticeOfFinancialIncentives();
                }
                break;

            case 4:
                hasPresenter = presenter != null;
                if (hasPresenter) {
                    presenter.openPrivacyPolicy();
                }
                break;

            case 5:
                hasPresenter = presenter != null;
                if (hasPresenter) {
                    presenter.openTermsOfUse();
                }
                break;
        }
    }

    /**
     * Flags are copied and cleared under the lock, so a bit set after the clear stays pending for
     * the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the all-dirty bit 0x2 installs listeners. setPresenter raises 0x1 alone, which
        // needs no rebinding because onClick reads presenter at click time.
        if ((dirtyFlags & 0x2) != 0) {
            // firstButton about, secondButton privacy policy, thirdButton terms of use, fourthButton
            // financial incentives, fifthButton California privacy notice.
            this.firstButton.setOnClickListener(closeClickListener);
            this.secondButton.setOnClickListener(backClickListener);
            this.thirdButton.setOnClickListener(nextClickListener);
            this.fourthButton.setOnClickListener(skipClickListener);
            this.fifthButton.setOnClickListener(submitClickListener);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (8 == variableId) {
            setPresenter((AboutViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Bit 0x1 makes hasPendingBindings() report pending work. The installed listeners stay as they are, since they
     * read the field on each click.
     */
    public void setPresenter(AboutViewModel presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }


    private static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.toolbar, 6);
        VIEW_IDS.put(R.id.version, 7);
        VIEW_IDS.put(R.id.copyright, 8);
    }
    private final View.OnClickListener backClickListener;
    private final View.OnClickListener nextClickListener;
    private final View.OnClickListener submitClickListener;
    private final View.OnClickListener skipClickListener;
    private final View.OnClickListener closeClickListener;

    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
