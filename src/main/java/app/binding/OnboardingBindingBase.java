/*
 * Abstract binding base for an onboarding screen. It holds a view pager, a page indicator, three
 * Lottie animation views and the root layout, all public final, plus a protected WelcomeViewModel
 * field left for a subclass to set. The constructor only calls ViewDataBinding's constructor and
 * stores each view.
 */
package app.binding;

import android.view.View;

import com.fuzz.indicator.CutoutViewIndicator;
import com.calrelor.mpa.flow.onboarding.WelcomeViewModel;

public abstract class OnboardingBindingBase extends androidx.databinding.ViewDataBinding {

    // views
    public final android.widget.RelativeLayout rootLayout;
    public final androidx.viewpager.widget.ViewPager contentViewPager;
    public final CutoutViewIndicator indicator;
    public final com.airbnb.lottie.LottieAnimationView firstAnimation;
    public final com.airbnb.lottie.LottieAnimationView thirdAnimation;
    public final com.airbnb.lottie.LottieAnimationView secondAnimation;
    // fields
    protected WelcomeViewModel viewModel;

    /**
     * Parameter order (pager, the three animations, root layout, indicator) is not the field
     * order, so callers must follow this signature; a null argument stays null.
     */
    protected OnboardingBindingBase(Object bindingComponent, View root, int localFieldCount
           , androidx.viewpager.widget.ViewPager contentViewPager
           , com.airbnb.lottie.LottieAnimationView firstAnimation
           , com.airbnb.lottie.LottieAnimationView secondAnimation
           , com.airbnb.lottie.LottieAnimationView thirdAnimation
           , android.widget.RelativeLayout rootLayout
           , CutoutViewIndicator indicator
          ) {
        super(bindingComponent, root, localFieldCount);
        this.contentViewPager = contentViewPager;
        this.firstAnimation = firstAnimation;
        this.secondAnimation = secondAnimation;
        this.thirdAnimation = thirdAnimation;
        this.rootLayout = rootLayout;
        this.indicator = indicator;
    }

}
