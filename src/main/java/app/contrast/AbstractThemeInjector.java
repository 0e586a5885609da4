package app.contrast;

import android.content.Context;

import com.calrelor.nre.ui.activity.DocumentScreen;

/**
 * Static setters that fill AbstractDocumentTheme's fields after construction. Until a field is set
 * it is null, and any getter that reads it throws NullPointerException.
 */
public abstract class AbstractThemeInjector implements am.b_2 {
    public static void setCheckedIconProvider(AbstractDocumentTheme instance, am.a_2 checkedIconProvider) {
        instance.checkedIconProvider = checkedIconProvider;
    }

    public static void setBorderProvider(AbstractDocumentTheme instance, am.a_2 BorderProvider) {
        instance.dropdownIconProvider = BorderProvider;
    }

    public static void setArrowIconProvider(AbstractDocumentTheme instance, am.a_2 arrowIconProvider) {
        instance.arrowIconProvider = arrowIconProvider;
    }

    /**
     * Fills textColorProvider, which resolveNextButtonDisabledColor reads.
     */
    public static void setThemeProvider(AbstractDocumentTheme instance, ColorContrastHelper themeProvider) {
        instance.textColorProvider = themeProvider;
    }

    /**
     * Read only when getColorAt gets Integer.MIN_VALUE and loads a color resource.
     */
    public static void setContext(AbstractDocumentTheme instance, Context context) {
        instance.context = context;
    }

    /**
     * Every resolveColor call goes through this provider.
     */
    public static void setColorProvider(AbstractDocumentTheme instance, am.a_2 colorProvider) {
        instance.colorProvider = colorProvider;
    }

    public static void setTextColorProvider(AbstractDocumentTheme instance, am.a_2 textColorProvider) {
        instance.ratingBackgroundProvider = textColorProvider;
    }

    public static void setButtonIconProvider(AbstractDocumentTheme instance, am.a_2 buttonIconProvider) {
        instance.buttonIconProvider = buttonIconProvider;
    }

    /**
     * Required by every getter that reaches getDocumentTheme.
     */
    public static void setActivity(AbstractDocumentTheme instance, DocumentScreen activity) {
        instance.activity = activity;
    }

    public static void setBackgroundProvider(AbstractDocumentTheme instance, am.a_2 backgroundProvider) {
        instance.starIconProvider = backgroundProvider;
    }

    public static void setRatingIconProvider(AbstractDocumentTheme instance, am.a_2 ratingIconProvider) {
        instance.borderProvider = ratingIconProvider;
    }

    public static void setShapeProvider(AbstractDocumentTheme instance, am.a_2 shapeProvider) {
        instance.shapeProvider = shapeProvider;
    }

    public static void setStarIconProvider(AbstractDocumentTheme instance, am.a_2 starIconProvider) {
        instance.backgroundProvider = starIconProvider;
    }

    public static void setErrorIconProvider(AbstractDocumentTheme instance, am.a_2 errorIconProvider) {
        instance.dividerProvider = errorIconProvider;
    }

    public static void setDropdownIconProvider(AbstractDocumentTheme instance, am.a_2 dropdownIconProvider) {
        instance.errorIconProvider = dropdownIconProvider;
    }

    public static void setDividerProvider(AbstractDocumentTheme instance, am.a_2 dividerProvider) {
        instance.actionIconProvider = dividerProvider;
    }

    public static void setActionIconProvider(AbstractDocumentTheme instance, am.a_2 actionIconProvider) {
        instance.ratingIconProvider = actionIconProvider;
    }

    /**
     * Each text-style getter takes a new adjuster from this supplier.
     */
    public static void setThemeSupplier(AbstractDocumentTheme instance, fn.a_2 themeProvider) {
        instance.themeProvider = themeProvider;
    }
}
