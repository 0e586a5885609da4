/*
 * An image source, given as a URL plus text, that ImageTags turns into an image tag.
 */
package com.calrelor.nre.data.field;

import app.render.ImageTags;

public interface ImageData {

	String getUrl();

	String getText();

	default String tag() {
		return ImageTags.imageTag(getUrl(), getText());
	}

}
