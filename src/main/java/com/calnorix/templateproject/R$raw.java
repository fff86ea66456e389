package com.calnorix.templateproject;

/**
 * Generated raw resource id, opened as a stream through the app's resources.
 */
public final class R$raw {
	public static final int huong_dan=0x7f060002;
}
