/*
 * Null-handling string helpers in which blank means null or zero length, so a whitespace-only
 * string is not blank.
 */
package app.render;

public abstract class StringUtils {
    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static boolean isBlank(String str) {
        return str == null || str.length() <= 0;
    }
}
