/*
 * Enumerates the two values WIDTH and HEIGHT, for choosing one of two dimensions.
 */
package com.calnorix.templateproject.utils;

public enum SizeScaleType {
	WIDTH, HEIGHT 
}
