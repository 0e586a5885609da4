/*
 * Lets an item report whether a table appears in its title or description; any object that is not
 * TableAware reports false.
 */
package com.calrelor.nre.data.field;

public interface TableAware {

	enum Property {
		Title,
		Description
	}

	boolean tableInProperty(Property property);

	static boolean inProperty(Object item, Property property) {
		return item instanceof TableAware
				? ((TableAware) item).tableInProperty(property)
				: false;
	}

}
