/*
 * Theme built from a survey's SmTheme: a style source chosen by theme version, or an empty one
 * when the theme is null, supplies color strings and styles, and parseColor turns those strings
 * into ints. Any missing or unparsable value falls back to the BaseTheme resource color or default
 * style. Each style getter builds its ResolvedTextStyle once and keeps it in its own cache field;
 * the title color is cached too, while other colors are parsed on every call. fontScaler, set by
 * FontScalerInjector, must be in place before a style that scales text is built.
 */
package app.theme3;

import android.graphics.Color;

import com.calrelor.coreext.data.model.SmTheme;

import app.di.ThemeRegistry;
import app.render.StringUtils;
import app.render.TextStyler;
import app.survey.ThemeProvider;

public class SmThemeProvider extends BaseTheme {

    private final SmTheme theme;
    private final SmThemeSource styleSource;
    private final String fontFamily;

    /**
     * Title color cache, filled by resolveTitleColor on its first call.
     */
    private Integer cachedFontColor;

    private ThemeProvider.FontStyle cachedBackgroundStyle;
    private ThemeProvider.FontStyle cachedDescriptionStyle;
    private ThemeProvider.FontStyle cachedSubtitleStyle;
    private ThemeProvider.FontStyle cachedHeaderStyle;
    private ThemeProvider.FontStyle cachedBodyStyle;
    private ThemeProvider.FontStyle cachedAnswerStyle;
    private ThemeProvider.FontStyle cachedAsteriskStyle;

    /**
     * Read only when a style's size is scaled from a theme style, and by getErrorStyle.
     */
    TextStyler fontScaler;

    public SmThemeProvider(SmTheme theme, ThemeProvider.FontStyle fontStyle) {
        super(fontStyle);
        this.theme = theme;
        styleSource = createStyleSource(theme);
        // With a theme, reads the survey page font family, so theme.styles and its surveyPage must
        // be non-null; without one, takes DefaultTheme's family.
        fontFamily = theme == null ? new DefaultTheme().getFontFamily() : theme.styles.surveyPage.fontFamily;
    }

    // Inserts a 0x99 alpha into a #RRGGBB color; other values pass through unchanged.
    private String normalizeHex(String hex) {
        if (hex != null && hex.length() == 7) {
            return hex.replace("#", "#99");
        }
        return hex;
    }

    /**
     * Tries the primary color with the 0x99 alpha inserted, then the default color the same way,
     * then the base default text color. Example: primary "#336699" becomes "#99336699" and parses;
     * a primary of "bad" fails, so the default color is tried next.
     */
    private int resolveTextColor() {
        String primaryColor = styleSource.getPrimaryColor();
        if (primaryColor == null) {
            return super.getDefaultTextColor();
        } else {
            String hex = this.normalizeHex(primaryColor);
            int primary = parseColor(hex, Integer.MIN_VALUE);
            return primary == Integer.MIN_VALUE ? parseColor(normalizeHex(styleSource.getDefaultColor()), super.getDefaultTextColor()) : primary;
        }
    }

    /**
     * Starts from the base color and, when a primary color string exists, tries it, then the
     * default color, then the base color again. Unlike resolveTextColor, no alpha is inserted. The
     * first result is kept for the object's lifetime.
     */
    private int resolveTitleColor() {
        if (cachedFontColor == null) {
            cachedFontColor = super.getBaseColor();
            String primaryColor = styleSource.getPrimaryColor();
            if (primaryColor != null) {
                cachedFontColor = parseColor(primaryColor, Integer.MIN_VALUE);
                if (cachedFontColor == Integer.MIN_VALUE) {
                    cachedFontColor = parseColor(styleSource.getDefaultColor(), super.getBaseColor());
                }
            }
        }
        return cachedFontColor;
    }

    private SmThemeSource createStyleSource(SmTheme theme) {
        if (theme == null) {
            return new EmptyStyleSource();
        }
        return theme.isThemeV3() ? new SmThemeV3Source(theme) : new SmThemeV2Source(theme);
    }

    /**
     * Blank input returns the default without logging. Strings that contain RGB after upper-casing
     * go to parseRgbaColor, and all others go to Color.parseColor, which accepts forms such as
     * #RRGGBB, #AARRGGBB and named colors. Any IllegalArgumentException, including
     * NumberFormatException from the rgba parser, is logged and yields the default.
     */
    static int parseColor(String colorString, int defaultColor) {
        if (StringUtils.isBlank(colorString)) {
            return defaultColor;
        }
        int color = defaultColor;
        try {
            String normalized = colorString.trim().toUpperCase();
            color = normalized.contains("RGB") ? parseRgbaColor(normalized) : Color.parseColor(normalized);
        } catch (IllegalArgumentException iae) {
            timber.log.Timber.e(iae, "Invalid color: %s, using fallback", colorString);
        }
        return color;
    }

    private static int parseRgbaColor(String colorString) {
        // Strips everything but digits, dots and commas, then splits on commas. Example:
        // "RGBA(255, 0, 0, 0.5)" becomes 255,0,0,0.5, which gives alpha round(127.5)=128. Alpha is
        // read only when exactly four parts exist, so five parts also get alpha 255.
        String[] components = colorString.replaceAll("[^0-9.,]", "").split(",");
        if (components.length < 3) {
            throw new IllegalArgumentException("bad rgba color: " + colorString);
        }
        int red = Integer.parseInt(components[0]);
        int green = Integer.parseInt(components[1]);
        int blue = Integer.parseInt(components[2]);
        int alpha = 255;
        if (components.length == 4) {
            alpha = (int)Math.round(255.0 * Float.parseFloat(components[3]));
        } else {
            timber.log.Timber.i("Missing alpha in rgba string: %s, assume alpha = 1.", colorString);
        }
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Built once from the background style. The page color overrides the text color, and the
     * style's background color is used, or, when blank, the DefaultTheme font color turned into a
     * #-prefixed Integer.toHexString string.
     */
    @Override
    public FontStyle getFontStyle() {
        if (cachedBackgroundStyle == null) {
            SmTheme.SmStyle style = styleSource.getBackgroundStyle();
            if (style == null) {
                cachedBackgroundStyle = super.getFontStyle();
            } else {
                int pageColor = new DefaultTheme().getFontColor();
                String valColor = !StringUtils.isBlank(style.backgroundColor) ? style.backgroundColor : "#" + Integer.toHexString(pageColor);
                cachedBackgroundStyle = new ResolvedTextStyle(style, fontScaler, false, fontFamily, Integer.MIN_VALUE, styleSource.getPageColor(), valColor);
            }
        }
        return cachedBackgroundStyle;
    }

    @Override
    public int getBackgroundColor() {
        // Without a page colour, the dark page the base theme's light text is drawn on.
        return parseColor(styleSource.getPageColor(), super.getDefaultColor());
    }

    /**
     * Returns the cached title color.
     */
    @Override
    public int getGravity() {
        return resolveTitleColor();
    }

    @Override
    public int getDefaultTextColor() {
        return resolveTextColor();
    }

    /**
     * Called from BaseTheme's constructor before theme, styleSource and fontFamily are assigned,
     * so it must not read them.
     */
    @Override
    void initTheme() {
        ThemeRegistry.Instance.getComponent().register(this);
    }

    @Override
    public FontStyle getMainStyle() {
        if (cachedDescriptionStyle == null) {
            // Reads the page description style straight from the theme instead of through the
            // style source, so it works the same for both theme versions.
            SmTheme.SmStyle style = theme == null || theme.styles == null ? null : theme.styles.pageDescription;
            cachedDescriptionStyle = style == null ? super.getMainStyle() : new ResolvedTextStyle(style, fontScaler, false, fontFamily, Integer.MIN_VALUE, styleSource.getPageDescriptionColor(), style.backgroundColor);
        }
        return cachedDescriptionStyle;
    }

    @Override
    public int getNormalColor() {
        return parseColor(styleSource.getTextColor(), super.getNormalColor());
    }

    @Override
    public FontStyle getPrimaryStyle() {
        if (cachedSubtitleStyle == null) {
            SmTheme.SmStyle style = styleSource.getSubtitleStyle();
            // Uses title-size scaling and the style's own family instead of the survey page
            // family, with the source's font color as background.
            cachedSubtitleStyle = style == null ? super.getPrimaryStyle() : new ResolvedTextStyle(style, fontScaler, true, style.fontFamily, Integer.MIN_VALUE, styleSource.getSubtitleColor(), styleSource.getFontColor());
        }
        return cachedSubtitleStyle;
    }

    @Override
    public FontStyle getSecondaryStyle() {
        return getFontStyle();
    }

    @Override
    public int getBorderColor() {
        // Answer color, falling back to the title color.
        return parseColor(styleSource.getAnswerColor(), resolveTitleColor());
    }

    @Override
    public int getDefaultColor() {
        return parseColor(styleSource.getFontColor(), super.getDefaultColor());
    }

    @Override
    public FontStyle getDefaultStyle() {
        if (cachedAnswerStyle == null) {
            SmTheme.SmStyle style = styleSource.getAnswerStyle();
            cachedAnswerStyle = style == null ? super.getDefaultStyle() : new ResolvedTextStyle(style, fontScaler, false, fontFamily, Integer.MIN_VALUE, styleSource.getAnswerTextColor(), style.backgroundColor);
        }
        return cachedAnswerStyle;
    }

    @Override
    public int getHintPadding() {
        String headerColor = styleSource.getHeaderColor();
        if (headerColor == null) {
            return super.getHintPadding();
        } else {
            int color = parseColor(headerColor, Integer.MIN_VALUE);
            // Tries the header color, then the accent color, then the base hint padding.
            return color == Integer.MIN_VALUE ? parseColor(styleSource.getAccentColor(), super.getHintPadding()) : color;
        }
    }

    @Override
    public int getStrokeColor() {
        return resolveTitleColor();
    }

    @Override
    public FontStyle getErrorStyle() {
        if (cachedAsteriskStyle == null) {
            // Also needs theme.styles.error and fontScaler, because the size is scaled from the
            // error style while the color and family come from the asterisk; background is unset,
            // and bold, italic and underline are off.
            if (theme != null && theme.styles != null && theme.styles.requiredAsterisk != null) {
                int color = parseColor(theme.styles.requiredAsterisk.color, Integer.MIN_VALUE);
                float size = fontScaler.parseFontSize(theme.styles.error.fontSize);
                cachedAsteriskStyle = new ResolvedTextStyle(color, Integer.MIN_VALUE, size, theme.styles.requiredAsterisk.fontFamily, false, false, false);
            } else {
                cachedAsteriskStyle = super.getErrorStyle();
            }
        }
        return cachedAsteriskStyle;
    }

    @Override
    public int getShadowColor() {
        return resolveTitleColor();
    }

    @Override
    public int getShadowRadius() {
        // Through BaseTheme.getStrokeWidth this also sets the stroke width.
        return resolveTextColor();
    }

    @Override
    public int getIndicatorSize() {
        return parseColor(styleSource.getFontColor(), super.getIndicatorSize());
    }

    @Override
    public FontStyle getDisabledStyle() {
        return getFontStyle();
    }

    @Override
    public FontStyle getTitleStyle() {
        return getFontStyle();
    }

    @Override
    public int getProgressColor() {
        // Fixed 0, not read from the theme.
        return 0;
    }

    @Override
    public int getElevation() {
        return resolveTitleColor();
    }

    @Override
    public int getTextSizeValue() {
        return super.getTextSizeValue();
    }

    /**
     * Along with getShadowColor, getElevation, getStrokeColor and getGravity, this returns the
     * cached title color; through BaseTheme it also sets border width and small spacing.
     */
    @Override
    public int getWeight() {
        return resolveTitleColor();
    }

    @Override
    public FontStyle getHeadingStyle() {
        // Choice style with the choice color as text color, cached in cachedBodyStyle.
        if (cachedBodyStyle == null) {
            SmTheme.SmStyle style = styleSource.getChoiceStyle();
            cachedBodyStyle = style == null ? super.getHeadingStyle() : new ResolvedTextStyle(style, fontScaler, false, fontFamily, Integer.MIN_VALUE, styleSource.getChoiceColor(), style.backgroundColor);
        }
        return cachedBodyStyle;
    }

    @Override
    public FontStyle getBodyStyle() {
        // Title style with title scaling, the accent color as text color and the font color as
        // background, cached in cachedHeaderStyle.
        if (cachedHeaderStyle == null) {
            SmTheme.SmStyle style = styleSource.getTitleStyle();
            cachedHeaderStyle = style == null ? super.getBodyStyle() : new ResolvedTextStyle(style, fontScaler, true, style.fontFamily, Integer.MIN_VALUE, styleSource.getAccentColor(), styleSource.getFontColor());
        }
        return cachedHeaderStyle;
    }
}
