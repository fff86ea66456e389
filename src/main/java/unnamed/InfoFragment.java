/*
 * Help page screen. onActivityCreated sets up the WebView, shows the progress bar and requests the
 * help HTML. HelpResponseCallback caches the HelpModel and calls displayHelp, which swaps the
 * progress bar for the WebView and loads the HTML. The analytics tracker starts on resume and
 * stops on stop.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.calnorix.templateproject.extensions.IManager;
import com.calnorix.templateproject.utils.WebUtil;
import com.galvalix.go2.R;
import com.galvalix.go2.model.HelpModel;
import com.galvalix.go2.utils.AnalyticsTracker;

import tylersmith.net.Http;

public class InfoFragment extends BaseFragment {
	private WebView webView;
	private ProgressBar progressBar;
	private AnalyticsTracker tracker;

	private void showContent() {
		progressBar.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
	}

	private void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
		webView.setVisibility(View.GONE);
	}

	final void requestHelpPage() {
		Http http = new Http(getMainActivity(), "api/app/getHelpPage",
				HelpModel.class, new HelpResponseCallback(this));
		http.setShowLog(true);
		http.runRequest();
	}

	@Override
	protected void onDataReady(ActionBarController actionBar) {
		super.onDataReady(actionBar);
		getMainActivity().actionBar.showBackIcon();
		getMainActivity().actionBar.setTitle("Giới thiệu", 2);
		getMainActivity().actionBar.getSwitchIcon().setVisibility(View.GONE);
	}

	@Override
	public int getLayoutId() {
		return R.layout.stack_help;
	}

	/**
	 * Reads the cached HelpModel rather than a parameter; with no cached model or empty help text,
	 * nothing changes and the progress bar stays visible.
	 */
	public void displayHelp() {
		HelpModel parser = IManager.getInstance().get(HelpModel.class);
		if (parser != null && parser.result != null
				&& !TextUtils.isEmpty(parser.result.help)) {
			showContent();
			try {
				// Exceptions from loading are printed and swallowed, leaving the WebView visible.
				webView.loadDataWithBaseURL(null, parser.result.help,
						"text/html", "utf-8", null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		tracker = new AnalyticsTracker(getActivity(), getString(R.string.ga_view_info));
		progressBar = (ProgressBar) findView(R.id.pb);
		webView = (WebView) findView(R.id.webView);
		// With a WebViewClient set, links in the page open inside this WebView instead of an
		// external browser.
		webView.setWebViewClient(new WebViewClient());
		WebSettings settings = webView.getSettings();
		settings.setDefaultTextEncodingName("utf-8");
		settings.setJavaScriptEnabled(true);
		WebUtil.setLayerWeb(webView);
		// The progress bar stays until displayHelp succeeds, so an error other than 401 leaves it
		// showing.
		showProgress();
		requestHelpPage();
	}

	@Override
	public void onResume() {
		super.onResume();

		tracker.start();
	}

	@Override
	public void onStop() {
		super.onStop();
		tracker.stop();
	}
}
