/*
 * Fragment whose whole view is a WebView showing a YouTube embed page for one video id, with
 * autoplay requested in the URL. The id comes from the arguments set by newInstance, or from an
 * earlier playVideo call, which takes precedence. playVideo can be called at any time and loads at
 * once when the WebView exists.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Plays a YouTube video through its embed page in a WebView.
 */
public class YouTubeFragment extends Fragment {
	private static final String VIDEO_ID = "video_id";
	private WebView webView;
	private String videoId;

	public static YouTubeFragment newInstance(String videoId) {
		YouTubeFragment fragment = new YouTubeFragment();
		Bundle args = new Bundle();
		args.putString(VIDEO_ID, videoId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		webView = new WebView(getActivity());
		// A plain WebViewClient keeps page loads inside this WebView instead of handing them to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		// An id given to playVideo before the view was created wins over the argument.
		if (videoId == null) {
			videoId = getArguments().getString(VIDEO_ID);
		}
		playVideo(videoId);
		return webView;
	}

	/**
	 * Before the view exists the id is kept and loaded when the WebView is made.
	 */
	public void playVideo(String videoId) {
		this.videoId = videoId;
		if (webView != null) {
			webView.loadUrl("https://www.youtube.com/embed/" + videoId + "?autoplay=1");
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The WebView is destroyed and cleared, so a later playVideo only stores the id until a
		// new view is made.
		webView.destroy();
		webView = null;
	}
}
