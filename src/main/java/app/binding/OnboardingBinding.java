/*
 * Concrete binding for the onboarding layout. mapBindings fills a six-slot array from VIEW_IDS,
 * and the constructor hands those views to OnboardingBindingBase. The WelcomeViewModel given to
 * setOnboardingPage is only stored: unlike NameEditBinding's setViewModel, it sets no dirty bit
 * and asks for no rebind. executeBindings only clears the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.fuzz.indicator.CutoutViewIndicator;
import com.calrelor.mpa.flow.onboarding.WelcomeViewModel;
import com.calrelor.rewards.R;

public class OnboardingBinding extends OnboardingBindingBase {

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // The three animations sit in slots 1, 2 and 3 as first, transition and second, but the
        // constructor passes them to the base as first, second, transition, that is slots 1, 3, 2.
        VIEW_IDS.put(R.id.onBoardingFirst, 1);
        VIEW_IDS.put(R.id.onBoardingTransition, 2);
        VIEW_IDS.put(R.id.onBoardingSecond, 3);
        VIEW_IDS.put(R.id.contentViewPager, 4);
        VIEW_IDS.put(R.id.viewPagerIndicator, 5);
    }

    private long dirtyFlags = -1;

    public OnboardingBinding(DataBindingComponent component, View root) {
        // 6 slots: the root in 0 and the five mapped views.
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, null, VIEW_IDS));
    }

    private OnboardingBinding(DataBindingComponent component,
            View root, Object[] bindings) {
        super(component, root, 0,
                (ViewPager) bindings[4],
                (LottieAnimationView) bindings[1],
                (LottieAnimationView) bindings[3],
                (LottieAnimationView) bindings[2],
                (RelativeLayout) bindings[0],
                (CutoutViewIndicator) bindings[5]);
        // rootLayout is the base-class field that received bindings[0] in the super call above.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks the first full bind; executeBindings does no view work for it.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int localFieldId, Object variable) {
        switch (localFieldId) {
            // 8 goes to setOnboardingPage; any other id returns false.
            case 8:
                setOnboardingPage((WelcomeViewModel) variable);
                return true;
            default:
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * Only stores the model; there is no dirty bit, no notifyPropertyChanged and no requestRebind,
     * so this call refreshes nothing on screen.
     */
    public void setOnboardingPage(WelcomeViewModel viewModel1) {
        this.viewModel = viewModel1;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
