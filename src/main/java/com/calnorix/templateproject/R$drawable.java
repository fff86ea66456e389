package com.calnorix.templateproject;

/**
 * Generated drawable resource ids. The values are fixed at build time and should not be edited by
 * hand, since they must match the packaged resources.
 */
public final class R$drawable {
	public static final int facebook_icon=0x7f0200a7;
	public static final int md__category_background=0x7f0200f3;
	public static final int md__list_focused_holo=0x7f0200f4;
	public static final int md__list_longpressed_holo=0x7f0200f5;
	public static final int md__list_pressed_holo_dark=0x7f0200f6;
	public static final int md__list_selector_background_transition_holo_dark=0x7f0200f7;
	public static final int md__list_selector_disabled_holo_dark=0x7f0200f8;
	public static final int md__list_selector_holo_dark=0x7f0200f9;
	public static final int miniprogressbar=0x7f020105;
	public static final int miniprogressbar_bar=0x7f020106;
	public static final int miniprogressbar_bg=0x7f020107;
	public static final int miniprogressbar_pattern=0x7f020108;
	public static final int progress=0x7f02010f;
	public static final int progress_indicator=0x7f020112;
	public static final int progressbar=0x7f020113;
	public static final int progressbar_bar=0x7f020114;
	public static final int progressbar_bg=0x7f020115;
	public static final int progressbar_custom=0x7f020116;
	public static final int progressbar_pattern=0x7f020117;
	public static final int splash_run_percent_center=0x7f020128;
	public static final int twitter_icon=0x7f020144;
}
