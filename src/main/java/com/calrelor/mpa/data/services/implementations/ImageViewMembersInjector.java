/*
 * Sets four fields on a RewardsSurveyCache from four stored providers: an HtmlImageResizer, a
 * LocaleHelper, a Context and an IconDrawableProvider. The constructor or create stores the
 * providers. Each injectMembers call then calls get on every provider, casts the result and hands
 * it to a static setter that writes one field. The untyped injectMembers(Object) casts its
 * argument first, so anything other than a RewardsSurveyCache throws ClassCastException. The
 * static setters can also be called on their own to fill a single field.
 */
package com.calrelor.mpa.data.services.implementations;

import dagger.MembersInjector;
import javax.inject.Provider;

import android.content.Context;

import com.calrelor.coreext.data.LocaleHelper;

import app.contrast.IconDrawableProvider;
import app.render.HtmlImageResizer;

public final class ImageViewMembersInjector implements MembersInjector {
    /**
     * The providers are raw types, so injectMembers casts each get result, and a provider that
     * yields the wrong type fails there with ClassCastException.
     */
    private final Provider imageTagRakerProvider;

    private final Provider localHelperProvider;

    private final Provider contextProvider;

    private final Provider imageNotAvailableDrawablesProvider;

    public ImageViewMembersInjector(Provider imageTagRakerProvider, Provider localHelperProvider, Provider contextProvider, Provider imageNotAvailableDrawablesProvider) {
        this.imageTagRakerProvider = imageTagRakerProvider;
        this.localHelperProvider = localHelperProvider;
        this.contextProvider = contextProvider;
        this.imageNotAvailableDrawablesProvider = imageNotAvailableDrawablesProvider;
    }

    public static MembersInjector create(Provider imageTagRakerProvider, Provider localHelperProvider, Provider contextProvider, Provider imageNotAvailableDrawablesProvider) {
      return new ImageViewMembersInjector(imageTagRakerProvider, localHelperProvider, contextProvider, imageNotAvailableDrawablesProvider);
    }

    @Override
    public void injectMembers(Object instance) {
        injectMembers((RewardsSurveyCache) instance);
    }

    /**
     * Fields are set in this fixed order. Each call takes whatever every provider returns at that
     * moment, so a second call can overwrite the fields with new values.
     */
    public void injectMembers(RewardsSurveyCache instance) {
        injectImageTagRaker(instance, (HtmlImageResizer) imageTagRakerProvider.get());
        injectLocalHelper(instance, (LocaleHelper) localHelperProvider.get());
        injectContext(instance, (Context) contextProvider.get());
        injectImageNotAvailableDrawables(instance, (IconDrawableProvider) imageNotAvailableDrawablesProvider.get());
    }

    public static void injectImageTagRaker(RewardsSurveyCache instance, HtmlImageResizer imageTagRaker) {
      instance.imageTagRaker = imageTagRaker;
    }

    public static void injectLocalHelper(RewardsSurveyCache instance, LocaleHelper localHelper) {
      instance.localHelper = localHelper;
    }

    public static void injectContext(RewardsSurveyCache instance, Context context) {
      instance.context = context;
    }

    public static void injectImageNotAvailableDrawables(RewardsSurveyCache instance, IconDrawableProvider imageNotAvailableDrawables) {
      instance.imageNotAvailableDrawables = imageNotAvailableDrawables;
    }
}
