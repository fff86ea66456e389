package com.calnorix.templateproject;

public final class R {
	/**
	 * Generated animation resource ids, used as constants when starting transitions.
	 */
	public static final class anim {
		public static final int enter_from_left=0x7f04000a;
		public static final int enter_from_right=0x7f04000b;
		public static final int exit_to_left=0x7f04000c;
		public static final int exit_to_right=0x7f04000d;
		public static final int slide_in_from_bottom=0x7f04000e;
		public static final int slide_in_from_top=0x7f04000f;
		public static final int slide_out_to_bottom=0x7f040010;
		public static final int slide_out_to_top=0x7f040011;
	}

	/**
	 * Generated attribute ids; R.styleable arrays list these same values.
	 */
	public static final class attr {
		public static final int css=0x7f01002c;
		public static final int offset=0x7f010083;
		public static final int progressIndicator=0x7f01007e;
		public static final int textAlign=0x7f010082;
		public static final int textColor=0x7f010080;
		public static final int textSize=0x7f01007f;
		public static final int textStyle=0x7f010081;
		public static final int url=0x7f01002b;
	}

	/**
	 * Generated color resource ids; the values are resolved to actual colors through the app's
	 * resources.
	 */
	public static final class color {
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

	/**
	 * Generated drawable resource ids. The values are fixed at build time and should not be edited by
	 * hand, since they must match the packaged resources.
	 */
	public static final class drawable {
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

	/**
	 * Generated view ids for findViewById.
	 */
	public static final class id {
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

	/**
	 * Generated layout resource ids for inflating views.
	 */
	public static final class layout {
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

	/**
	 * Generated raw resource id, opened as a stream through the app's resources.
	 */
	public static final class raw {
		public static final int huong_dan=0x7f060002;
	}

	/**
	 * Generated string resource ids. Pass them to getString or a Toast rather than printing the int,
	 * which would show the id number instead of the text.
	 */
	public static final class string {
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

	/**
	 * Generated style ids, used when applying a theme or widget style.
	 */
	public static final class style {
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

	public static final class styleable {
		/**
		 * Attribute ids in index order: BlsWebView_url is 0 and picks 0x7f01002b (R.attr.url),
		 * BlsWebView_css is 1 and picks 0x7f01002c (R.attr.css).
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
}
