/*
 * Gson model of a font, with Input pairing a font name with an optional variant.
 */
package com.calrelor.coreext.data.model;

public class SmFont {
    public String topLevel;
    public String file;
    public String name;
    public String variant;

	public static class Input {
		public String name;
		public String variant;

		public Input(String name, String variant) {
			this.name = name;
			this.variant = variant;
		}

		/**
		 * Leaves the variant null.
		 */
		public Input(String name) {
			this(name, null);
		}
	}
}
