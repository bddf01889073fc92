/*
 * Parses the stored color string on every call; an unparsable value throws.
 */
package com.fennovo.settings;

import android.graphics.Color;

public class StyleLogin extends Setting {
	
	private String aBackgroundColor;

	/**
	 * @return the backgroundColor
	 */
	public int getBackgroundColor() {
		return Color.parseColor(aBackgroundColor);
	}
}
