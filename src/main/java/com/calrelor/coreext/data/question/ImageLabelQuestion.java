package com.calrelor.coreext.data.question;

import com.calrelor.coreext.data.model.SmQuestion;
import com.calrelor.nre.data.field.DisplayImageField;
import com.calrelor.nre.data.field.HtmlFormattable;
import com.calrelor.nre.data.field.ImageData;

import java.util.List;

import app.render.CollectionUtils;

/**
 * A presentation item that shows one image: the first heading's image, with the heading's
 * description (or its text) as the image's text.
 */
public class ImageLabelQuestion extends Question implements DisplayImageField {
    String imageUrl;
    String imageText;

    public ImageLabelQuestion(final String type) {
        super(type);
    }

    @Override
    public Question init(final SmQuestion model) {
        super.init(model);
        if (!CollectionUtils.isEmptyCollection(model.headings)) {
            SmQuestion.SmHeading heading = model.headings.get(0);
            imageUrl = heading.image != null ? heading.image.url : null;
            imageText = heading.description != null ? heading.description : heading.heading;
        }
        return this;
    }

    @Override
    public ImageData getImageData() {
        return imageUrl == null ? null : new Figure(imageUrl, imageText);
    }

    @Override
    public String getImage() {
        return imageUrl;
    }

    /**
     * The image URL is rewritten like the other image URLs of the survey (e.g. to a cached file).
     */
    @Override
    public List<HtmlFormattable> getAllHtmlFormattable() {
        List<HtmlFormattable> all = super.getAllHtmlFormattable();
        if (imageUrl != null) {
            all.add(new HtmlFormattable.ImageUrl() {
                @Override
                public String getString() {
                    return imageUrl;
                }

                @Override
                public void setString(String string) {
                    addImageTag(string, imageUrl);
                    imageUrl = string;
                }
            });
        }
        return all;
    }
}
