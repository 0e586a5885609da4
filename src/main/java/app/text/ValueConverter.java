/*
 * A bracketed value is split on its top-level commas by splitItems, and each item goes back
 * through convert, so each item loses its own quotes and ".0". Anything else has one pair of outer
 * quotes stripped, a ".0…" removed and \" unescaped. Trace: ["a","b,c",2.0] splits into "a", "b,c"
 * and 2.0, which convert to a, b,c and 2, giving "a, b,c, 2".
 */
package app.text;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a value the advanced-logic evaluator returns (JSON text) into the text piped into a
 * question: list values are joined with ", ", whole numbers lose a trailing ".0", and escaped
 * quotes are unescaped.
 */
public final class ValueConverter {

    private ValueConverter() {
    }

    public static String convert(String value) {
        // A null value pipes nothing rather than the text "null".
        if (value == null) {
            return "";
        }
        String v = value.trim();
        if (v.startsWith("[") && v.endsWith("]")) {
            StringBuilder joined = new StringBuilder();
            for (String part : splitItems(v.substring(1, v.length() - 1))) {
                String item = convert(part);
                // Items that convert to nothing, such as "" or the single empty part of "[]", are
                // dropped, so ["a","",3] gives "a, 3" and not "a, , 3".
                if (item.isEmpty()) {
                    continue;
                }
                if (joined.length() > 0) {
                    joined.append(", ");
                }
                joined.append(item);
            }
            return joined.toString();
        }
        // The length check keeps a lone quote from reaching substring(1, 0), which would throw.
        if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
            v = v.substring(1, v.length() - 1);
        }
        // Only zeros may follow the point: "3.00" gives "3" and "-2.0" gives "-2", while "2.5" is
        // kept.
        if (v.matches("-?\\d+\\.0+")) {
            v = v.substring(0, v.indexOf('.'));
        }
        return v.replace("\\\"", "\"");
    }

    private static List<String> splitItems(String s) {
        List<String> parts = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        boolean inQuotes = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // A backslash inside quotes is copied together with the next character, so an escaped
            // quote does not end the quoted run. The bounds check lets a trailing backslash fall
            // through as a plain character.
            if (c == '\\' && inQuotes && i + 1 < s.length()) {
                cur.append(c).append(s.charAt(++i));
                continue;
            }
            // The quote character itself is kept in the part, so that convert can strip it later.
            if (c == '"') {
                inQuotes = !inQuotes;
            }
            if (c == ',' && !inQuotes) {
                parts.add(cur.toString());
                cur.setLength(0);
            } else {
                cur.append(c);
            }
        }
        // The text after the last comma is added here, so an empty input still yields one empty
        // part.
        parts.add(cur.toString());
        return parts;
    }
}
