/*
 * Lets a field record which HTML tag kinds appear in its title or other sections, and answer
 * queries with a three-valued Boolean where null means unknown. The static helpers accept any
 * object and return null, or the unchanged list, when it is not HtmlAware. makeAware wraps each
 * formattable so that a later detectTag call on a wrapped formattable reports back to the field
 * through detectElement.
 */
package com.calrelor.nre.data.field;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public interface HtmlAware {

	enum Section {
		Title,
		Other
	}

	interface TitleSection {
	}

	enum Tag {
		Image,
		ImageUrl,
		Table,
		IFrame,
		Html5Video;
	}

	/**
	 * Holds a section and a tag, and compares by value: two Elements with the same section and tag
	 * are equal and hash alike, so they work as set or map keys.
	 */
	class Element {
		public final Section section;
		public final Tag tag;

		public Element(Section section, Tag tag) {
			this.section = section;
			this.tag = tag;
		}

		@Override
		public boolean equals(Object other) {
			if (this == other) {
				return true;
			}
			if (other == null || getClass() != other.getClass()) {
				return false;
			}
			Element element = (Element) other;
			return section == element.section && tag == element.tag;
		}

		@Override
		public int hashCode() {
			return Objects.hash(section, tag);
		}

	}

	void detectElement(Element element);

	Boolean containsElement(Element element);

	static Boolean containsElement(Object field, Element element) {
		return field instanceof HtmlAware
				? ((HtmlAware) field).containsElement(element)
				: null;
	}

	static Boolean containsAnyTag(Object field, Section section) {
		if (!(field instanceof HtmlAware)) {
			return null;
		}
		HtmlAware htmlAware = (HtmlAware) field;
		boolean gotUnknown = false;
		for (Tag tag : Tag.values()) {
			Boolean contains = htmlAware.containsElement(new Element(section, tag));
			// The first TRUE ends the loop, so one tag that is known to be present outweighs any
			// unknown ones. FALSE is returned only when every tag answers FALSE.
			if (contains == Boolean.TRUE) {
				return contains;
			}
			if (contains == null) {
				gotUnknown = true;
			}
		}
		// if any tag is unknown, the answer is unknown too
		return gotUnknown
				? null
				: Boolean.FALSE;
	}

	static void detectTag(Tag tag, HtmlFormattable formattable) {
		// A formattable that makeAware did not wrap is ignored without effect.
		if (formattable instanceof AwareHtmlFormattable) {
			((AwareHtmlFormattable) formattable).detectTag(tag);
		}
	}

	static List<HtmlFormattable> makeAware(Object field, List<HtmlFormattable> formattables) {
		if (!(field instanceof HtmlAware)) {
			return formattables;
		}
		HtmlAware htmlAware = (HtmlAware) field;
		// Builds a new list, one wrapper per formattable in the same order, and leaves the input
		// list as it was.
		List<HtmlFormattable> aware = new ArrayList<>();
		for (HtmlFormattable formattable : formattables) {
			aware.add(formattable instanceof HtmlFormattable.ImageUrl
					? new AwareHtmlFormattable.ImageUrl(htmlAware, formattable)
					: new AwareHtmlFormattable(htmlAware, formattable));
		}
		return aware;
	}

}
