// Stand-in for the Facebook SDK's ShareApi (direct posting to the Graph API): there is no account here, so it only logs.
package com.facebook.share;

import android.util.Log;

import com.facebook.share.model.SharePhotoContent;

public final class ShareApi {
	private ShareApi() {
	}

	public static void share(SharePhotoContent content, Object callback) {
		// Only logs; the callback is never called, unlike the SDK.
		Log.i("ShareApi", "share: " + content.getPhotos().size() + " photo(s)");
	}
}
