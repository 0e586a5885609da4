/*
 * A field that supplies an image; its tag comes from ImageData when present, else from the
 * deprecated getImage string.
 */
package com.calrelor.nre.data.field;

public interface DisplayImageField extends Field {

	ImageData getImageData();

	@Deprecated
	String getImage();

	default String getImageTag() {
		ImageData data = getImageData();
		return data != null ? data.tag() : getImage();
	}

}
