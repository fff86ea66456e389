// Stand-in for the Facebook SDK's ShareVideoContent: only its class is used (ShareDialog.canShow).
package com.facebook.share.model;

public final class ShareVideoContent {
}
