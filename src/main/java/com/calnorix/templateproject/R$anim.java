package com.calnorix.templateproject;

/**
 * Generated animation resource ids, used as constants when starting transitions.
 */
public final class R$anim {
	public static final int enter_from_left=0x7f04000a;
	public static final int enter_from_right=0x7f04000b;
	public static final int exit_to_left=0x7f04000c;
	public static final int exit_to_right=0x7f04000d;
	public static final int slide_in_from_bottom=0x7f04000e;
	public static final int slide_in_from_top=0x7f04000f;
	public static final int slide_out_to_bottom=0x7f040010;
	public static final int slide_out_to_top=0x7f040011;
}
