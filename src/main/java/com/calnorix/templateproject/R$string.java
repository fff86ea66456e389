package com.calnorix.templateproject;

/**
 * Generated string resource ids. Pass them to getString or a Toast rather than printing the int,
 * which would show the id number instead of the text.
 */
public final class R$string {
	public static final int gcm_deleted=0x7f070068;
	public static final int gcm_error=0x7f070069;
	public static final int gcm_message=0x7f07006a;
	public static final int gcm_recoverable_error=0x7f07006b;
	public static final int gcm_registered=0x7f07006c;
	public static final int gcm_unregistered=0x7f07006d;
	public static final int internet_fail=0x7f070072;
	public static final int invalid_email=0x7f070073;
	public static final int invalid_perform_call=0x7f070074;
	public static final int required_value=0x7f07009f;
	public static final int server_register_error=0x7f0700a0;
	public static final int server_registered=0x7f0700a2;
	public static final int server_registering=0x7f0700a3;
	public static final int server_unregister_error=0x7f0700a4;
	public static final int server_unregistered=0x7f0700a5;
	public static final int share_title=0x7f0700a6;
	public static final int share_title_without_link=0x7f0700a7;
	public static final int share_url=0x7f0700a8;
	public static final int time_picker_separator=0x7f0700af;
	public static final int title_activity_base=0x7f0700b0;
}
