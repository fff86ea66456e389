package com.calnorix.templateproject;

public final class R$styleable {
	/**
	 * Attribute ids in index order: BlsWebView_url is 0 and picks 0x7f01002b (R$attr.url),
	 * BlsWebView_css is 1 and picks 0x7f01002c (R$attr.css).
	 */
	public static final int[] BlsWebView={
			0x7f01002b, 0x7f01002c
	};
	public static final int BlsWebView_css=1;
	public static final int BlsWebView_url=0;
	public static final int[] SaundProgressBar={
			0x7f01007e, 0x7f01007f, 0x7f010080, 0x7f010081,
			0x7f010082, 0x7f010083
	};
	/**
	 * Each index must match the position in SaundProgressBar: offset is 5 and picks the last
	 * element, 0x7f010083.
	 */
	public static final int SaundProgressBar_offset=5;
	public static final int SaundProgressBar_progressIndicator=0;
	public static final int SaundProgressBar_textAlign=4;
	public static final int SaundProgressBar_textColor=2;
	public static final int SaundProgressBar_textSize=1;
	public static final int SaundProgressBar_textStyle=3;
}
