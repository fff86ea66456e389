package com.calnorix.templateproject;

/**
 * Generated color resource ids; the values are resolved to actual colors through the app's
 * resources.
 */
public final class R$color {
	public static final int abc_search_url_text_normal=0x7f0c0001;
	public static final int abc_search_url_text_pressed=0x7f0c0002;
	public static final int abc_search_url_text_selected=0x7f0c0003;
	public static final int black=0x7f0c0016;
	public static final int black_brown=0x7f0c0017;
	public static final int blue=0x7f0c0018;
	public static final int gray=0x7f0c0058;
	public static final int gray_white=0x7f0c0059;
	public static final int green=0x7f0c005a;
	public static final int md__defaultBackground=0x7f0c0069;
	public static final int red=0x7f0c0077;
	public static final int text_cyan=0x7f0c0083;
	public static final int text_grey=0x7f0c0084;
	public static final int transparent=0x7f0c0086;
	public static final int white=0x7f0c0087;
	public static final int white_gray=0x7f0c0088;
}
