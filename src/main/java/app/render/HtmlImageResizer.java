package app.render;

import android.content.Context;

import com.calrelor.nre.data.field.HtmlAware;
import com.calrelor.nre.data.field.HtmlFormattable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.render.ImageTags.Match;
import io.reactivex.Observable;

/**
 * Rakes the images out of a survey's HTML before it is shown: every image of every formattable
 * (img tags, and the whole string of an image-URL formattable) is downloaded into the survey's
 * image cache and its source rewritten to the local file, in the form HtmlTextFormatter's image
 * getter reads ("##file=path##width=w##height=h"), or as a file URL for formattables shown in a
 * web view. The tags found are reported to each formattable's owner (HtmlAware). Also fits a
 * loaded image into the text's width.
 */
public class HtmlImageResizer extends ImageTags.TagScanner {
    static final Pattern imgPattern = Pattern.compile("(<img\\b|(?!^)\\G)[^>]*?\\b(src|width|height)=([\"']?)((?<=\")[^\"]*|(?<=')[^']*|[^\"'\\s>]*)\\3");
    static final String UNKNOWN_FILE = "unknown_x_image_x_file##orig_url=";

    final Context context;
    final ImageLoader loader;
    final MediaTagMatcher mediaTagMatcher = new MediaTagMatcher();

    public HtmlImageResizer(Context context, ImageLoader loader) {
        this.context = context;
        this.loader = loader;
    }

    public static class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public List<Match> findImages(String str) {
        return scan(imgPattern, str);
    }

    /**
     * Emits once every image has been loaded (from the cache when already there) and every
     * string rewritten; the list holds the rewritten strings in the given order.
     */
    public Observable<List<String>> process(List<HtmlFormattable> formattables, ImageCache cache) {
        List<Observable<String>> rewrites = new ArrayList<>();
        for (HtmlFormattable formattable : formattables) {
            String string = formattable.getString();
            if (string == null) {
                continue;
            }
            detectTags(formattable, string);
            if (formattable instanceof HtmlFormattable.ImageUrl) {
                Match whole = new Match(string, "", "", -1, -1, 0, string.length());
                rewrites.add(rewrite(formattable, string, listOf(new HtmlImageRequest(whole, formattable)), cache));
                continue;
            }
            List<HtmlImageRequest> requests = new ArrayList<>();
            for (Match match : findImages(string)) {
                requests.add(new HtmlImageRequest(match, formattable));
            }
            if (!requests.isEmpty()) {
                rewrites.add(rewrite(formattable, string, requests, cache));
            }
        }
        if (rewrites.isEmpty()) {
            return Observable.just(new ArrayList<>());
        }
        return Observable.concat(rewrites).toList().toObservable();
    }

    private static List<HtmlImageRequest> listOf(HtmlImageRequest request) {
        List<HtmlImageRequest> list = new ArrayList<>();
        list.add(request);
        return list;
    }

    private void detectTags(HtmlFormattable formattable, String string) {
        if (formattable instanceof HtmlFormattable.ImageUrl) {
            HtmlAware.detectTag(HtmlAware.Tag.ImageUrl, formattable);
        } else if (!findImages(string).isEmpty()) {
            HtmlAware.detectTag(HtmlAware.Tag.Image, formattable);
        }
        if (mediaTagMatcher.hasTableTag(string)) {
            HtmlAware.detectTag(HtmlAware.Tag.Table, formattable);
            formattable.tableInString();
        }
        if (mediaTagMatcher.hasIframeTag(string)) {
            HtmlAware.detectTag(HtmlAware.Tag.IFrame, formattable);
        }
        if (mediaTagMatcher.hasVideoTag(string)) {
            HtmlAware.detectTag(HtmlAware.Tag.Html5Video, formattable);
        }
    }

    /**
     * Loads the requests one after another, then replaces each image source from the end of the
     * string backwards, so earlier indices stay valid.
     */
    private Observable<String> rewrite(HtmlFormattable formattable, String string, List<HtmlImageRequest> requests, ImageCache cache) {
        List<Observable> loads = new ArrayList<>();
        for (HtmlImageRequest request : requests) {
            loads.add(loader.load(request, cache));
        }
        return Observable.concat((List) loads).toList().toObservable().map(paths -> {
            StringBuilder result = new StringBuilder(string);
            for (int i = requests.size() - 1; i >= 0; i--) {
                HtmlImageRequest request = requests.get(i);
                String path = (String) ((List) paths).get(i);
                String source = path == null || path.isEmpty() ? UNKNOWN_FILE + request.url
                        : request.useFileUrl ? "file://" + path
                        : "##file=" + path + "##width=" + request.widthPx + "##height=" + request.heightPx;
                if (formattable instanceof HtmlFormattable.ImageUrl) {
                    result.replace(0, result.length(), source);
                } else {
                    int at = result.indexOf(request.url, request.startIndex);
                    if (at >= 0) {
                        result.replace(at, at + request.url.length(), source);
                    }
                }
            }
            String rewritten = result.toString();
            formattable.setString(rewritten);
            return rewritten;
        });
    }

    /**
     * The tag's size when it gives one (the other side kept in proportion), else the image's own
     * size, shrunk in proportion to fit the screen width less the spacing on both sides and the
     * indent.
     */
    public Size fitSize(int width, int height, int intrinsicWidth, int intrinsicHeight, int spacing, int indent) {
        int w = intrinsicWidth;
        int h = intrinsicHeight;
        if (width > 0 && height > 0) {
            w = width;
            h = height;
        } else if (width > 0 && intrinsicWidth > 0) {
            h = Math.round(intrinsicHeight * (width / (float) intrinsicWidth));
            w = width;
        } else if (height > 0 && intrinsicHeight > 0) {
            w = Math.round(intrinsicWidth * (height / (float) intrinsicHeight));
            h = height;
        }
        int maxWidth = context.getResources().getDisplayMetrics().widthPixels - 2 * spacing - indent;
        if (maxWidth > 0 && w > maxWidth) {
            h = Math.round(h * (maxWidth / (float) w));
            w = maxWidth;
        }
        return new Size(w, h);
    }
}
