/*
 * Supplies a ThemeProvider whose int values come from app color resources, read once per id
 * through resolveColor and then cached, while each drawable getter returns null and most font
 * style getters return one default style. The context and typeface factory fields are filled from
 * outside by ThemeContextInjector: resolveColor needs context, and getStyleFor needs
 * layoutFactory. The constructor settles defaultStyle and then calls the subclass's initTheme.
 * Border width, stroke width and small spacing route through the abstract weight and shadow
 * methods, so the subclass decides those values.
 */
package app.theme3;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

import app.font.TypefaceFactory;
import app.render.StringUtils;
import com.calrelor.rewards.R;
import app.survey.ThemeProvider;

/**
 * Base ThemeProvider that resolves colors from resources and falls back to a default font style.
 */
abstract class BaseTheme implements ThemeProvider {

    /**
     * Fallback style returned by most style getters; it is non-null after construction because a
     * null argument is replaced by a DefaultTheme.
     */
    transient ThemeProvider.FontStyle defaultStyle;
    /**
     * Set from outside by ThemeContextInjector.setContext; any resolveColor cache miss before that
     * throws a NullPointerException in getThemeResources.
     */
    Context context;
    /**
     * Set by ThemeContextInjector.setLayoutFactory and read only by getStyleFor.
     */
    TypefaceFactory layoutFactory;
    /**
     * Raw map from boxed resource id to boxed resolved color; entries are only added here, so each
     * id is read from resources once per theme instance.
     */
    transient Map colorCache = new HashMap();

    /**
     * Built on the first getDefaultStyle call and reused afterwards.
     */
    transient FontStyle cachedWrappedStyle;


    public BaseTheme(ThemeProvider.FontStyle fontStyle) {
        // A null argument falls back to a DefaultTheme instance, which is then used as the font
        // style.
        defaultStyle = fontStyle == null ? new DefaultTheme() : fontStyle;
        // initTheme runs inside the base constructor, so every subclass field, final ones
        // included, is still unassigned while it runs.
        initTheme();
    }

    @Override
    public int getAccentColor() {
        return 0;
    }

    @Override
    public Drawable getActiveIconDrawable() {
        return null;
    }

    @Override
    public Drawable getBackgroundDrawable() {
        return null;
    }

    @Override
    public Drawable getBorderDrawable() {
        return null;
    }

    /**
     * Shares the hint color value.
     */
    @Override
    public int getCheckColor() {
        return getHintColor();
    }

    @Override
    public int getDividerColor() {
        return resolveColor(R.color.DIVIDER);
    }

    @Override
    public Drawable getDisabledDrawable() {
        return null;
    }

    @Override
    public Drawable getErrorDrawable() {
        return null;
    }

    @Override
    public Drawable getEditDrawable() {
        return null;
    }

    @Override
    public FontStyle getFontStyle() {
        return defaultStyle;
    }

    public int getBaseColor() {
        return resolveColor(R.color.BASE);
    }

    @Override
    public int getBackgroundColor() {
        return getBaseColor();
    }

    /**
     * Reads the same DIVIDER resource as getDividerColor unless a subclass overrides this.
     */
    public int getDefaultTextColor() {
        return resolveColor(R.color.DIVIDER);
    }

    /**
     * Returns the hint color value as the height.
     */
    @Override
    public int getHeight() {
        return getHintColor();
    }

    /**
     * Checks the cache first; on a miss it reads the color through getThemeResources and stores
     * it. Example: the first getDividerColor call reads R.color.DIVIDER from resources, and a
     * later getDividerColor or getDefaultTextColor call returns the cached int without touching
     * resources. A missing id surfaces as the exception Resources.getColor throws, and nothing is
     * cached then.
     */
    protected int resolveColor(int id) {
        Integer cached = (Integer) colorCache.get(id);
        if (cached == null) {
            int resolved = getThemeResources().getColor(id);
            colorCache.put(id, resolved);
            cached = resolved;
        }
        return cached;
    }

    @Override
    public Drawable getIconDrawable() {
        return null;
    }

    abstract void initTheme();

    @Override
    public Drawable getInfoDrawable() {
        return null;
    }

    @Override
    public Drawable getKeyDrawable() {
        return null;
    }

    @Override
    public Drawable getLabelDrawable() {
        return null;
    }

    @Override
    public FontStyle getMainStyle() {
        return defaultStyle;
    }

    @Override
    public int getNormalColor() {
        return resolveColor(R.color.NORMAL);
    }

    @Override
    public Drawable getOverlayDrawable() {
        return null;
    }

    @Override
    public int getPadding() {
        return resolveColor(R.color.PADDING);
    }

    @Override
    public FontStyle getPrimaryStyle() {
        return defaultStyle;
    }

    @Override
    public Drawable getBarDrawable() {
        return null;
    }

    /**
     * Fixed value, not read from resources.
     */
    @Override
    public float getLineSpacing() {
        return 3f;
    }

    /**
     * Returns null for a null style or a blank font family. Otherwise it needs layoutFactory
     * injected and passes isBold then isItalic.
     */
    @Override
    public TypefaceHolder getStyleFor(ThemeProvider.FontStyle style) {
        return style == null || StringUtils.isBlank(style.getFontFamily())
                ? null
                : layoutFactory.create(style.getFontFamily(), style.isBold(), style.isItalic());
    }

    @Override
    public String getFontName() {
        return null;
    }

    @Override
    public int getTextColor() {
        return 0;
    }

    /**
     * Every resource read goes through this, so overriding it changes where resolveColor gets
     * colors.
     */
    protected Resources getThemeResources() {
        return context.getResources();
    }

    @Override
    public Drawable getThumbDrawable() {
        return null;
    }

    @Override
    public int getTintColor() {
        return resolveColor(R.color.TINT);
    }

    @Override
    public int getTextPadding() {
        return resolveColor(R.color.TEXT_PADDING);
    }

    @Override
    public Drawable getSelectorDrawable() {
        return null;
    }

    /**
     * Wraps defaultStyle with the DEFAULT_STYLE color on the first call; later calls return that
     * same wrapper with the color captured then.
     */
    @Override
    public FontStyle getDefaultStyle() {
        if (cachedWrappedStyle == null) {
            int styleColor = resolveColor(R.color.DEFAULT_STYLE);
            cachedWrappedStyle = new TextStyleOverride(
                    defaultStyle,
                     styleColor
            );
        }
        return cachedWrappedStyle;
    }

    /**
     * Delegates to the subclass's getWeight.
     */
    @Override
    public int getBorderWidth() {
        return getWeight();
    }

    @Override
    public int getCornerRadius() {
        return resolveColor(R.color.CORNER);
    }

    @Override
    public FontStyle getCheckedStyle() {
        return defaultStyle;
    }

    @Override
    public int getDefaultColor() {
        return resolveColor(R.color.DEFAULT);
    }

    @Override
    public Drawable getFocusDrawable() {
        return null;
    }

    @Override
    public abstract int getWeight();

    @Override
    public Drawable getPressedDrawable() {
        return null;
    }

    @Override
    public Drawable getSelectedDrawable() {
        return null;
    }

    @Override
    public int getHintColor() {
        return resolveColor(R.color.HINT);
    }

    @Override
    public int getHintPadding() {
        return resolveColor(R.color.HINT_PADDING);
    }

    @Override
    public int getLinkColor() {
        return getHintColor();
    }

    @Override
    public FontStyle getLinkStyle() {
        return defaultStyle;
    }

    @Override
    public int getMarginStart() {
        return resolveColor(R.color.MARGIN_START);
    }

    @Override
    public int getMarginEnd() {
        return resolveColor(R.color.MARGIN_END);
    }

    @Override
    public Drawable getHeaderDrawable() {
        return null;
    }

    @Override
    public Drawable getFooterDrawable() {
        return null;
    }

    /**
     * Delegates to the subclass's getShadowRadius.
     */
    @Override
    public int getStrokeWidth() {
        return getShadowRadius();
    }

    /**
     * Returns the position argument unchanged, for example 2 gives 2.
     */
    @Override
    public int getColorAt(int position) { return position; }

    @Override
    public Drawable getRippleDrawable() {
        return null;
    }

    @Override
    public abstract int getShadowColor();

    @Override
    public abstract int getShadowRadius();

    @Override
    public FontStyle getErrorStyle() {
        return defaultStyle;
    }

    @Override
    public Drawable getCloseDrawable() {
        return null;
    }

    @Override
    public Drawable getNextDrawable() {
        return null;
    }

    @Override
    public int getIndicatorColor() {
        return resolveColor(R.color.INDICATOR);
    }

    @Override
    public int getIndicatorSize() {
        return resolveColor(R.color.INDICATOR_SIZE);
    }

    @Override
    public Drawable getBackIconDrawable() {
        return null;
    }

    @Override
    public Drawable getPrevIconDrawable() {
        return null;
    }

    @Override
    public Drawable getCheckDrawable() {
        return null;
    }

    @Override
    public Drawable getUncheckDrawable() {
        return null;
    }

    /**
     * Unlike the other style getters, returns null rather than defaultStyle.
     */
    @Override
    public FontStyle getSubtitleStyle() {
        return null;
    }

    @Override
    public int getSpacing() {
        return resolveColor(R.color.SPACING);
    }

    /**
     * Delegates to the subclass's getShadowColor.
     */
    @Override
    public int getSpacingSmall() {
        return getShadowColor();
    }

    @Override
    public int getTextSizeValue() {
        return resolveColor(R.color.TEXT_SIZE);
    }

    @Override
    public int getTextSizeSmall() {
        return resolveColor(R.color.TEXT_SIZE_SMALL);
    }

    @Override
    public FontStyle getHeadingStyle() {
        return defaultStyle;
    }

    @Override
    public FontStyle getBodyStyle() {
        return defaultStyle;
    }

    @Override
    public Drawable getDropdownDrawable() {
        return null;
    }

    @Override
    public int getAlpha() {
        return resolveColor(R.color.ALPHA);
    }

    @Override
    public Drawable getProgressDrawable() {
        return null;
    }

    @Override
    public int getMinWidth() {
        return resolveColor(R.color.MIN_WIDTH);
    }

    /**
     * Follows getDefaultTextColor, so a subclass override of that, as in SmThemeProvider, also
     * changes this value.
     */
    @Override
    public int getMaxWidth() {
        return getDefaultTextColor();
    }

    @Override
    public Drawable getSeparatorDrawable() {
        return null;
    }

    /**
     * Fixed 0, not read from resources.
     */
    @Override
    public int getMinHeight() {
        return 0;
    }

    @Override
    public Drawable getOptionDrawable() {
        return null;
    }
}
