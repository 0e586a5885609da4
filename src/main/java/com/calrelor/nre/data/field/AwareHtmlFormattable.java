/*
 * Wraps an HtmlFormattable and forwards every formatting call unchanged to it, while letting tag
 * detection be reported to the HtmlAware owner. detectTag files the tag under the Title section
 * when the wrapped object is a TitleSection, and under Other otherwise.
 */
package com.calrelor.nre.data.field;

class AwareHtmlFormattable implements HtmlFormattable {

	private final HtmlAware htmlAware;
	private final HtmlFormattable wrappee;

	AwareHtmlFormattable(HtmlAware htmlAware, HtmlFormattable wrappee) {
		this.htmlAware = htmlAware;
		this.wrappee = wrappee;
	}

	/**
	 * Used when the wrapped object is an HtmlFormattable.ImageUrl, so instanceof checks on that
	 * marker still hold after wrapping.
	 */
	static class ImageUrl extends AwareHtmlFormattable implements HtmlFormattable.ImageUrl {
		ImageUrl(HtmlAware htmlAware, HtmlFormattable wrappee) {
			super(htmlAware, wrappee);
		}
	}

	void detectTag(HtmlAware.Tag tag) {
		htmlAware.detectElement(new HtmlAware.Element(
				wrappee instanceof HtmlAware.TitleSection ? HtmlAware.Section.Title : HtmlAware.Section.Other,
				tag
		));
	}

	//==== delegates

	@Override
	public String getString() {
		return wrappee.getString();
	}

	@Override
	public void setString(String string) {
		wrappee.setString(string);
	}

	@Override
	public void tableInString() {
		wrappee.tableInString();
	}

	@Override
	public boolean useFileUrl() {
		return wrappee.useFileUrl();
	}

}
