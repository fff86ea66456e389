/*
 * Plays one video in a YouTube child fragment and lists other videos of its category below it,
 * fetched page by page over HTTP through a VideoPageCallback. initData reads the model, sizes the
 * player, builds the views and starts the first play and list request. The loading flag gates
 * onScroll, so a page is requested only at the list's end.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.plus.PlusShare;
import com.galvalix.go2.R;
import com.galvalix.go2.model.PlusModel;
import com.galvalix.go2.utils.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

import tylersmith.net.Http;

public class VideoDetailFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {
	private YouTubeFragment player;
	private ImageView likeButton;
	private ImageView shareButton;
	private TextView likeCountView;
	private TextView titleView;
	private View progressView;
	private PlusModel model;
	/**
	 * Watch link of the video last chosen, used as the share link.
	 */
	String videoUrl = "";
	ListView listView;
	PlusDetailAdapter adapter;
	/**
	 * Page number sent with each list request. showVideo and onPause reset it to 1, and nothing
	 * else in this class changes it.
	 */
	int page = 1;
	/**
	 * Starts true so onScroll requests nothing until something sets it false; this class only ever
	 * sets it to true.
	 */
	boolean loading = true;
    private  AnalyticsTracker tracker;
	List<PlusModel> items = new ArrayList<PlusModel>();

	void loadVideosByCategory(int cat_id) {
		Log.e("getVideosByCategory", "getVideosByCategory");
		// Without a network, only the error is shown, and loading and page stay as they are.
		if (!getMainActivity().isNetworkAvailable()) {
			getMainActivity().showNetworkError();
		} else {
			showProgress();
			loading = true;
			Http http = new Http(getMainActivity(), "api/video/getVideosByCategory", PlusModel.class, new VideoPageCallback(
					this, cat_id));
			http.setShowLog(true);
			http.addParam("category_id", String.valueOf(cat_id));
			http.addParam("page", String.valueOf(page));
			Log.e("getVideosByCategory", "getVideosByCategory3");
			http.runRequest();
		}
	}

	private void setupViews() {
		getMainActivity().actionBar.showRemoteIcon();
		likeButton = (ImageView) findView(R.id.video_like);
		shareButton = (ImageView) findView(R.id.video_share);
		titleView = (TextView) findView(R.id.video_title);
		titleView.setSelected(true);
		likeCountView = (TextView) findView(R.id.video_like_count);
		likeButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		progressView = findView(R.id.video_progress);
		listView=(ListView) findView(R.id.list_cate);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		Log.e("setupView", "setupView");
		
	}

	@Override
	protected void initData() {
		super.initData();
		this.model = new PlusModel();
		// Needs arguments. The PlusFragment key wins over the PlusDetailFragment key, and with
		// neither the model stays an empty PlusModel.
		if (getArguments().getSerializable(PlusFragment.class.getName()) != null) {
			this.model = (PlusModel) getArguments().getSerializable(PlusFragment.class.getName());
		} else if (getArguments().getSerializable(PlusDetailFragment.class.getName()) != null) {
			this.model = (PlusModel) getArguments().getSerializable(PlusDetailFragment.class.getName());
		}
		DisplayMetrics dm = getResources().getDisplayMetrics();
		  int videoWidth = dm.widthPixels;
		  // Gives a 16:9 height from the screen width in integer pixels; for example, 1080 wide
		  // gives 1080 * 720 / 1280 = 607.
		  int videoHeight = videoWidth * 720 / 1280;
		  LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(videoWidth, videoHeight);
		  findView(R.id.youtube_layout).setLayoutParams(lp);
		  this.videoUrl = "http://www.youtube.com/watch?v=" + model.vid;
		  getMainActivity().actionBar.setTitle(this.model.catTitle, 2);
		  // A player fragment already at R.id.youtube is reused. Otherwise one is created for
		  // model.vid and committed allowing state loss, so committing after the state is saved
		  // does not throw.
		  this.player = (YouTubeFragment) this.getChildFragmentManager().findFragmentById(R.id.youtube);
		  if ((this.player == null) || (!(this.player instanceof YouTubeFragment))) {
				this.player = YouTubeFragment.newInstance(this.model.vid);
				getChildFragmentManager().beginTransaction().replace(R.id.youtube, this.player, getClass().getName())
						.commitAllowingStateLoss();
			}
		// setupViews must run before playVideo, which writes to titleView and likeCountView.
		setupViews();
		setupSearchButton();
		playVideo(model);
		loadVideosByCategory(this.model.catid);
	}
	
	/**
	 * Switches to another video. It resets paging and the list, reloads that model's category, and
	 * closes the search dialog if it is showing.
	 */
	public void showVideo(PlusModel model){
		this.model = model;
		this.videoUrl = "http://www.youtube.com/watch?v=" + model.vid;
		playVideo(model);
		page = 1;
		items.clear();
		titleView.setText(model.getTitle());
		likeCountView.setText(model.getViewedCount());
		getMainActivity().actionBar.setTitle(model.catTitle, 2);
		loadVideosByCategory(model.catid);
		if(getMainActivity().actionBar.searchDialog!=null && getMainActivity().actionBar.searchDialog.isShowing()){
			getMainActivity().actionBar.searchDialog.dismiss();
		}
	}

	@Override
	protected void onDataReady(ActionBarController actionBarController) {
		super.onDataReady(actionBarController);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_video_cate;
	}

	public void playVideo(PlusModel model) {
		// With an empty vid or no player nothing happens, and the title and count are left
		// unchanged as well.
		if ((!TextUtils.isEmpty(model.vid)) && (this.player != null)) {
			this.player.playVideo(model.vid);
			titleView.setText(model.getTitle());
			likeCountView.setText(model.getViewedCount());
		}
	}

	public void showProgress() {
		this.progressView.setVisibility(View.VISIBLE);
	}

	public void hideProgress() {
		this.progressView.setVisibility(View.GONE);
	}

	public void shareVideo() {
		// Builds a plain-text share intent with a fixed message and videoUrl as its content,
		// started with request code 0.
		Intent shareIntent = new PlusShare.Builder(getMainActivity()).setType("text/plain")
				.setText("Ứng dụng xem truyền hình trực tuyến SkyView").setContentUrl(Uri.parse(this.videoUrl)).getIntent();
		this.activity.startActivityForResult(shareIntent, 0);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// A video_like click matches no case and does nothing.
		switch (v.getId()) {
		case R.id.video_share:
			new SocialLoginDialog(getMainActivity(), VideoDetailFragment.this).show();
			break;
		case R.id.google:
			shareVideo();
			break;
		case R.id.facebook:
			// The facebook share is posted to this thread's handler and runs after the click
			// returns.
			new Handler().post(new FacebookShareRunnable(this));
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	  // Created here, before onResume, which starts it.
	  tracker = new AnalyticsTracker(getActivity(), getString(R.string.ga_view_store));
	  return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Requests the next page once the last row is visible; for example, first row 12 plus 8
		// visible rows equals 20 total. The loading check stops repeats.
		if ((firstVisibleItem + visibleItemCount == totalItemCount) && (!loading)) {
			loadVideosByCategory(model.catid);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Plays the tapped video and updates the share link but keeps this.model, so paging and
		// the onResume event still use the original category.
		PlusModel model = (PlusModel) parent.getAdapter().getItem(position);
		this.videoUrl = "http://www.youtube.com/watch?v=" + model.vid;
		playVideo(model);
	}

	private void setupSearchButton() {
		getMainActivity().actionBar.getSwitchIcon().setVisibility(View.VISIBLE);
		getMainActivity().actionBar.getSwitchIcon().setImageResource(R.drawable.search_selector);
		getMainActivity().actionBar.getSwitchIcon().setOnClickListener(new SearchClickListener(this));
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The next list request after a pause starts again from page 1 with an empty list.
		page = 1;
		items.clear();
	}
	
	@Override
	  public void onResume() {
	    super.onResume();
	    tracker.start();
	    if (model != null) {
	      // Logs the video title and category under the store view name each time the fragment
	      // resumes.
	      tracker.trackEvent(getString(R.string.ga_view_store), model.getTitle() + ": " + model.catTitle);
	    }
	  }
}
