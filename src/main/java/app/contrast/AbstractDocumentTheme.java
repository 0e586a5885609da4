/*
 * Supplies colors, text styles and drawables for a document screen by deriving them from a base
 * theme kept per document. getDocumentTheme reads that base theme from the current Document's tag
 * and asks the subclass's createTheme for one on first use. Most colors are then passed through
 * the injected ContrastChecker against a reference background color taken from the base theme.
 * Colors, text styles and typefaces are memoized per instance in three string-keyed maps, while
 * drawable getters call their injected builder again on every call. The injected fields, above all
 * activity, colorProvider and themeProvider, must be set before any getter runs.
 */
package app.contrast;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.survey.ThemeProvider;
import com.calrelor.rewards.R;
import com.calrelor.nre.data.Document;
import com.calrelor.nre.ui.activity.DocumentScreen;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractDocumentTheme implements ThemeProvider {
    // Cached in place of a null style so that a missing result is not resolved again.
    static final TypefaceHolder NO_STYLE = new TypefaceHolder(null, false, false);
    /**
     * Read only to look up the default selected rating icon color from resources.
     */
    protected Context context;

    /**
     * Supplies the alpha adjustment used for the disabled next-button color.
     */
    protected ColorContrastHelper textColorProvider;

    /**
     * Source of the Document that holds the base theme; it must be set before any getter that
     * reaches getDocumentTheme.
     */
    DocumentScreen activity;

    /**
     * Each style creation calls get(), casts the result to TextStyleAdjuster, then sets a base
     * style and a background before building.
     */
    protected javax.inject.Provider themeProvider;

    /**
     * Resolved to the ContrastChecker that resolveColor delegates to.
     */
    protected dagger.Lazy colorProvider;

    protected dagger.Lazy shapeProvider;

    dagger.Lazy ratingBackgroundProvider;

    dagger.Lazy backgroundProvider;

    dagger.Lazy starIconProvider;

    dagger.Lazy ratingIconProvider;

    dagger.Lazy checkedIconProvider;

    dagger.Lazy arrowIconProvider;

    dagger.Lazy buttonIconProvider;

    dagger.Lazy dropdownIconProvider;

    dagger.Lazy dividerProvider;

    dagger.Lazy errorIconProvider;

    dagger.Lazy borderProvider;

    dagger.Lazy actionIconProvider;
    /**
     * Holds every value cached through getOrCacheColor, keyed by the string each getter passes.
     */
    private final Map npsColorCache = new HashMap<String, Integer>();
    /**
     * Text styles cached through getOrCacheTextStyle; its keys are kept apart from the color
     * cache's keys.
     */
    private final Map textStyleCache = new HashMap<String, FontStyle>();
    /**
     * Typefaces cached through getOrCacheTypeface, keyed by a string built from the style's
     * attributes, with NO_STYLE recorded for a null result.
     */
    private final Map borderStyleCache = new HashMap<String, TypefaceHolder>();

    /**
     * Computes a cache value lazily; getOrCacheColor calls it only when the key is missing.
     */
    public interface ObjectSupplier {
        Object get();
    }

    /**
     * Computes a typeface for getOrCacheTypeface when the key is missing; it may return null.
     */
    protected interface StyleSupplier {
        TypefaceHolder get();
    }

    /**
     * Computes a text style for getOrCacheTextStyle when the key is missing.
     */
    public interface ObjectSupplier2 {
        Object get();
    }

    /**
     * getBorderWidth returns the reference foreground color, so the subclass's base border color
     * is adjusted against that color with no percent.
     */
    private Integer resolveNpsSelectedTextColor() {
        return resolveColor(getBorderColorBase(), getBorderWidth(), null);
    }

    private Integer resolveNpsUnselectedTextColor() {
        return resolveColor(getDocumentTheme().getTextSizeValue(), getReferenceBgColor(), null);
    }

    /**
     * Combines the subclass's getElevation value with alpha 64 through the injected helper; no
     * contrast check is applied here.
     */
    private Integer resolveNextButtonDisabledColor() {
        return textColorProvider.setAlpha(64, getElevation());
    }

    private Integer resolvePreviousButtonColor() {
        return getDocumentTheme().getTextPadding();
    }

    private Integer resolvePreviousButtonDisabledColor() {
        return getDocumentTheme().getTextSizeSmall();
    }

    private Integer resolvePreviousButtonPressedColor() {
        return getDocumentTheme().getDividerColor();
    }

    /**
     * Integer.MIN_VALUE asks for the resource default; any other position is itself used as the
     * base color. For example, getColorAt(Integer.MIN_VALUE) resolves R.color.ratingIconSelected,
     * while getColorAt(5) checks the value 5 against the reference background.
     */
    private Integer resolveRatingIconSelectedColor(int position) {
        int referenceBgColor = position == Integer.MIN_VALUE ? context.getResources().getColor(R.color.ratingIconSelected) : position;
        return resolveColor(referenceBgColor, getReferenceBgColor(), null);
    }

    private Integer resolveRatingIconUnselectedColor() {
        return resolveColor(getDocumentTheme().getAlpha(), getReferenceBgColor(), 130);
    }

    /**
     * Adjusts the reference background against itself with percent 18; getAccentColor and
     * getNormalColor both return this result.
     */
    private Integer resolveReferenceAlternateBgColor() {
        return resolveColor(getReferenceBgColor(), getReferenceBgColor(), 18);
    }

    /**
     * Most color derivations start here: many resolvers compare against this value, which is read
     * from the base theme's getIndicatorSize.
     */
    private Integer resolveReferenceBgColor() {
        return getDocumentTheme().getIndicatorSize();
    }

    private Integer resolveReferenceBorderPressedColor() {
        return resolveColor(getDocumentTheme().getShadowRadius(), getReferenceBgColor(), null);
    }

    private Integer resolveReferenceForegroundColor() {
        return resolveColor(getReferenceBgColor(), getReferenceBgColor(), null);
    }

    /**
     * Starts from the base theme's font style and adjusts it for the reference background.
     * getFontStyle, getSecondaryStyle, getSubtitleStyle and getReferenceTextSize all share this
     * cached result.
     */
    private FontStyle createReferenceTextStyle() {
        return ((TextStyleAdjuster)themeProvider.get()).setTextStyle(getDocumentTheme().getFontStyle()).setBackgroundColor(getReferenceBgColor()).buildAdjustedStyle();
    }

    /**
     * Builds on the cached reference style but uses getMaxLines() as the background;
     * getDisabledStyle and getTitleStyle return this style.
     */
    private FontStyle createReferenceTextStyleOnEditableBackground() {
        return ((TextStyleAdjuster)themeProvider.get()).setTextStyle(getReferenceTextStyle()).setBackgroundColor(getMaxLines()).buildAdjustedStyle();
    }

    private FontStyle createRequiredAsteriskTextStyle() {
        return ((TextStyleAdjuster)themeProvider.get()).setTextStyle(getDocumentTheme().getErrorStyle()).setBackgroundColor(getReferenceBgColor()).buildAdjustedStyle();
    }

    private Integer resolveToolbarBackgroundColor() {
        return getDocumentTheme().getTextColor();
    }

    /**
     * Delegated unchanged to the base theme; getStyleFor adds the caching.
     */
    private TypefaceHolder resolveTypefaceHolder(FontStyle textStyle) {
        return getDocumentTheme().getStyleFor(textStyle);
    }

    private Integer resolveArrowPreviousColor() {
        return getDocumentTheme().getPadding();
    }

    private FontStyle createErrorTextStyle() {
        return ((TextStyleAdjuster)themeProvider.get()).setTextStyle(getDocumentTheme().getDefaultStyle()).setBackgroundColor(getReferenceBgColor()).buildAdjustedStyle();
    }

    private FontStyle createFieldInputTextStyle() {
        return ((TextStyleAdjuster)themeProvider.get()).setTextStyle(getDocumentTheme().getLinkStyle()).setBackgroundColor(getMaxLines()).buildAdjustedStyle();
    }

    private FontStyle createFieldTitleTextStyle() {
        return ((TextStyleAdjuster)themeProvider.get()).setTextStyle(getDocumentTheme().getHeadingStyle()).setBackgroundColor(getReferenceBgColor()).buildAdjustedStyle();
    }

    private Integer resolveHtmlTextBackgroundColor() {
        return getDocumentTheme().getMinWidth();
    }

    private Integer resolveMaxDiffPrevNextButtonTextColor() {
        return resolveColor(getDocumentTheme().getSpacing(), getReferenceBgColor(), null);
    }

    private Integer resolveMaxDiffPrevNextDisableBackgroundColor() {
        return resolveColor(getReferenceBgColor(), getReferenceBgColor(), 9);
    }

    @Override
    public int getAccentColor() {
        return getReferenceAlternateBgColor();
    }

    @Override
    public Drawable getBackgroundDrawable() {
        // Drawables are not cached: each call invokes the lazily resolved builder again.
        return ((ShapeDrawableBuilder)shapeProvider.get()).createTintedDrawable();
    }

    @Override
    public Drawable getBorderDrawable() {
        return ((CircleCheckBuilder)arrowIconProvider.get()).createSolidStateList();
    }

    @Override
    public TypefaceHolder getStyleFor(FontStyle textStyle) {
        // A null result from the base theme is cached as NO_STYLE and returned as null, so it is
        // looked up only once per key.
        return getOrCacheTypeface(textStyle, () -> resolveTypefaceHolder(textStyle));
    }

    @Override
    public int getCheckColor() {
        return getOrCacheColor("npsSelectedTextColor", () -> resolveNpsSelectedTextColor());
    }

    @Override
    public int getDividerColor() {
        return getOrCacheColor("getPreviousButtonPressedColor", () -> resolvePreviousButtonPressedColor());
    }

    @Override
    public Drawable getDisabledDrawable() {
        return ((ShapeDrawableBuilder)shapeProvider.get()).createSolidDrawable(getBorderColorBase());
    }

    @Override
    public FontStyle getFontStyle() {
        return getReferenceTextStyle();
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public Drawable getIconDrawable() {
        return ((ButtonStateBuilder)errorIconProvider.get()).buildAltButtonState();
    }

    @Override
    public FontStyle getMainStyle() {
        // The builder chain left of :: runs on every call, because a bound method reference
        // evaluates its receiver at once; only buildAdjustedStyle waits until the key is missing.
        return getOrCacheTextStyle("blockDescriptionTextStyle",  ((TextStyleAdjuster)themeProvider.get()).setTextStyle(getDocumentTheme().getMainStyle()).setBackgroundColor(getReferenceBgColor())::buildAdjustedStyle);
    }

    @Override
    public int getNormalColor() {
        return getReferenceAlternateBgColor();
    }

    @Override
    public Drawable getOverlayDrawable() {
        return ((IconDrawableProvider)starIconProvider.get()).createIconDrawable();
    }

    @Override
    public int getPadding() {
        return getOrCacheColor("getArrowPreviousColor", () -> resolveArrowPreviousColor());
    }

    @Override
    public FontStyle getPrimaryStyle() {
        // As in getMainStyle, the receiver chain runs on each call even when the style is already
        // cached.
        return getOrCacheTextStyle("blockTitleTextStyle",  ((TextStyleAdjuster)themeProvider.get()).setTextStyle(getDocumentTheme().getPrimaryStyle()).setBackgroundColor(getReferenceBgColor())::buildAdjustedStyle);
    }

    @Override
    public Drawable getBarDrawable() {
        return ((ButtonStateBuilder)errorIconProvider.get()).buildButtonState();
    }

    protected abstract ThemeProvider createTheme(Document document);

    @Override
    public String getFontName() {
        return "video_not_available.png";
    }

    @Override
    public Drawable getSelectorDrawable() {
        return ((ShapeDrawableBuilder)shapeProvider.get()).createRoundedBackground();
    }

    @Override
    public FontStyle getSecondaryStyle() {
        return getReferenceTextStyle();
    }

    @Override
    public int getTextColor() {
        return getOrCacheColor("toolbarBackgroundColor", () -> resolveToolbarBackgroundColor());
    }

    @Override
    public int getTextPadding() {
        return getOrCacheColor("getPreviousButtonColor", () -> resolvePreviousButtonColor());
    }

    @Override
    public int getTintColor() {
        return getMaxLines();
    }

    @Override
    public float getLineSpacing() {
        return 3.0f;
    }

    @Override
    public FontStyle getDefaultStyle() {
        return getOrCacheTextStyle("errorTextStyle", () -> createErrorTextStyle());
    }

    @Override
    public int getBorderWidth() {
        return getReferenceForegroundColor();
    }

    @Override
    public int getCornerRadius() {
        return getMaxLines();
    }

    /**
     * A null from the supplier is stored but reads as a miss, so it is recomputed next time, and
     * unboxing it to int throws NullPointerException.
     */
    protected int getOrCacheColor(String key, ObjectSupplier supplier) {
        Integer value = (Integer) npsColorCache.get(key);
        if (value == null) {
            value = (Integer) supplier.get();
            npsColorCache.put(key, value);
        }
        return value;
    }

    @Override
    public Drawable getSelectedDrawable() {
        return ((CalendarTimeItemBuilder)ratingBackgroundProvider.get()).buildTimeItem();
    }

    public int getDefaultBackgroundColor() {
        return getMaxLines();
    }

    @Override
    public int getHintColor() {
        return getBorderColorBase();
    }

    public int getReferenceAlternateBgColor() {
        return getOrCacheColor("getReferenceAlternateBgColor", () -> resolveReferenceAlternateBgColor());
    }

    @Override
    public int getLinkColor() {
        return getBorderColorBase();
    }

    @Override
    public FontStyle getLinkStyle() {
        return getOrCacheTextStyle("fieldInputTextStyle", () -> createFieldInputTextStyle());
    }

    public int getReferenceBgColor() {
        return getOrCacheColor("getReferenceBgColor", () -> resolveReferenceBgColor());
    }

    @Override
    public int getMarginStart() {
        return getOrCacheColor("nextButtonDisabledColor", () -> resolveNextButtonDisabledColor());
    }

    public abstract int getBorderColorBase();

    public int getReferenceBorderPressedColor() {
        return getOrCacheColor("getReferenceBorderPressedColor", () -> resolveReferenceBorderPressedColor());
    }

    public abstract int getBorderPressedColorBase();

    @Override
    public FontStyle getErrorStyle() {
        return getOrCacheTextStyle("requiredAsteriskTextStyle", () -> createRequiredAsteriskTextStyle());
    }

    public int getReferenceForegroundColor() {
        return getOrCacheColor("getReferenceForegroundColor", () -> resolveReferenceForegroundColor());
    }

    @Override
    public Drawable getCloseDrawable() {
        return ((CheckItemBuilder)checkedIconProvider.get()).buildCheckItem();
    }

    public abstract int getBorderWidthBase();

    @Override
    public int getShadowColor() {
        return getBorderWidthBase();
    }

    @Override
    public int getShadowRadius() {
        return getReferenceBorderPressedColor();
    }

    public int getReferenceTextSize() {
        return getReferenceTextStyle().getFontWeight();
    }

    public FontStyle getReferenceTextStyle() {
        return getOrCacheTextStyle("getReferenceTextStyle", () -> createReferenceTextStyle());
    }

    @Override
    public int getIndicatorSize() {
        return getReferenceBgColor();
    }

    public FontStyle getReferenceTextStyleOnEditableBackground() {
        return getOrCacheTextStyle("getReferenceTextStyleOnEditableBackground",  () -> createReferenceTextStyleOnEditableBackground());
    }

    @Override
    public int getSpacing() {
        return getOrCacheColor("getMaxDiffPrevNextButtonTextColor", () -> resolveMaxDiffPrevNextButtonTextColor());
    }

    @Override
    public Drawable getBackIconDrawable() {
        return ((ShapeDrawableBuilder)shapeProvider.get()).createRingDrawable(getBorderWidthBase(), getBorderPressedColorBase());
    }

    @Override
    public FontStyle getDisabledStyle() {
        return getReferenceTextStyleOnEditableBackground();
    }

    /**
     * percentForAdjustment may be null, as most callers pass it; it and both colors go to
     * ContrastChecker.ensureContrast unchanged.
     */
    protected int resolveColor(int baseColor, int referenceColor, Integer percentForAdjustment) {
        return ((ContrastChecker)colorProvider.get()).ensureContrast(baseColor, referenceColor, percentForAdjustment);
    }

    @Override
    public Drawable getCheckDrawable() {
        return ((CircleCheckBuilder)arrowIconProvider.get()).createDefaultStateList();
    }

    @Override
    public Drawable getUncheckDrawable() {
        return ((CircleCheckBuilder)arrowIconProvider.get()).buildCheckCircleItem();
    }

    /**
     * Follows the same read, compute and store steps as getOrCacheColor; a null style is returned
     * as is and recomputed on the next call.
     */
    protected FontStyle getOrCacheTextStyle(String key, ObjectSupplier2 supplier) {
        FontStyle fontStyle = (FontStyle) textStyleCache.get(key);
        if (fontStyle == null) {
            fontStyle = (FontStyle) supplier.get();
            textStyleCache.put(key, fontStyle);
        }
        return fontStyle;
    }

    @Override
    public FontStyle getTitleStyle() {
        return getReferenceTextStyleOnEditableBackground();
    }

    @Override
    public FontStyle getSubtitleStyle() {
        return getReferenceTextStyle();
    }

    protected TypefaceHolder getOrCacheTypeface(FontStyle textStyle, final StyleSupplier supplier) {
        // Styles with equal family, color, weight, size and flags share one cache entry even when
        // they are different objects.
        String key;
        if (textStyle == null) {
            key = "null-textStyle";
        } else {
            String fontFamily = textStyle.getFontFamily();
            // A null family becomes an empty prefix, so the key then begins directly with the
            // color value.
            if (fontFamily == null) {
                fontFamily =  "";
            }
            StringBuilder builder = new StringBuilder(fontFamily);
            builder.append(textStyle.getFontColor()).append(textStyle.getFontWeight()).append(textStyle.getTextSize())
                    .append(textStyle.isUnderlined()).append(textStyle.isItalic()).append(textStyle.isBold());
            key = builder.toString();
        }
        TypefaceHolder cachedHolder = (TypefaceHolder) borderStyleCache.get(key);
        if (cachedHolder == null) {
            cachedHolder = supplier.get();
            // Storing NO_STYLE instead of null lets a later lookup tell a cached null from an
            // absent key, so the supplier runs once per key.
            if (cachedHolder == null) {
                cachedHolder = NO_STYLE;
            }
            borderStyleCache.put(key, cachedHolder);
        }
        // Callers never see the sentinel, because it is mapped back to null.
        return cachedHolder == NO_STYLE ? null : cachedHolder;
    }

    @Override
    public int getTextSizeValue() {
        return getOrCacheColor("npsUnselectedTextColor", () -> resolveNpsUnselectedTextColor());
    }

    @Override
    public int getTextSizeSmall() {
        return getOrCacheColor("getPreviousButtonDisabledColor", () -> resolvePreviousButtonDisabledColor());
    }

    // The document theme is created once per document and stored on it as a tag.
    protected final ThemeProvider getDocumentTheme() {
        Document document = activity.getDocument();
        ThemeProvider themeProvider = (ThemeProvider) document.getTag("DocumentUiTheme");
        // The theme lives on the Document under a fixed tag, so every instance reading the same
        // document shares one base theme, and createTheme runs only on the first call for that
        // document.
        if (themeProvider == null) {
            themeProvider = createTheme(document);
            document.setTag("DocumentUiTheme", themeProvider);
        }
        return themeProvider;
    }

    @Override
    public Drawable getDropdownDrawable() {
        return ((SwitchStateBuilder)actionIconProvider.get()).buildSwitchState();
    }

    @Override
    public int getWeight() {
        return getBorderPressedColorBase();
    }

    @Override
    public int getColorAt(int position) {
        // Each distinct position gets its own key; for example, position 3 is cached under
        // "ratingIconSelectedColor-3".
        return getOrCacheColor("ratingIconSelectedColor-" + position, () -> resolveRatingIconSelectedColor(position));
    }

    @Override
    public int getAlpha() {
        return getOrCacheColor("ratingIconUnselectedColor", () -> resolveRatingIconUnselectedColor());
    }

    @Override
    public FontStyle getHeadingStyle() {
        return getOrCacheTextStyle("fieldTitleTextStyle", () -> createFieldTitleTextStyle());
    }

    @Override
    public FontStyle getBodyStyle() {
        // The receiver chain runs on each call, as in getMainStyle.
        return getOrCacheTextStyle("documentTitleTextStyle",  ((TextStyleAdjuster)themeProvider.get()).setTextStyle(getDocumentTheme().getBodyStyle()).setBackgroundColor(getReferenceBgColor())::buildAdjustedStyle);
    }

    @Override
    public Drawable getProgressDrawable() {
        return ((CalendarTimeItemBuilder)ratingBackgroundProvider.get()).buildCalendarItem();
    }

    @Override
    public int getProgressColor() {
        return getBorderColorBase();
    }

    @Override
    public int getMinWidth() {
        return getOrCacheColor("getHtmlTextBackgroundColor", () -> resolveHtmlTextBackgroundColor());
    }

    @Override
    public abstract int getElevation();

    @Override
    public int getMinHeight() {
        return getOrCacheColor("getMaxDiffPrevNextDisableBackgroundColor", () -> resolveMaxDiffPrevNextDisableBackgroundColor());
    }

    @Override
    public Drawable getOptionDrawable() {
        return ((StateDrawableBuilder)backgroundProvider.get()).buildStateList();
    }
}
