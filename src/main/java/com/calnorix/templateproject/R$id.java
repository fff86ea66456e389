package com.calnorix.templateproject;

/**
 * Generated view ids for findViewById.
 */
public final class R$id {
	public static final int bold=0x7f0d0033;
	public static final int center=0x7f0d001a;
	public static final int child_container=0x7f0d00c7;
	public static final int italic=0x7f0d0034;
	public static final int left=0x7f0d0023;
	/**
	 * Final fields without an initializer must be assigned exactly once, in the static block
	 * below.
	 */
	public static final int mdActiveViewPosition;
	public static final int nested_frm=0x7f0d00c6;
	public static final int normal=0x7f0d000f;
	public static final int pattern;
	public static final int progress;
	public static final int right=0x7f0d0024;
	public static final int text=0x7f0d0096;
	public static final int toast_layout_root=0x7f0d011a;

	static {
		mdActiveViewPosition=0x7f0d0006;
		pattern=0x7f0d0007;
		progress=0x7f0d0008;
	}
}
