/*
 * Turns HTML strings into Spanned text for TextViews, with inline images and tappable pictures.
 * convertSpanStyles first rewrites styled span elements into font, u and strike tags, adjusting
 * colours for contrast against a given background. Html.fromHtml then asks DrawableImageGetter for
 * each image source, which decodes the file named in a "##file=" source string at a reduced sample
 * size and sizes it with imageSizer. formatHtml trims surrounding newlines and, when options
 * allow, overlays a URLSpan on each image so a tap decodes the bitmap for imageCallback. The
 * setHtml methods finish by applying the theme style through styleHelper.
 */
package app.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import app.contrast.ContrastChecker;
import app.logging.Logger2;
import app.render.HtmlImageResizer;
import app.render.StringUtils;
import app.render.TextStyler;
import app.survey.ThemeProvider;

import com.calrelor.nre.ui.widget.FieldTextView;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlTextFormatter {

    /**
     * Parses the image source strings built by buildFileSource; groups 1 to 3 are path, width and
     * height, e.g. "##file=/a.png##width=200##height=100" gives "/a.png", "200" and "100".
     */
    static final Pattern FILE_PATTERN = Pattern.compile("##file=(.*)##width=(.*)##height=(.*)");
    /**
     * Finds the first "color" in a style attribute and runs to the last semicolon after it.
     */
    static final Pattern COLOR_PATTERN = Pattern.compile("color.*;");
    /**
     * Captures the three integer channels of rgb(r, g, b); spaces are allowed around the brackets
     * and after commas.
     */
    static final Pattern RGB_PATTERN = Pattern.compile("rgb *\\( *([0-9]+), *([0-9]+), *([0-9]+) *\\)");
    /**
     * Like RGB_PATTERN with a fourth alpha group that must contain a dot, so rgba(0, 0, 0, 1) does
     * not match but rgba(0, 0, 0, 1.0) does.
     */
    static final Pattern RGBA_PATTERN = Pattern.compile("rgba *\\( *([0-9]+), *([0-9]+), *([0-9]+), *([0-9]*[.][0-9]*) *\\)");

    /**
     * These fields are set through HtmlTextFormatterInjector after construction; methods that
     * reach them before then fail with NullPointerException.
     */
    Context context;
    ImageViewer.ImageCallback imageCallback;
    TextStyler styleHelper;
    HtmlImageResizer imageSizer;
    /**
     * Held as a provider, so the current ThemeProvider is fetched on each use.
     */
    javax.inject.Provider<ThemeProvider> displayConfigProvider;
    ContrastChecker viewConfig;
    /**
     * Defaults used by fromHtml, setHtml, setFieldHtml and getDrawable2: clickable, no indent, no
     * spacing. The one instance is shared by those calls, so changing it changes all of them.
     */
    HtmlOptions defaultOptions = new HtmlOptions();

    /**
     * Picks a power-of-two sample size so the decoded image stays at least the requested size in
     * both dimensions; -1 for either size means that screen dimension. Example: a 4000x3000 image
     * with a 1000x700 request gives halves 2000x1500, the loop doubles to 2 then 4 and stops
     * because 1500/4=375 is under 700, so the image decodes at 1000x750.
     */
    private int computeSampleSize(final BitmapFactory.Options opts, int reqWidth, int reqHeight) {
        reqWidth = (reqWidth == -1) ? context.getResources().getDisplayMetrics().widthPixels : reqWidth;
        reqHeight = (reqHeight == -1) ? context.getResources().getDisplayMetrics().heightPixels : reqHeight;

        // Raw height and width of image
        final int height = opts.outHeight;
        final int width = opts.outWidth;
        int inSampleSize = 1;

        // An image already within the requested size keeps a sample size of 1.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Returns the colour as "#RRGGBB" with alpha dropped, e.g. 0x80FF0000 gives "#FF0000", unless
     * viewConfig finds too little contrast against backgroundColor, in which case viewConfig's
     * contrasting hex replaces it.
     */
    private String toColorString(int val, int backgroundColor) {
        final String color;
        if (!viewConfig.meetsContrast(val, backgroundColor)) {
            color = viewConfig.getContrastingHex(backgroundColor);
        } else {
            color = String.format("#%06X", (0xFFFFFF & val));
        }
        return color;
    }

    /**
     * Encodes a local image as the source string FILE_PATTERN reads back, e.g. /data/a.png, 200,
     * 100 gives "##file=/data/a.png##width=200##height=100".
     */
    public static String buildFileSource(final File file, final int width, final int height) {
        final StringBuilder sb = new StringBuilder();
        sb.append("##file=").append(file.getAbsolutePath());
        sb.append("##width=").append(width);
        sb.append("##height=").append(height);
        return sb.toString();
    }

    /**
     * Marks an image with no local file; decodeBitmap and loadDrawable check for this marker and
     * return null, so the image getter falls back to the default drawable.
     */
    public static String buildUnknownSource(final String url) {
        final StringBuilder sb = new StringBuilder("##file=unknown_x_image_x_file");
        sb.append("##orig_url=").append(url);
        return sb.toString();
    }

    /**
     * Mutates and returns the same Spannable: every ImageSpan gets a URLSpan over the same range
     * with the same flags, whose onClick replaces URLSpan's default link handling with a bitmap
     * handed to imageCallback.
     */
    private Spannable addLinkSpans(final Spannable s) {
        final int len = s.length();
        final ImageSpan[] spans = s.getSpans(0, len, ImageSpan.class);
        for (ImageSpan span : spans) {
            final int flags = s.getSpanFlags(span);
            final int start = s.getSpanStart(span);
            final int end = s.getSpanEnd(span);
            final String source = span.getSource();
            final URLSpan clickable = new URLSpan(source) {
                @Override
                public void onClick(final View view) {
                    // Decodes on each tap from the span's source with no current bitmap; when
                    // decoding fails the tap is silently ignored.
                    final Bitmap bmp = loadBitmap(source, null);
                    if (bmp == null) {
                        return;
                    }
                    imageCallback.onImageClicked(bmp);
                }
            };
            s.setSpan(clickable, start, end, flags);
        }
        return s;
    }

    /**
     * Rewrites each styled span so Html.fromHtml can show it: underline becomes u, line-through
     * becomes strike and a colour becomes font color, nested around the span's inner HTML, and
     * that element replaces the span. Input without "</span>" is returned unchanged, skipping the
     * Jsoup parse. backgroundColor feeds the contrast check in toColorString.
     */
    private String convertSpanStyles(String htmlString, final int backgroundColor) {
        if (!htmlString.contains("</span>")) {
            return htmlString;
        }
        final org.jsoup.nodes.Document document = org.jsoup.Jsoup.parse(htmlString);
        final org.jsoup.select.Elements spanElements = document.select("span");
        boolean loopback = false;
        for (int i = 0; i < spanElements.size(); i++) {
            final org.jsoup.nodes.Element spanElement = (org.jsoup.nodes.Element) spanElements.get(i);
            // Every span, styled or not, gets a trailing no-break space on each pass, and it is
            // copied with the inner HTML into any replacement.
            spanElement.appendText("\u00A0");
            final String styles = spanElement.attributes().get("style");
            // Spans without a style attribute stay in place as spans.
            if (StringUtils.isBlank(styles)) {
                continue;

            }
            final org.jsoup.nodes.Element underline = styles.contains("underline") ? new org.jsoup.nodes.Element(org.jsoup.parser.Tag.valueOf("u"), "") : null;
            final org.jsoup.nodes.Element strikethrough = styles.contains("line-through") ? new org.jsoup.nodes.Element(org.jsoup.parser.Tag.valueOf("strike"), "") : null;
            final org.jsoup.nodes.Element fontColor;
            final Matcher matcher = COLOR_PATTERN.matcher(styles);
            if (matcher.find()) {
                // Strips the leading "color: " (seven characters) and the trailing semicolon, e.g.
                // "color: #FF0000;" gives "#FF0000".
                final String colorstring =
                        matcher
                                .group(0)
                                .substring(
                                        7,
                                        matcher.group(0).length() - 1
                                );
                final String color;
                Integer colorval = null;
                // Only "#RRGGBB" is kept, so "#FF0000AA" is read as "#FF0000". A parse failure
                // leaves null.
                if (colorstring.startsWith("#")) {
                    final String hex = colorstring.substring(0, Math.min(7, colorstring.length()));
                    try {
                        colorval = Color.parseColor(hex);
                    } catch (IllegalArgumentException e) {
                        Logger2.warn("IllegalArgumentException, Unable to parse hex color :: " + hex);
                    }
                } else if (colorstring.startsWith("rgba")) {
                    final Matcher m = RGBA_PATTERN.matcher(colorstring);
                    if (m.find()) {
                        // Alpha is scaled from 0 to 1 up to 0 to 255 and truncated, e.g. rgba(255,
                        // 0, 0, 0.5) gives alpha 127; toColorString later drops alpha from the
                        // output.
                        colorval = Color.argb(
                                (int) (255 * Float.valueOf(m.group(4))),
                                Integer.valueOf(m.group(1)),
                                Integer.valueOf(m.group(2)),
                                Integer.valueOf(m.group(3))
                        );
                    }
                } else if (colorstring.startsWith("rgb")) {
                    final Matcher m = RGB_PATTERN.matcher(colorstring);
                    if (m.find()) {
                        colorval = Color.rgb(
                                Integer.valueOf(m.group(1)),
                                Integer.valueOf(m.group(2)),
                                Integer.valueOf(m.group(3))
                        );
                    }
                }

                // null means no format produced a value. The raw text is then used as the color and
                // a warning is logged.
                if (colorval != null) {
                    color = toColorString(colorval, backgroundColor);
                } else {
                    color = colorstring;
                    Logger2.warn("UnSupported Color format ::" + color);
                }

                final org.jsoup.nodes.Attributes attributes = new org.jsoup.nodes.Attributes();
                attributes.put(new org.jsoup.nodes.Attribute("color", color));
                fontColor = new org.jsoup.nodes.Element(org.jsoup.parser.Tag.valueOf("font"), "", attributes);
            } else {
                fontColor = null;
            }


            // Builds the nesting innermost first: strike, then u, then font, e.g. a style with
            // underline, line-through and a colour yields font around u around strike around the
            // inner HTML.
            org.jsoup.nodes.Element styleSpanElement = null;
            if (strikethrough != null) {
                strikethrough.append(spanElement.html());
                styleSpanElement = strikethrough;
            }

            if (underline != null) {
                if (styleSpanElement == null) {
                    underline.append(spanElement.html());
                } else {
                    underline.appendChild(styleSpanElement);
                }
                styleSpanElement = underline;
            }

            if (fontColor != null) {
                if (styleSpanElement == null) {
                    fontColor.append(spanElement.html());
                } else {
                    fontColor.appendChild(styleSpanElement);
                }
                styleSpanElement = fontColor;
            }

            if (styleSpanElement != null) {
                final String inner = spanElement.html();
                // Spans nested in this one were copied as new HTML, while the original inner span
                // objects still in spanElements are now detached from the document, so edits to
                // them are lost; the flag forces another full pass over the rewritten HTML to
                // reach the copies. Recursion stops once a pass replaces no span that contains
                // another span.
                if (inner.contains("</span>")) {
                    loopback = true;
                }
                spanElement.replaceWith(styleSpanElement);
            }

        }
        // Jsoup.parse wraps the input in html, head and body; only the body's inner HTML is
        // returned.
        htmlString = document.body().html();
        if (loopback) {
            htmlString = convertSpanStyles(htmlString, backgroundColor);
        }
        return htmlString;
    }

    /**
     * Deletes leading and trailing newlines from raw in place, keeping its spans, and returns the
     * same builder. Example: "\n\nabc\n" counts 2 leading and 1 trailing, leaving "abc"; an
     * all-newline text is consumed by the first loop and ends empty.
     */
    private SpannableStringBuilder trimNewlines(final SpannableStringBuilder raw) {
        String buffer = raw.toString();
        int bufMin = 0;
        int bufMax = 0;
        while (buffer.length() > 0 && buffer.startsWith("\n")) {
            buffer = buffer.substring(1);
            ++bufMin;
        }
        while (buffer.length() > 0 && buffer.endsWith("\n")) {
            buffer = buffer.substring(0, buffer.length() - 1);
            ++bufMax;
        }
        final SpannableStringBuilder raz = raw.delete(0, bufMin);
        return raz.delete(raz.length() - bufMax, raz.length());
    }

    public Spanned fromHtml(final String html) {
        // The third argument of formatHtml is the colour convertSpanStyles checks contrast
        // against; here it is filled from the current theme's getMinWidth().
        return formatHtml(html, defaultOptions, displayConfigProvider.get().getMinWidth());
    }

    public Spanned formatHtml(final String html, HtmlOptions options, int style) {
        // Span styles are rewritten into tags first, then the HTML is parsed with images resolved
        // by a DrawableImageGetter bound to these options.
        final SpannableStringBuilder ssb = (SpannableStringBuilder) Html.fromHtml(convertSpanStyles(html, style), new DrawableImageGetter(this, options), null);
        final Spannable spannable = trimNewlines(ssb);
        // Link spans are added only when options.clickable is set; otherwise images show but do
        // not respond to taps.
        return options.clickable ? addLinkSpans(spannable) : spannable;
    }

    /**
     * Decodes the file named in a FILE_PATTERN source, sampled to fit the screen; the width and
     * height in the source are not used here. Returns null for null, unknown or malformed sources
     * and when decoding fails.
     */
    public Bitmap decodeBitmap(final String source) {
        if (source == null || source.contains("unknown_x_image_x_file##orig_url=")) {
            Logger2.warn("unknown source: " + source);
            return null;
        }
        final Matcher matcher = FILE_PATTERN.matcher(source);
        if (!matcher.find()) {
            Logger2.warn("bad source: " + source);
            return null;
        }
        final String path = matcher.group(1);
        // Read the bounds first, then decode with a sample size that fits the screen
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inSampleSize = computeSampleSize(opts, -1, -1);
        opts.inJustDecodeBounds = false;
        final Bitmap bmp = BitmapFactory.decodeFile(path, opts);
        if (bmp == null) {
            Logger2.warn("null bitmap source: " + source);
        }
        return bmp;
    }

    /**
     * Resolves one image source with defaultOptions, returning the default drawable when loading
     * fails.
     */
    public Drawable getDrawable2(final String source) {
        return new DrawableImageGetter(this, defaultOptions).getDrawable(source);
    }

    /**
     * Blank input is returned as is; otherwise the HTML gets a style block that scales images to
     * the container width, inside a div carrying styleHelper's style attribute for the given font
     * style.
     */
    public String wrapHtml(String html, ThemeProvider.FontStyle style) {
        if (StringUtils.isBlank(html)) {
            return html;
        }
        StringBuilder sb = new StringBuilder("<style> img { display: block; max-width: 100%; height: auto; } </style>");
        sb.append("<div").append(styleHelper.toStyleAttribute(style)).append(">");
        sb.append(html).append("</div>");
        return sb.toString();

    }

    public Drawable getDefaultDrawable() {
        return displayConfigProvider.get().getOverlayDrawable();
    }

    /**
     * Prefers the full-size image: when source carries the size-reduced marker, the marker is
     * removed and that path decoded, with an OutOfMemoryError only logged. The given source is
     * decoded only if that yields nothing and no currentBitmap was passed; otherwise currentBitmap
     * is returned unchanged. source must not be null.
     */
    public Bitmap loadBitmap(final String source, final Bitmap currentBitmap) {
        Bitmap bitmap = null;
        if (source.contains("_5x1_SizeReduced_6z0_")) {
            final String sized = source.replace("_5x1_SizeReduced_6z0_", "");
            try {
                bitmap = decodeBitmap(sized);
            } catch (OutOfMemoryError e) {
                Logger2.warn("OutOfMemoryError - image: " + sized + " is too big to load, " +
                        "resort back to the size-reduced file");
            }
        }
        if (bitmap == null && currentBitmap == null) {
            bitmap = decodeBitmap(source);
        }
        return bitmap != null ? bitmap : currentBitmap;
    }

    public void setFieldHtml(FieldTextView textView, String html, ThemeProvider.FontStyle type) {
        setFieldHtmlWithOptions(textView, html, type, defaultOptions);
    }

    /**
     * Unlike setHtmlWithOptions, this path parses with FROM_HTML_MODE_LEGACY, keeps surrounding
     * newlines and adds link spans whatever options.clickable says. A null type sends -1 as the
     * background colour for contrast checks.
     */
    public void setFieldHtmlWithOptions(FieldTextView textView, String html, ThemeProvider.FontStyle type, HtmlOptions options) {
        if (!TextUtils.isEmpty(html)) {
            textView.setText(Html.fromHtml(convertSpanStyles(html, type != null ? type.getFontColor() : -1), Html.FROM_HTML_MODE_LEGACY, new DrawableImageGetter(this, options), null));
            addLinkSpans((Spannable) textView.getText());
        }
        // The theme style is applied even when html is empty, so the view is styled although no
        // text is set.
        styleHelper.applyStyle(textView, type, displayConfigProvider.get().getStyleFor(type));
    }

    public void setHtml(TextView textView, String html, ThemeProvider.FontStyle type) {
        setHtmlWithOptions(textView, html, type, defaultOptions);
    }

    public void setHtmlWithOptions(TextView textView, String html, ThemeProvider.FontStyle type, HtmlOptions options) {
        if (!TextUtils.isEmpty(html)) {
            // With a null type -1 is passed; otherwise the font style's colour is what span
            // colours are checked against.
            final Spanned spanned = formatHtml(html, options, type != null ? type.getFontColor() : -1);
            textView.setText(spanned);
            if (options.clickable && spanned instanceof Spanned) {
                // LinkMovementMethod is what lets the URLSpans laid over images receive taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        styleHelper.applyStyle(textView, type, displayConfigProvider.get().getStyleFor(type));
    }

    /**
     * Html.ImageGetter that turns FILE_PATTERN source strings into BitmapDrawables sized for the
     * text, with the formatter's default drawable as fallback.
     */
    static class DrawableImageGetter implements Html.ImageGetter {

        HtmlTextFormatter formatter;
        private HtmlOptions options;

        DrawableImageGetter(final HtmlTextFormatter formatter, final HtmlOptions options) {
            this.formatter = formatter;
            this.options = options;
        }

        private Drawable loadDrawable(final String source) {

            if (source == null || source.contains("unknown_x_image_x_file##orig_url=")) {
                Logger2.warn("unknown source: " + source);
                return null;
            }
            final Matcher matcher = FILE_PATTERN.matcher(source);
            if (!matcher.find()) {
                Logger2.warn("bad source: " + source);
                return null;
            }
            final String path = matcher.group(1);
            // A width or height that fails to parse stays -1, which computeSampleSize reads as the
            // screen size; the error is logged and decoding continues.
            int width = -1;
            int height = -1;
            try {
                width = Integer.parseInt(matcher.group(2));
            } catch (NumberFormatException e) {
                Logger2.error(e, "bad width source: " + source);
            }

            try {
                height = Integer.parseInt(matcher.group(3));
            } catch (NumberFormatException e) {
                Logger2.error(e, "bad height source: " + source);
            }

            // Read the bounds first, then decode with a sample size that fits the requested size
            final BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            opts.inSampleSize = formatter.computeSampleSize(opts, width, height);
            opts.inJustDecodeBounds = false;
            final Bitmap bmp = BitmapFactory.decodeFile(path, opts);
            if (bmp == null) {
                Logger2.warn("null drawable source: " + source);
                return null;
            }

            Drawable d = new BitmapDrawable(formatter.context.getResources(), bmp);
            // fitSize gets the requested and decoded sizes plus options.spacing and
            // options.indent, and its result becomes the bounds Html uses for layout.
            final HtmlImageResizer.Size size = formatter.imageSizer.fitSize(width, height, d.getIntrinsicWidth(), d.getIntrinsicHeight(), options.spacing, options.indent);
            d.setBounds(0, 0, size.width, size.height);

            return d;
        }

        @Override
        public Drawable getDrawable(final String source) {
            final Drawable drawable = loadDrawable(source);
            // Any load failure returns getDefaultDrawable(), the current theme's overlay drawable,
            // in place of null.
            return (drawable == null) ? formatter.getDefaultDrawable() : drawable;
        }
    }

    /**
     * Mutable options with fluent setters; a fresh instance is clickable with zero indent and
     * spacing.
     */
    public static class HtmlOptions {

        public boolean clickable;
        public int indent;
        public int spacing;

        public HtmlOptions() {
            this.indent = 0;
            this.spacing = 0;
            this.clickable = true;
        }

        public HtmlOptions setIndent(final int indent) {
            this.indent = indent;
            return this;
        }

        public HtmlOptions setSpacing(final int spacing) {
            this.spacing = spacing;
            return this;
        }

        public HtmlOptions setClickable(final boolean clickable) {
            this.clickable = clickable;
            return this;
        }

    }
}
