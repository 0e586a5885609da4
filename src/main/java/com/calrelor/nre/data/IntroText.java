/*
 * Holds optional intro text; the static getText returns it for Capable objects, or null for other
 * objects or a null IntroText.
 */
package com.calrelor.nre.data;

public interface IntroText {
    String getText();

    static String getText(Object obj) {
        IntroText settings = Capable.get(obj);
        return settings != null ? settings.getText() : null;
    }

    interface Capable {
        IntroText getIntroText();

        static IntroText get(Object obj) {
            return (obj instanceof Capable) ? ((Capable) obj).getIntroText() : null;
        }
    }
}
