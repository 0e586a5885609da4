package com.calrelor.coreext.data.question;

import com.calrelor.nre.data.field.ImageData;

/**
 * A choice of the mixed list that also carries its image URL (as data).
 */
class ImageStringData extends ListMixerHelper.StringData<String> implements ImageData {

    ImageStringData(String string, String optionId, String url) {
        super(string, optionId, url);
    }

    @Override
    public String getUrl() {
        return data;
    }

    @Override
    public String getText() {
        return string;
    }
}
