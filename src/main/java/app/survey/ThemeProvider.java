package app.survey;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ThemeProvider {

  /**
   * Implementations that do not override this return -1.
   */
  default int getMaxLines() {
    return -1;
  }

  int getAlpha();

  int getWeight();

  int getTextColor();

  String getFontName();

  Drawable getRippleDrawable();

  Drawable getThumbDrawable();

  Drawable getActiveIconDrawable();

  Drawable getOverlayDrawable();

  Drawable getBarDrawable();

  Drawable getSeparatorDrawable();

  int getDefaultColor();

  int getColorAt(int position);

  FontStyle getBodyStyle();

  /**
   * The look of a next button that may not be used yet.
   */
  default Drawable getPrevIconDrawable() {
    return getDisabledDrawable();
  }

  /**
   * Colour behind the pages of the flow.
   */
  default int getBackgroundColor() {
    return getDefaultColor();
  }

  FontStyle getDefaultStyle();

  FontStyle getPrimaryStyle();

  FontStyle getSecondaryStyle();

  FontStyle getFontStyle();

  TypefaceHolder getStyleFor(FontStyle fontStyle);

  Drawable getSelectedDrawable();

  Drawable getPressedDrawable();

  Drawable getDisabledDrawable();

  Drawable getSelectorDrawable();

  Drawable getCloseDrawable();

  int getGravity();

  int getLinkColor();

  int getNormalColor();

  int getTintColor();

  FontStyle getTitleStyle();

  int getPadding();

  FontStyle getSubtitleStyle();

  FontStyle getDisabledStyle();

  Drawable getLabelDrawable();

  FontStyle getCheckedStyle();

  /**
   * Implementations that do not override this have none (null).
   */
  default Drawable getMultiSelector() {
    return null;
  }

  FontStyle getLinkStyle();

  FontStyle getHeadingStyle();

  /**
   * Implementations that do not override this have none (null).
   */
  default FontStyle getHintStyle() {
    return null;
  }

  Drawable getProgressDrawable();

  int getProgressColor();

  /**
   * Implementations that do not override this have none (null).
   */
  default Drawable getRadioDrawable() {
    return null;
  }

  Drawable getBackIconDrawable();

  Drawable getDropdownDrawable();

  /**
   * Implementations that do not override this have none (null).
   */
  default Drawable getLeftArrowDrawable() {
    return null;
  }

  /**
   * Implementations that do not override this have none (null).
   */
  default Drawable getRightArrowDrawable() {
    return null;
  }

  int getShadowRadius();

  int getShadowColor();

  int getTextPadding();

  Drawable getBorderDrawable();

  Drawable getFocusDrawable();

  Drawable getInfoDrawable();

  Drawable getIconDrawable();

  Drawable getEditDrawable();

  int getHeight();

  Drawable getNextDrawable();

  Drawable getHeaderDrawable();

  Drawable getFooterDrawable();

  int getBorderColor();

  int getHintColor();

  Drawable getKeyDrawable();

  int getAccentColor();

  /**
   * Implementations that do not override this have none (null).
   */
  default Drawable getDividerDrawable() {
    return null;
  }

  int getDividerColor();

  FontStyle getMainStyle();

  int getTextSizeValue();

  int getTextSizeSmall();

  int getMinWidth();

  int getMaxWidth();

  /**
   * Implementations that do not override this have none (0).
   */
  default int getIconSize() {
    return 0;
  }

  /**
   * Implementations that do not override this have none (0).
   */
  default int getIconAlpha() {
    return 0;
  }

  Drawable getOptionDrawable();

  int getCheckColor();

  int getCornerRadius();

  int getBorderWidth();

  int getHintPadding();

  float getLineSpacing();

  Drawable getCheckDrawable();

  Drawable getUncheckDrawable();

  int getMinHeight();

  int getElevation();

  Drawable getBackgroundDrawable();

  int getStrokeColor();

  int getStrokeWidth();

  int getSpacing();

  int getSpacingSmall();

  Drawable getErrorDrawable();

  int getIndicatorColor();

  int getIndicatorSize();

  int getMarginStart();

  int getMarginEnd();

  FontStyle getErrorStyle();

  interface FontStyle {
    int getFontColor();

    /**
     * Integer.MIN_VALUE when the style sets no background.
     */
    default int getBackgroundColor() {
      return Integer.MIN_VALUE;
    }

    String getFontFamily();

    int getFontWeight();

    float getTextSize();

    boolean isBold();

    boolean isItalic();

    boolean isUnderlined();
  }

  interface StyleProvider {
    ThemeProvider getStyleProvider();

    /**
     * Returns null when instance does not implement StyleProvider, including a null instance,
     * since instanceof is false for null. Callers must handle null.
     */
    static ThemeProvider from(Object instance) {
      if (instance instanceof StyleProvider) {
        return ((StyleProvider) instance).getStyleProvider();
      }
      return null;
    }
  }

  /**
   * Fields are package-private and not final, so code in this package can change them after
   * construction.
   */
  class TypefaceHolder {
    Typeface typeface;
    boolean italic;
    boolean bold;

    /**
     * The constructor order is typeface, bold, italic, which differs from the field order. Passing
     * the two booleans swapped compiles silently.
     */
    public TypefaceHolder(Typeface typeface, boolean bold, boolean italic) {
      this.typeface = typeface;
      this.bold = bold;
      this.italic = italic;
    }

    public Typeface getTypeface() {
      return typeface;
    }

    public boolean isBold() {
      return bold;
    }

    public boolean isItalic() {
      return italic;
    }
  }
}
