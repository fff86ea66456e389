package com.calnorix.templateproject;

/**
 * Generated attribute ids; R$styleable arrays list these same values.
 */
public final class R$attr {
	public static final int css=0x7f01002c;
	public static final int offset=0x7f010083;
	public static final int progressIndicator=0x7f01007e;
	public static final int textAlign=0x7f010082;
	public static final int textColor=0x7f010080;
	public static final int textSize=0x7f01007f;
	public static final int textStyle=0x7f010081;
	public static final int url=0x7f01002b;
}
