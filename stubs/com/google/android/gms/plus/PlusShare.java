// Stand-in for Google Play services' Google+ share (com.google.android.gms.plus.PlusShare): builds a plain system share intent.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Unlike Play services' builder, no Google+ app is targeted and Context is ignored.
 */
public class PlusShare {

	public static class Builder {
		private final Intent intent = new Intent(Intent.ACTION_SEND);
		private CharSequence text;
		private Uri link;

		public Builder(Context context) {
		}

		public Builder setType(String type) {
			intent.setType(type);
			return this;
		}

		public Builder setText(CharSequence text) {
			this.text = text;
			return this;
		}

		public Builder setContentUrl(Uri link) {
			this.link = link;
			return this;
		}

		/** Builds the share intent: the text followed by the link. */
		public Intent getIntent() {
			String body = text == null ? "" : text.toString();
			if (link != null) {
				body = body.isEmpty() ? link.toString() : body + " " + link;
			}
			intent.putExtra(Intent.EXTRA_TEXT, body);
			return intent;
		}
	}
}
