/*
 * Regex-based detection and extraction of iframe and video tags, plus detection of table-related
 * tags, in HTML strings. findMedia runs TagScanner.scan once per pattern and returns all iframe
 * matches followed by all video matches, so the result is not in document order.
 */
package app.render;

import app.render.ImageTags.TagScanner;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaTagMatcher extends TagScanner {
    /**
     * Group 1 is the iframe opener, or \G to continue in the same tag. Group 3 captures the quote,
     * and \3 reuses it to close the value in group 4.
     */
    static final Pattern iframePattern = Pattern.compile("(<iframe\\b|(?!^)\\G)[^>]*?\\b(src|width|height)=([\"']?)((?<=\")[^\"]*|(?<=')[^']*|[^\"'\\s>]*)\\3");
    /**
     * Matches an opening tag whose name starts with table, tr, th or td, with its attributes
     * allowed to span lines.
     */
    static final Pattern tablePattern = Pattern.compile("<(table|tr|th|td)(.|\\n)*?>");
    /**
     * Two alternatives. Video attributes use groups 2 and 4 with opener group 1; source attributes
     * use groups 6 and 8 with opener group 5. Only group 1 starts a new Match in scan.
     */
    static final Pattern videoPattern = Pattern.compile("(<video\\b|(?!^)\\G)[^>]*?\\b(width|height|poster)=([\"']?)((?<=\")[^\"]*|(?<=')[^']*|[^\"'\\s>]*)\\3|(<source\\b|(?!^)\\G)[^>]*?\\b(src|type)=([\"']?)((?<=\")[^\"]*|(?<=')[^']*|[^\"'\\s>]*)\\7");

    private List matchVideoTags(String str) {
        return scan(videoPattern, str);
    }

    private List matchIframeTags(String str) {
        return scan(iframePattern, str);
    }

    public boolean hasVideoTag(String str) {
        Matcher m = videoPattern.matcher(str);
        // This pattern has 8 groups, so the result equals whether any match is found.
        return m.find() && m.groupCount() >= 8;
    }

    public boolean hasIframeTag(String str) {
        Matcher m = iframePattern.matcher(str);
        // This pattern has 4 groups, so the result equals whether any match is found.
        return m.find() && m.groupCount() >= 4;
    }

    public boolean hasTableTag(String str) {
        return tablePattern.matcher(str).find();
    }

    public List findMedia(String str) {
        List result = new ArrayList();
        result.addAll(matchIframeTags(str));
        result.addAll(matchVideoTags(str));
        return result;
    }
}
