package com.calrelor.coreext.data.question;

import com.calrelor.nre.data.field.ImageData;

/**
 * An image choice: its image URL and its text.
 */
class Figure implements ImageData {
    final String url;
    final String text;

    Figure(String url, String text) {
        this.url = url;
        this.text = text;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getText() {
        return text;
    }
}
