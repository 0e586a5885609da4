/*
 * Turns theme font settings into Android text styling and inline HTML style attributes, and clamps
 * configured text sizes to ranges that depend on screen size. Integer.MIN_VALUE, as int or float,
 * marks a missing size or color, and both toStyleAttribute and applyStyle skip it. The maximum
 * content width is worked out once from the display width and resource padding, then reused.
 * context must be injected before any method that reads resources.
 */
package app.render;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.widget.TextView;

import com.calrelor.rewards.R;
import app.survey.ThemeProvider.FontStyle;
import app.survey.ThemeProvider.TypefaceHolder;

public class TextStyler {
    Context context;
    /**
     * -1 means the width has not been computed yet.
     */
    private int maxWidthPx = -1;

    /**
     * Also holds for negatives: -4 % 2 is 0, so -4 counts as even.
     */
    public boolean isEven(int i) {
        return i % 2 == 0;
    }

    // Integer.MIN_VALUE as a float marks a missing or unparsable size
    private float parseSize(String sizeString, int minLarge, int maxLarge, int minSmall, int maxSmall) {
        // The LARGE_SCREEN resource decides which clamp range applies.
        boolean isLarge = this.context.getResources().getBoolean(R.bool.LARGE_SCREEN);
        float size = -2.14748365E9f;
        if (!StringUtils.isBlank(sizeString)) {
            try {
                // Every "px" is stripped before parsing, so "16px" gives 16, while "16.5" fails
                // and leaves the missing-size marker.
                size = (float) Integer.parseInt(sizeString.replaceAll("px", ""));
                // Example for parseFontSize on a small screen: 30 clamps to 20, 8 clamps to 12,
                // and 16 stays 16.
                if (isLarge) {
                    if (size < ((float) minLarge)) {
                        size = (float) minLarge;
                    } else if (size > ((float) maxLarge)) {
                        size = (float) maxLarge;
                    }
                } else if (size < ((float) minSmall)) {
                    size = (float) minSmall;
                } else if (size > ((float) maxSmall)) {
                    size = (float) maxSmall;
                }
            } catch (NumberFormatException e) {
                size = -2.14748365E9f;
            }
        }
        return size;
    }

    public float parseFontSize(String str) {
        // Large screens allow 12 to 24, other screens 12 to 20.
        return parseSize(str, 12, 24, 12, 20);
    }

    public float parseTitleSize(String str) {
        // Titles allow 18 to 24 on large screens, 18 to 20 otherwise.
        return parseSize(str, 18, 24, 18, 20);
    }

    public synchronized int getMaxWidthPx() {
        // Computed on the first call and reused; synchronized so concurrent first calls do not
        // both compute it.
        if (this.maxWidthPx == -1) {
            Resources r = this.context.getResources();
            int innerMargin = r.getDimensionPixelSize(R.dimen.PADDING_LEFT) + r.getDimensionPixelSize(R.dimen.PADDING_RIGHT);
            // Uses the whole system display width, not this context's window. For example, a width
            // of 1080 with padding of 16 on each side gives 1026 - 32 = 994.
            this.maxWidthPx = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.95) - innerMargin;
        }
        return this.maxWidthPx;
    }

    public String toStyleAttribute(FontStyle fontStyle) {
        // A null style yields an empty string, so no attribute is emitted.
        if (fontStyle == null) {
            return "";
        }
        // The alpha byte is dropped and the RGB part padded to six digits, so 0xFF336699 gives
        // "336699".
        String textColor = "color:#" + Integer.toHexString((fontStyle.getFontColor() & 0xFFFFFF) | 0x1000000).substring(1) + ";";
        String backgroundColor = "background-color:#" + Integer.toHexString((fontStyle.getBackgroundColor() & 0xFFFFFF) | 0x1000000).substring(1) + ";";
        String textSize = "font-size:" + fontStyle.getTextSize() + "px;";
        StringBuilder result = new StringBuilder();
        // The leading space lets the result go straight after a tag name.
        result.append(" style=\"");
        result.append(textSize);
        // Integer.MIN_VALUE means no color was set, so the declaration is left out; background
        // color follows the same rule.
        if (fontStyle.getFontColor() != Integer.MIN_VALUE) {
            result.append(textColor);
        }
        if (fontStyle.getBackgroundColor() != Integer.MIN_VALUE) {
            result.append(backgroundColor);
        }
        if (fontStyle.isBold()) {
            result.append("font-weight:bold;");
        }
        if (fontStyle.isItalic()) {
            result.append("font-style:italic;");
        }
        if (fontStyle.isUnderlined()) {
            result.append("text-decoration:underline;");
        }
        result.append("\"");
        return result.toString();
    }


    /**
     * Applies size, color, bold, italic and underline from style to view. With a default typeface
     * holder, only the styles that holder's font lacks are requested on top of it.
     */
    public void applyStyle(TextView view, FontStyle style, TypefaceHolder defaultHolder) {
        if (style != null) {
            float textSize = style.getTextSize();
            // Compares against the same float marker that parseSize returns for a missing size.
            if (textSize != -2.14748365E9f) {
                view.setTextSize(textSize);
            }
            int textColor = style.getFontColor();
            if (textColor != Integer.MIN_VALUE) {
                view.setTextColor(textColor);
            }
            boolean bold = style.isBold();
            boolean italic = style.isItalic();
            Typeface typeface = view.getTypeface();
            // Starts as BOLD_ITALIC; the branches below lower it to what is still needed.
            int typefaceStyle = Typeface.BOLD_ITALIC;
            // Ends up true whenever italic is asked for, except italic without bold when the
            // default holder is already italic; a true value appends one space to the view's text.
            boolean appendSpace = false;
            if (defaultHolder != null) {
                typeface = defaultHolder.getTypeface();
                // Example: bold and italic requested, holder bold but not italic: only ITALIC is
                // added on top of the holder's typeface.
                if (bold && italic) {
                    if (!defaultHolder.isBold() && !defaultHolder.isItalic()) {
                        appendSpace = true;
                    } else if (!defaultHolder.isBold()) {
                        typefaceStyle = Typeface.BOLD;
                        appendSpace = true;
                    } else {
                        if (!defaultHolder.isItalic()) {
                            typefaceStyle = Typeface.ITALIC;
                        } else {
                            typefaceStyle = Typeface.NORMAL;
                        }
                        appendSpace = true;
                    }
                } else if (!bold || defaultHolder.isBold()) {
                    if (italic && !defaultHolder.isItalic()) {
                        typefaceStyle = Typeface.ITALIC;
                        appendSpace = true;
                    } else {
                        typefaceStyle = Typeface.NORMAL;
                    }
                } else {
                    // Bold requested without italic, and the holder is not bold: add BOLD only.
                    typefaceStyle = Typeface.BOLD;
                }
            } else if (bold && italic) {
                appendSpace = true;
            } else if (!bold) {
                if (italic) {
                    typefaceStyle = Typeface.ITALIC;
                    appendSpace = true;
                } else {
                    typefaceStyle = Typeface.NORMAL;
                }
            } else {
                typefaceStyle = Typeface.BOLD;
            }
            view.setTypeface(typeface, typefaceStyle);
            if (appendSpace) {
                view.append(" ");
            }
            if (style.isUnderlined()) {
                // OR-ing keeps the view's other paint flags; a style without underline leaves any
                // earlier underline in place.
                view.setPaintFlags(view.getPaintFlags() | 8);
            }
        }
    }
}
