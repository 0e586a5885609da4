/*
 * Finds media tags in an HTML string and builds simple img tags. TagScanner.scan walks successive
 * regex matches, each covering one attribute, and groups them into one Match per tag. A match with
 * a non-empty first group opens a new tag and flushes the one built so far. Each finished tag
 * records its src, sizes, type and poster, plus a span from the tag's start to just past its
 * closing '>'. Sizes stay -1 when missing or unparsable.
 */
package app.render;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.logging.Logger2;

public abstract class ImageTags {
    public static class Match {
        public final int endIndex;
        public final int height;
        public final String poster;
        public final int startIndex;
        public final String type;
        public final String url;
        public final int width;

        /**
         * Only url is set; type and poster are empty, and all sizes and offsets are -1.
         */
        Match(String url) {
            this(url, "", "", -1, -1, -1, -1);
        }

        Match(String url, String type, String poster, int width, int height, int startIndex, int endIndex) {
            this.url = url;
            this.type = type;
            this.poster = poster;
            this.width = width;
            this.height = height;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
        }

        @Override
        public String toString() {
            return "Match{url='" + this.url + "', type=" + this.type + ", poster]=" + this.poster + ", width=" + this.width + ", height=" + this.height + ", startIndex=" + this.startIndex + ", endIndex=" + this.endIndex + '}';
        }
    }

    public static abstract class TagScanner {
        /**
         * Returns the index of the first '>' at or after startIndex, or -1. scan passes the end of
         * the last attribute match, so the search starts inside the tag.
         */
        int findTagEnd(String str, int startIndex) {
            for (int i = startIndex; i < str.length(); i++) {
                if (str.charAt(i) == '>') {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Returns the parsed int, or -1 after logging when the value is not a plain integer;
         * "100px" and a null value both give -1.
         */
        int parseSize(String attr, String value, String str) {
            int size = -1;
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                Logger2.error(e, "bad image tag: " + attr + ": " + value + ", string: " + str);
                return size;
            }
        }

        /**
         * The pattern must put the tag opener in group 1, the attribute name in group 2 and its
         * value in group 4. A pattern with eight or more groups also supplies a second attribute
         * in groups 6 and 8.
         */
        protected List scan(Pattern pattern, String str) {
            List list = new ArrayList();
            Matcher m = pattern.matcher(str);
            int startIndex = -1;
            int endIndex = -1;
            int width = -1;
            int height = -1;
            String url = null;
            String type = "";
            String poster = "";
            // Each find matches one attribute; the \G alternative lets the next match continue
            // inside the same tag.
            while (m.find()) {
                String start = m.group(1);
                // A non-empty group 1 means this match opened a new tag, so the tag built so far
                // is emitted before the state is reset.
                if (!(start == null || start.isEmpty())) {
                    // Tags that had no src are dropped.
                    if (url != null) {
                        int matchEnd = findTagEnd(str, endIndex);
                        if (matchEnd != -1) {
                            // Steps past '>' so the end is exclusive; for <iframe src='a'> at
                            // offset 0 this yields start 0 and end 16. With no '>', -1 is kept.
                            matchEnd++;
                        }
                        list.add(new Match(url, type, poster, width, height, startIndex, matchEnd));
                    }
                    // Position, sizes, url, type and poster are reset here for the next tag.
                    startIndex = m.start();
                    endIndex = -1;
                    width = -1;
                    height = -1;
                    url = null;
                    type = "";
                    poster = "";
                }
                String attr = m.group(2);
                String value = m.group(4);
                if ("src".equals(attr)) {
                    url = value;
                } else if ("width".equals(attr)) {
                    width = parseSize(attr, value, str);
                } else if ("height".equals(attr)) {
                    height = parseSize(attr, value, str);
                } else if ("poster".equals(attr)) {
                    poster = value;
                }
                // groupCount belongs to the pattern, not to this match. For the video pattern,
                // groups 6 and 8 are read on every match and are null when the source alternative
                // did not match. A source opener sits in group 5, never group 1, so its attributes
                // join the Match of the preceding video tag.
                if (m.groupCount() >= 8) {
                    String attr2 = m.group(6);
                    String value2 = m.group(8);
                    if ("src".equals(attr2)) {
                        url = value2;
                    } else if ("type".equals(attr2)) {
                        type = value2;
                    }
                }
                int end = m.end();
                // Keeps the furthest attribute end seen for the current tag, where findTagEnd
                // later starts looking.
                if (end > endIndex) {
                    endIndex = end;
                }
            }
            // The last tag has no following opener to flush it, so it is emitted here.
            if (url != null) {
                int end2 = findTagEnd(str, endIndex);
                if (end2 != -1) {
                    end2++;
                }
                list.add(new Match(url, type, poster, width, height, startIndex, end2));
            }
            return list;
        }
    }

    /**
     * The URL and name are inserted as given, e.g. "a.png" and "Cat" give <img
     * src='a.png'/><br>Cat; a blank name omits the break.
     */
    public static String imageTag(String url, String name) {
        StringBuilder builder = new StringBuilder();
        builder.append("<img src='");
        builder.append(url);
        builder.append("'/>");
        if (!StringUtils.isBlank(name)) {
            builder.append("<br>");
            builder.append(name);
        }
        return builder.toString();
    }
}
