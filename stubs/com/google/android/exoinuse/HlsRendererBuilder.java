// Stand-in for the ExoPlayer demo's HLS renderer builder: it only keeps what the player stand-in reads.
package com.google.android.exoinuse;

public class HlsRendererBuilder {
    final String userAgent;
    final String url;
    final String contentId;

    public HlsRendererBuilder(String userAgent, String url, String contentId) {
        this.userAgent = userAgent;
        this.url = url;
        this.contentId = contentId;
    }
}
