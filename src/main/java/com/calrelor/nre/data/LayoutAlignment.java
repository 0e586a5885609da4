/*
 * Horizontal alignment choices; TitleLayout uses them for the title.
 */
package com.calrelor.nre.data;

public enum LayoutAlignment {
    Left,
    Center,
    Right
}
