/*
 * Static setters fill the package-private and protected fields of AbstractDocumentTheme during
 * injection. The field each setter fills is given by its assignment, which in several cases
 * differs from the setter's name.
 */
package app.contrast;

import android.content.Context;

import com.calrelor.nre.ui.activity.DocumentScreen;

public abstract class AbstractThemeInjector implements dagger.MembersInjector {
    public static void setCheckedIconProvider(AbstractDocumentTheme instance, dagger.Lazy checkedIconProvider) {
        instance.checkedIconProvider = checkedIconProvider;
    }

    /**
     * Fills dropdownIconProvider.
     */
    public static void setBorderProvider(AbstractDocumentTheme instance, dagger.Lazy BorderProvider) {
        instance.dropdownIconProvider = BorderProvider;
    }

    public static void setArrowIconProvider(AbstractDocumentTheme instance, dagger.Lazy arrowIconProvider) {
        instance.arrowIconProvider = arrowIconProvider;
    }

    /**
     * Fills textColorProvider, the ColorContrastHelper, not the style supplier.
     */
    public static void setThemeProvider(AbstractDocumentTheme instance, ColorContrastHelper themeProvider) {
        instance.textColorProvider = themeProvider;
    }

    public static void setContext(AbstractDocumentTheme instance, Context context) {
        instance.context = context;
    }

    public static void setColorProvider(AbstractDocumentTheme instance, dagger.Lazy colorProvider) {
        instance.colorProvider = colorProvider;
    }

    /**
     * Fills ratingBackgroundProvider, which backs getSelectedDrawable and getProgressDrawable.
     */
    public static void setTextColorProvider(AbstractDocumentTheme instance, dagger.Lazy textColorProvider) {
        instance.ratingBackgroundProvider = textColorProvider;
    }

    public static void setButtonIconProvider(AbstractDocumentTheme instance, dagger.Lazy buttonIconProvider) {
        instance.buttonIconProvider = buttonIconProvider;
    }

    public static void setActivity(AbstractDocumentTheme instance, DocumentScreen activity) {
        instance.activity = activity;
    }

    /**
     * Fills starIconProvider, which backs getOverlayDrawable.
     */
    public static void setBackgroundProvider(AbstractDocumentTheme instance, dagger.Lazy backgroundProvider) {
        instance.starIconProvider = backgroundProvider;
    }

    /**
     * Fills borderProvider.
     */
    public static void setRatingIconProvider(AbstractDocumentTheme instance, dagger.Lazy ratingIconProvider) {
        instance.borderProvider = ratingIconProvider;
    }

    public static void setShapeProvider(AbstractDocumentTheme instance, dagger.Lazy shapeProvider) {
        instance.shapeProvider = shapeProvider;
    }

    /**
     * Fills backgroundProvider, which backs getOptionDrawable.
     */
    public static void setStarIconProvider(AbstractDocumentTheme instance, dagger.Lazy starIconProvider) {
        instance.backgroundProvider = starIconProvider;
    }

    /**
     * Fills dividerProvider.
     */
    public static void setErrorIconProvider(AbstractDocumentTheme instance, dagger.Lazy errorIconProvider) {
        instance.dividerProvider = errorIconProvider;
    }

    /**
     * Fills errorIconProvider, which backs getIconDrawable and getBarDrawable.
     */
    public static void setDropdownIconProvider(AbstractDocumentTheme instance, dagger.Lazy dropdownIconProvider) {
        instance.errorIconProvider = dropdownIconProvider;
    }

    /**
     * Fills actionIconProvider, which backs getDropdownDrawable.
     */
    public static void setDividerProvider(AbstractDocumentTheme instance, dagger.Lazy dividerProvider) {
        instance.actionIconProvider = dividerProvider;
    }

    /**
     * Fills ratingIconProvider.
     */
    public static void setActionIconProvider(AbstractDocumentTheme instance, dagger.Lazy actionIconProvider) {
        instance.ratingIconProvider = actionIconProvider;
    }

    /**
     * Fills themeProvider, the supplier of TextStyleAdjuster builders.
     */
    public static void setThemeSupplier(AbstractDocumentTheme instance, javax.inject.Provider themeProvider) {
        instance.themeProvider = themeProvider;
    }
}
