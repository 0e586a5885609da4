/*
 * Describes where a document logo sits relative to the title and how large it is drawn; the older
 * alignment getter and its enum remain but are deprecated.
 */
package com.calrelor.nre.data;

public interface LogoLayout {
    // Legacy fallback alignment.
    @Deprecated
    Alignment getLogoAlignment();

    Position getLogoPosition();
    Size getLogoSize();

    interface Capable {
        LogoLayout getLogoLayout();
    }

    @Deprecated
    enum Alignment {
        Left,
        Center,
        Right
    }

    enum Position {
        AboveTitle,
        BelowTitle,
        LeftOfTitle,
        AboveTitleLeft,
        AboveTitleRight,
        AboveTitleCenter,

    }

    enum Size {
        Small,
        Medium,
        Large,
        Actual,
    }
}
