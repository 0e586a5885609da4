package app.text;

/**
 * Turns a value the advanced-logic evaluator returns (JSON text) into the text piped into a
 * question: list values are joined with ", ", whole numbers lose a trailing ".0", and escaped
 * quotes are unescaped.
 */
public final class ValueConverter {

    private ValueConverter() {
    }

    public static String convert(String value) {
        if (value == null) {
            return "";
        }
        String v = value.trim();
        if (v.startsWith("[") && v.endsWith("]")) {
            StringBuilder joined = new StringBuilder();
            for (String part : v.substring(1, v.length() - 1).split(",")) {
                String item = convert(part);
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
        if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
            v = v.substring(1, v.length() - 1);
        }
        if (v.matches("-?\\d+\\.0+")) {
            v = v.substring(0, v.indexOf('.'));
        }
        return v.replace("\\\"", "\"");
    }
}
