package com.calnorix.templateproject.fragmentbase;

/**
 * How a fragment enters the screen.
 */
public enum AnimationType {
	/**
	 * NONE means no entrance animation; the other two name the direction the fragment enters from.
	 */
	NONE, Horizontal, Vertical
}
