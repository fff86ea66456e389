package com.calnorix.templateproject;

/**
 * Generated layout resource ids for inflating views.
 */
public final class R$layout {
	public static final int activity_main=0x7f03001d;
	public static final int bls_main_page=0x7f030023;
	public static final int layout_nested=0x7f030034;
	public static final int layout_page_v2=0x7f030035;
	/**
	 * Assigned once in the static block below.
	 */
	public static final int menu_row_category;
	public static final int menu_row_item;
	public static final int toast=0x7f030063;

	static {
		menu_row_category=0x7f030040;
		menu_row_item=0x7f030041;
	}
}
