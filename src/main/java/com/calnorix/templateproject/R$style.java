package com.calnorix.templateproject;

/**
 * Generated style ids, used when applying a theme or widget style.
 */
public final class R$style {
	public static final int MenuDrawer_Widget_Category=0x7f0900a9;
	public static final int MenuDrawer_Widget_Title=0x7f0900aa;
	public static final int RegularProgressBar=0x7f0900b9;
	public static final int Widget=0x7f0900fd;
	public static final int Widget_ProgressBar=0x7f09013f;
	public static final int Widget_ProgressBar_MiniProgressBar=0x7f090140;
	public static final int Widget_ProgressBar_RegularProgressBar=0x7f090141;
	public static final int text_marquee=0x7f090153;
	public static final int vpFull=0x7f090155;
}
