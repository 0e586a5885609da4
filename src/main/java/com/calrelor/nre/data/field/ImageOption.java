/*
 * Gives access to a field's image choices. get returns null when obj is not Capable, so callers
 * must check for null.
 */
package com.calrelor.nre.data.field;

import java.util.List;

/**
 * Choices shown as images.
 */
public interface ImageOption {
    List<ImageData> getImageChoices();

    interface Capable {
        ImageOption getImageOption();
    }

    static ImageOption get(Object obj) {
        return obj instanceof Capable ? ((Capable) obj).getImageOption() : null;
    }
}
