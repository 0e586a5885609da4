/*
 * Gives the title's alignment for objects that implement Capable.
 */
package com.calrelor.nre.data;

public interface TitleLayout {
    LayoutAlignment getTitleAlignment();

    interface Capable {
        TitleLayout getTitleLayout();
    }
}
