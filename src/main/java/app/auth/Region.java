/*
 * Two regions, each carrying a fixed integer code read through getCode.
 */
package app.auth;

public enum Region {
    US(0),
    EU(2);

    private final int code;

    Region(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
