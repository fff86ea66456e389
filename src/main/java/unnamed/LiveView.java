/*
 * Runs a live TV screen: an HLS video player above a horizontal strip of dates and a list of
 * programmes for the chosen channel and day. On resume, restoreState picks what to play from saved
 * preferences, App.pendingDetail, App.epgParser or a default channel. It then calls
 * refreshDateList, which rebuilds the dates and calls loadEpg to take the schedule from the
 * EPGWrapper cache or request it over HTTP. Stream URLs come from requestStream (live) or
 * requestEpgStream (a past programme) through callback objects built with this fragment, and
 * playStream builds a new VideoPlayer for each link. Playback state changes drive the loading
 * indicators and, when a programme ends, advanceEpg. State passes through static App fields and
 * App.configManager keys, which savePreferences writes and restoreState and onActivityResult read
 * back.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnorix.templateproject.extensions.IManager;
import com.calnorix.templateproject.utils.DateTimeUtil;
import com.google.android.exoinuse.DemoUtil;
import com.google.android.exoinuse.EventLogger;
import com.google.android.exoinuse.HlsRendererBuilder;
import com.google.android.exoinuse.VideoPlayer;
import com.google.android.exoplayer.VideoSurfaceView;
import com.google.gson.Gson;
import com.galvalix.go2.App;
import com.galvalix.go2.MainActivity;
import com.galvalix.go2.R;
import com.galvalix.go2.VideoAcitivity;
import com.galvalix.go2.model.EPGModel;
import com.galvalix.go2.model.EPGModelParse;
import com.galvalix.go2.model.EPGParse;
import com.galvalix.go2.model.EPGWrapper;
import com.galvalix.go2.model.Stream_Parse;
import com.galvalix.go2.model.VtvItem;
import com.galvalix.go2.utils.AnalyticsTracker;
import com.galvalix.go2.utils.ReminderUtils;
import com.galvalix.go2.utils.VideoControllerView;

import it.sephiroth.android.library.widget.HListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tylersmith.net.Http;

public class LiveView extends BaseFragment implements SurfaceHolder.Callback, View.OnClickListener, View.OnTouchListener,
        VideoPlayer.Id3MetadataListener, VideoPlayer.Listener, VideoPlayer.TextListener {
    /**
     * The list spinner and the video spinner are checked against each other: the progress dialog
     * is dismissed only once both are GONE.
     */
    private View epgListLoading;
    private View videoLoading;

    private AnalyticsTracker analytics;

    private ProgressDialog progressDialog;
    private Activity activity;

    private VideoSurfaceView surfaceView;
    private TextView noticeView;
    /**
     * Null between releasePlayer and the next playStream, so every direct use of it checks for
     * null first.
     */
    VideoPlayer player;

    private boolean pendingStart;
    /**
     * Position captured by pausePlayer and saved to preferences; playStream passes it to
     * player.seekTo before prepare.
     */
    private long videoPosition;
    private EventLogger eventLogger;
    /**
     * An empty link means there is nothing to resume; restoreState branches on TextUtils.isEmpty
     * of this value.
     */
    String videoLink = "";
    private Uri videoUri;
    boolean isFromHome = false;
    boolean isNextPressed = false;
    boolean isPrevPressed = false;
    Handler handler = new Handler();
    /**
     * Default channel id; the fallback branch of restoreState resets to this same value with the
     * title "VTV3".
     */
    int liveId = 3;
    /**
     * Index of the playing programme in epgDetails and in epgAdapter, or -1 for none; playPrevEpg
     * and advanceEpg bound-check it before stepping.
     */
    int epgIndex = -1;
    int videoId = 0;
    String liveTitle = "";
    Date currentDate = null;
    /**
     * Position of the live programme in today's list; advanceEpg treats livePosition - 1 as the
     * last replay before switching to live.
     */
    int livePosition = -1;

    private VideoControllerView controllerView;

    private ImageView playButton;
    private ImageView zoomButton;
    private ImageView liveButton;
    private ImageView reloadButton;
    private boolean isControlsHidden = false;

    /**
     * Posted 5 seconds after a touch or a new stream; callers remove it before posting again, so
     * at most one hide is pending.
     */
    Runnable hideControlsTask = new ReloadRunner(this);

    private boolean isProgressShown = false;
    /**
     * 0 after the view is destroyed, 1 after onPause, 2 once playStream has built a player;
     * onResume reads it to decide whether to restore.
     */
    private int playState = 0;

    EPGParse epgParse = null;
    /**
     * Cleared by renderEpg before each new EpgLoadTask; playPrevEpg and advanceEpg index into it
     * with epgIndex and livePosition.
     */
    List<EPGModel.Detail_Model> epgDetails = new ArrayList<>();

    private boolean isFinishing = false;
    private boolean isPaused = false;

    /**
     * Null while the live channel plays; non-null while a past programme is replayed, and it
     * decides title mode 1 or 2.
     */
    EPGModel.Detail_Model currentEpg = null;
    DateAdapter dateAdapter;
    ViewHolder selectionHelper;
    EpgAdapter epgAdapter;
    HListView dateList;
    Parcelable listState;
    ListView epgList;
    List<VtvItem> dates = new ArrayList<>();
    boolean isListLoading = false;

    /**
     * Captured once in onActivityCreated and not refreshed, so "today" stays the day the fragment
     * was created.
     */
    Date today;
    boolean isBuffering;

    @Override
    public int getLayoutId() {
        return R.layout.live_fragment;
    }

    /**
     * Builds the cache key from the yyyy-MM-dd day followed by the channel id, so channel 3 gets
     * the day string with "3" appended. On a cache hit it shows the list and renders it only when
     * the cached result has details; on a miss it requests the schedule from the network.
     */
    public void loadEpg() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String day = format.format(currentDate);
        String uniqueCode = format.format(currentDate) + liveId;

        EPGWrapper epgWrapper = IManager.getInstance().get(EPGWrapper.class);

        if (epgWrapper != null && epgWrapper.get(uniqueCode) != null) {

            hideListLoading();
            showEpgList();
            if (epgWrapper.get(uniqueCode).result.details.size() > 0) {
                epgParse = epgWrapper.get(uniqueCode);
                renderEpg(epgParse);
            }
        } else {
            requestChannelEpg(day, liveId, currentDate);
        }
    }

    /**
     * Needs App.pendingDetail to be non-null; restoreState calls this only in that case. The
     * programme supplies the date, channel id and title. A cached schedule goes straight to
     * updateEpgList, which picks the stream. Otherwise isFromHome is set and the schedule is
     * requested.
     */
    public void loadEpgFromHome() {
        Log.i("LiveView", "onResume (line 543): ----->lay du lieu tu man hinh cua toi ");

        currentEpg = App.pendingDetail;
        currentDate = new Date(currentEpg.date);

        liveId = currentEpg.liveID;
        liveTitle = currentEpg.liveTitle;

        String day = new SimpleDateFormat("yyyy-MM-dd").format(currentDate);
        String uniqueCode = day + liveId;

        EPGWrapper epgWrapper = IManager.getInstance().get(EPGWrapper.class);
        if (epgWrapper != null && epgWrapper.get(uniqueCode) != null) {
            epgParse = epgWrapper.get(uniqueCode);
            if (epgParse != null && epgParse.result != null) {
                if (epgParse.result.details.size() > 0) {
                    updateEpgList(epgParse.result.details);
                }
            }
        } else {
            isFromHome = true;
            requestChannelEpg(day, liveId, currentDate);
        }
        // refreshDateList calls loadEpg again for the same day and channel, so the list is
        // rendered from the cache or requested anew.
        refreshDateList();
        // pendingDetail is cleared only after refreshDateList, so everything that runs during
        // the refresh still sees it.
        App.pendingDetail = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            Log.i("LiveView", "onActivityCreated (line 152): -----> ");
        }
        // The tracker is created here, which is why trackEvent checks it for null.
        analytics = new AnalyticsTracker(activity, getString(R.string.ga_view_live));
        // Marks the live screen active so that savePreferences writes and restoreState reads the
        // saved playback fields.
        App.isLiveActive = true;
        today = new Date(System.currentTimeMillis());
        Log.e("", ReminderUtils.formatTime(System.currentTimeMillis()));
        initViews();
    }

    /**
     * Acts only when the schedule adapter exists and the returned activity reported RESULT_OK. It
     * releases the current player and reads the link, position, programme JSON, channel id, live
     * position and video id from the bundle stored under this class's name. With no programme it
     * reloads the live channel; otherwise it replays the programme from the returned position.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (epgAdapter != null) {
            if (resultCode == Activity.RESULT_OK) {
                releasePlayer();
                Bundle bundle = data.getBundleExtra(LiveView.class.getName());
                videoPosition = bundle.getLong("videoposition");
                Log.i("LiveView", "onActivityResult (line 852): -----> " + videoPosition);
                videoLink = bundle.getString("videolink");

                // An empty or missing "epgpos" string means the live channel was playing, matching
                // what the zoom launch and savePreferences write.
                if (!TextUtils.isEmpty(bundle.getString("epgpos"))) {
                    Gson json = new Gson();
                    currentEpg = json.fromJson(bundle.getString("epgpos"), EPGModel.Detail_Model.class);
                } else {
                    currentEpg = null;
                }

                liveId = bundle.getInt("livepid");
                livePosition = bundle.getInt("livepos");
                videoId = bundle.getInt("videoid");

                if (currentEpg == null) {
                    loadChannel(liveId, liveTitle);
                } else {
                    getMainActivity().actionBar.setTitle(currentEpg.title, 2);
                    playStream(videoLink, videoPosition);
                    epgList.setSelection(epgIndex);
                    refreshDateList();
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With the controls hidden the tap restarts the stream from 0. Otherwise it toggles
            // pause and resume, and only after the player has reported the ready state.
            case R.id.btnPlay:
                if (isControlsHidden) {
                    playStream(videoLink, 0);
                } else {
                    if (isReadyState && !isPaused) {
                        pausePlayer();
                    } else if (isReadyState && isPaused) {
                        resumePlayback();
                    }
                }

                break;

            case R.id.btn_reload:
                // isFinishing guards against starting MainActivity twice; onError and pausePlayer
                // use the same flag.
                if (!isFinishing) {
                    isFinishing = true;
                    savePreferences();
                    getMainActivity().startActivity(new Intent(activity, MainActivity.class));
                    getMainActivity().finish();
                }
                break;
            case R.id.btnLive:
                // Returns to the live broadcast of today: clears the programme, refreshes the
                // dates and schedule, requests the live URL and points epgIndex at the live entry.
                currentEpg = null;
                currentDate = today;
                refreshDateList();
                requestStream(liveId);
                epgIndex = livePosition;
                getMainActivity().actionBar.setTitle(liveTitle, 1);

                break;
            case R.id.btnZoom:
                // Clearing isLiveActive stops savePreferences from overwriting the saved state
                // while full screen is open, and it sends restoreState's "back from another
                // activity" branch on return. pausePlayer also stores the current position into
                // videoPosition before it is put in the intent.
                App.isLiveActive = false;
                App.isBack = true;
                pausePlayer();
                if (epgParse.result.details != null) {
                    Log.i("LiveView", "onClick (line 501): -----> " + liveId + " " + epgParse.result.details.size());
                }
                Intent intent = new Intent(getMainActivity(), VideoAcitivity.class);
                // These extra keys must match what onActivityResult reads
                // back.
                intent.putExtra(LiveView.class.getName(), epgParse);
                intent.putExtra("videolink", videoLink);
                intent.putExtra("videoposition", videoPosition);
                intent.putExtra("videoid", videoId);
                if (currentEpg != null) {
                    intent.putExtra("epgpos", currentEpg.toJsonObject(new Gson()));
                }
                intent.putExtra("livepos", livePosition);
                intent.putExtra("livepid", liveId);
                intent.putExtra("currentdate", currentDate.getTime());

                // Started through the hosting activity with request code 2; the result comes back
                // through onActivityResult.
                getMainActivity().startActivityForResult(intent, 2);
                break;
            case R.id.prev:
                // Both arrows only move currentDate to the playing programme's day (or today when
                // live) and refresh the date strip and schedule; the flags record which arrow was
                // used.
                isPrevPressed = true;
                if (currentEpg == null) {
                    currentDate = today;
                } else {
                    currentDate = new Date(currentEpg.date);
                }
                refreshDateList();
                Log.i("LiveView", "onClick (line 457): -----> " + epgIndex + " " + epgDetails.size());
                break;
            case R.id.next:
                isNextPressed = true;
                if (currentEpg == null) {
                    currentDate = today;
                } else {
                    currentDate = new Date(currentEpg.date);
                }
                refreshDateList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releasePlayerState();
        // the player went with the view, so the next resume restores it
        playState = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        playState = 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.start();
        // after a pause, only restore when the saved resume mode asks for it
        if (playState == 1) {
            if (App.configManager.getInt("RESUME_VIDEO",
                    -1) != 2) {
                return;
            }
        }
        restoreState();
    }

    @Override
    public void onStop() {
        super.onStop();
        analytics.stop();
        progressDialog.dismiss();
        savePreferences();
        Log.i("LiveView", "onStop (line 747): -----> ");

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            showControls();
            handler.removeCallbacks(hideControlsTask);
            handler.postDelayed(hideControlsTask, 5000);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.performClick();
        }
        return true;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Attaches a surface that becomes ready after playStream; playStream also sets the surface
     * directly when one already exists.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setSurface(holder.getSurface());
        }
    }

    /**
     * Detaches the player from the surface while the holder is being destroyed.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            player.blockingClearSurface();
        }
    }

    /**
     * Aspect ratio is width times pixel ratio over height; for 1280x720 with ratio 1 that is about
     * 1.78. A height of 0 falls back to 1 to avoid dividing by zero.
     */
    @Override
    public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
        surfaceView.setVideoWidthHeightRatio(
                height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
    }

    @Override
    protected void initData() {
        super.initData();
        isProgressShown = false;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading....");
        progressDialog.setCancelable(false);

        findView(R.id.video_layout).setOnTouchListener(new ControlTouchListener(this));

        surfaceView = (VideoSurfaceView) findView(R.id.surface_view);
        surfaceView.getHolder().addCallback(this);

        controllerView = new VideoControllerView(getMainActivity());
        controllerView.setListeners(this, this);

        selectionHelper = new ViewHolder(this);
    }

    @Override
    public void handleIntent(Context context, Intent intent) {
        super.handleIntent(context, intent);
        // A timeline broadcast re-renders the cached schedule unless skipTimelineUpdate is set.
        if (!App.skipTimelineUpdate && intent.getAction().contains("timeline")) {
            if (epgParse != null && epgParse.result != null) {
                Log.i("LiveView", "onReceive (line 1087): -----> " + epgParse.result.details.size());
                renderEpg(epgParse);
            }
        }
    }

    @Override
    protected void onDataReady(ActionBarController header) {
        super.onDataReady(header);
        if (currentEpg == null) {
            header.setTitle(liveTitle, 1);
        } else {
            header.setTitle(currentEpg.title, 2);
        }
        getMainActivity().actionBar.showMenuIcon();
        if (App.getInstance().isRemoteEnabled()) {
            getMainActivity().actionBar.getSwitchIcon().setVisibility(View.VISIBLE);
            getMainActivity().actionBar.getSwitchIcon().setImageResource(R.drawable.remote_selector);
            getMainActivity().actionBar.getTabletIcon().setVisibility(View.GONE);
            getMainActivity().actionBar.getSwitchIcon().setOnClickListener(new SwitchToVideoListener(this));
        } else {
            getMainActivity().actionBar.getSwitchIcon().setImageResource(R.drawable.remote_selector);
            getMainActivity().actionBar.getSwitchIcon().setOnClickListener(new SwitchToVideoListener(this));
        }
    }

    /**
     * With no network it only shows the error and leaves the spinners alone. Otherwise it shows
     * the list spinner and queries getChannelEpg with channel_id and date; the parsed EPGParse
     * goes to an EpgHttpCallback given the same day and id.
     */
    void requestChannelEpg(String day, int id, Date date) {

        if (!getMainActivity().isNetworkAvailable()) {
            getMainActivity().showNetworkError();
        } else {
            showListLoading();
            Http http = new Http(getMainActivity(), "api/live/getChannelEpg", EPGParse.class,
                    new EpgHttpCallback(this, day, id));
            http.addParam("channel_id", String.valueOf(id));
            http.addParam("date", day);
            http.setShowLog(true);
            http.runRequest();
        }
    }

    /**
     * Clears the old details first so that nothing indexes stale entries while the new EpgLoadTask
     * runs.
     */
    void renderEpg(EPGParse epgParse) {
        epgDetails.clear();
        showListLoading();
        new EpgLoadTask(this, epgParse).execute();
    }

    /**
     * The OK action goes to an OkClickListener bound to this model. An isWakeup of 0 gets one
     * title and an extra OK button label; any other value gets the other title.
     */
    void showReminderDialog(EPGModel.Detail_Model model) {
        ReminderDialog dialog = new ReminderDialog(getMainActivity(), new OkClickListener(this, model));
        if (model.isWakeup == 0) {
            dialog.setTitle("Chương trình chưa phát sóng");
            dialog.setOkButton(R.id.btn_ok, "Hẹn giờ");
        } else {
            dialog.setTitle("Chương trình đã hẹn giờ! Hủy hẹn giờ xem chương trình này?");
        }

        dialog.show();
    }

    /**
     * Requests the live URL, shows the channel title in live mode and refreshes the dates, which
     * also loads the schedule.
     */
    private void loadChannel(int id, String title) {
        Log.i("LiveView", "loadData (line 597): -----> " + id + " " + title);
        requestStream(id);
        getMainActivity().actionBar.setTitle(title, 1);
        refreshDateList();
    }

    /**
     * Needs currentEpg to be non-null. For today it keeps entries for which compareWithNow returns
     * zero or more, sets vote to 2 on an entry that isCurrentProgram reports against its
     * successor, and sorts by start time. If currentEpg matches the last kept entry it switches to
     * live; otherwise it requests that programme's stream. For an earlier day it requests the
     * programme stream directly; for a later day it does nothing.
     */
    void updateEpgList(List<EPGModel.Detail_Model> details) {
        if (DateTimeUtil.compare(currentDate, today) == 0) {
            List<EPGModel.Detail_Model> tmp = new ArrayList<>();

            for (int i = 0; i < details.size(); i++) {
                if (ReminderUtils.compareWithNow(details.get(i)) >= 0) {
                    if (i < details.size() - 1
                            && ReminderUtils.isCurrentProgram(details.get(i), details.get(i + 1))) {
                        details.get(i).vote = 2;
                        tmp.add(details.get(i));
                    } else if (i == details.size() - 1) {
                        tmp.add(details.get(i));
                    } else {
                        tmp.add(details.get(i));
                    }
                }
            }
            // Example: if five entries are kept and currentEpg matches index 4, the live channel
            // plays; a match at index 2 replays that programme.
            Collections.sort(tmp, new EpgStartTimeComparator(this));

            for (int i = 0; i < tmp.size(); i++) {
                if (currentEpg.id == tmp.get(i).id) {
                    Log.i("LiveView", "onResume (line 567): -----> " + currentEpg.title + tmp.size());

                    if (i == tmp.size() - 1) {
                        currentEpg = null;
                        requestStream(liveId);
                        getMainActivity().actionBar.setTitle(liveTitle, 1);
                    } else {
                        requestEpgStream(currentEpg.id);
                        getMainActivity().actionBar.setTitle(currentEpg.title, 2);
                    }
                }
            }
        } else if (DateTimeUtil.compare(currentDate, today) < 0) {
            requestEpgStream(currentEpg.id);
            getMainActivity().actionBar.setTitle(currentEpg.title, 2);
        }
    }

    /**
     * initViews calls this with false so the action bar, lists and buttons stay inert at first;
     * the null checks cover calls made before the buttons are found.
     */
    void setControlsEnabled(boolean enabled) {
        getMainActivity().actionBar.setButtonsEnabled(enabled);
        dateList.setEnabled(enabled);
        epgList.setEnabled(enabled);

        if (zoomButton != null)
            zoomButton.setEnabled(enabled);
        if (playButton != null)
            playButton.setEnabled(enabled);
        if (liveButton != null)
            liveButton.setEnabled(enabled);
    }

    /**
     * Pauses a playing player so the old stream stops while the new URL is fetched. The URL
     * request for channel_id goes to a StreamHttpCallback bound to the same channel id.
     */
    final void requestStream(int channelId) {
        Log.i("LiveView", "getLiveStream (line 794): -----> ");
        if (!getMainActivity().isNetworkAvailable()) {
            getMainActivity().showNetworkError();
        } else {
            if (player != null && player.getPlayerControl()
                    .isPlaying()) {
                Log.i("LiveView", "getLiveStream (line 883): -----> ");
                pausePlayback();
            }
            Http http = new Http(getMainActivity(), "api/live/getStreamingUrl", Stream_Parse.class,
                    new StreamHttpCallback(this, channelId));
            http.addParam("channel_id", String.valueOf(channelId));
            http.addParam("protocol", "2");
            http.setShowLog(true);
            http.runRequest();
        }
    }

    /**
     * Shows the video spinner and requests the replay URL for the programme id; the reply goes to
     * a LiveStreamHttpCallback given that id.
     */
    final void requestEpgStream(int epg_id) {
        if (!getMainActivity().isNetworkAvailable()) {
            getMainActivity().showNetworkError();
        } else {
            showLoading();
            Http http = new Http(getMainActivity(), "api/live/getEpgStreamingUrl",
                    Stream_Parse.class, new LiveStreamHttpCallback(this, epg_id));
            Log.i("LiveView", "getEpgStreamingUrl (line 996): -----> " + epg_id);
            http.addParam("epg_detail_id", String.valueOf(epg_id));
            http.addParam("protocol", "2");
            http.setShowLog(true);
            http.runRequest();
        }
    }

    /**
     * Order matters: the old player is released before the new one is built, seekTo runs before
     * prepare so playback starts at the saved position, and the surface is set and playWhenReady
     * turned on last. Each call also reschedules the hide timer and logs a play event.
     */
    void playStream(String path, long videoPosition) {
        showLoading();
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 5 * 1000);

        videoUri = Uri.parse(path);
        String userAgent = DemoUtil.getUserAgent(getMainActivity());
        releasePlayer();
        playState = 2;
        player = new VideoPlayer(
                new HlsRendererBuilder(userAgent, videoUri.toString(),
                        "sampleuser".toLowerCase(Locale.US).replaceAll("\\s", "")));
        player.addListener(this);
        player.setTextListener(this);
        player.setMetadataListener(this);

        player.seekTo(videoPosition);
        // pendingStart is set here and cleared right after player.prepare(), so that call runs once per
        // player.
        pendingStart = true;
        controllerView.setMediaPlayer(player);
        controllerView.setEnabled(true);
        controllerView.setAnchorView((FrameLayout) findView(R.id.videoSurfaceContainer));
        try {
            eventLogger = new EventLogger();
            eventLogger.startSession();
            player.addListener(eventLogger);
            player.setInfoListener(eventLogger);
            player.setInternalErrorListener(eventLogger);
        } catch (VerifyError | Exception e) {
            try {
                Toast.makeText(activity, "Error log :(", Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                Log.e("", ex.getMessage());
            }
        }

        playButton.setImageResource(R.drawable.pause_selector);
        if (pendingStart) {
            player.prepare();
            pendingStart = false;
        }

        player.setSurface(surfaceView.getHolder().getSurface());
        player.setPlayWhenReady(true);
        // The tracked action joins channel, title and date, for example "VTV3: <title> -
        // <dd/MM/yyyy>", with a fixed label when the title bar is empty.
        String title = getMainActivity().actionBar.getTitleText().getText() + "";
        if (title.isEmpty()) {
            title = "Trực tiếp";
        }

        trackEvent(getString(R.string.ga_cate_event_play),
                liveTitle + ": " + title + " - " + DateTimeUtil.dateToString(currentDate, "dd/MM/yyyy"));
    }

    /**
     * Analytics only exists after onActivityCreated, so calls before that are dropped.
     */
    void trackEvent(String category, String action) {
        if (analytics != null) {
            analytics.trackEvent(category, action);
        }
    }

    /**
     * Shows the list and hides the notice; showNotice does the reverse, so only one of them is
     * visible.
     */
    final void showEpgList() {
        epgList.setVisibility(View.VISIBLE);
        noticeView.setVisibility(View.GONE);
    }

    final void showNotice() {
        epgList.setVisibility(View.GONE);
        noticeView.setVisibility(View.VISIBLE);
    }

    /**
     * First reloads the saved fields, but only when the screen is live and no programme is pending
     * from home. It then takes the first matching case: a programme from home, a channel chosen
     * elsewhere, a saved link while live (live or replay), a saved link after returning from full
     * screen, or the default channel. When pendingDetail and epgParser are both set, neither of
     * the first two cases runs.
     */
    private void restoreState() {
        Log.e("ResumeLiveView", "ResumeLiveView");
        if (App.configManager != null && App.isLiveActive && App.pendingDetail == null) {
            videoPosition = App.configManager.getLong("videoposition", -1);
            videoLink = App.configManager.getString("videolink", "");
            liveTitle = App.configManager.getString("livetitle", "");
            // A key that was never written gives a Date at time 0.
            currentDate = new Date(App.configManager.getLong("currentdate", 0));
            livePosition = App.configManager.getInt("livepos", -1);
            // Defaults to the current liveId, so a missing key keeps the channel already in use.
            liveId = App.configManager.getInt("livepid", liveId);

            if (!TextUtils.isEmpty(App.configManager.getString("epgpos", ""))) {
                Gson json = new Gson();
                currentEpg = json.fromJson(App.configManager.getString("epgpos", ""), EPGModel.Detail_Model.class);
            } else {
                currentEpg = null;
            }

            Log.i("LiveView", "onResume (line 668): -----> " + videoPosition + " " + videoLink + " " + liveTitle + " " + currentDate);
        }

        getMainActivity().actionBar.showMenuIcon();

        if (App.pendingDetail != null && App.epgParser == null) {
            loadEpgFromHome();
        } else if (App.pendingDetail == null && App.epgParser != null) {
            Log.i("LiveView", "onResume (line 567): ----->play live tu channel ");
            EPGModelParse channel = App.epgParser;

            currentDate = today;
            currentEpg = null;
            liveId = channel.id;
            liveTitle = channel.display_name;

            loadChannel(liveId, liveTitle);
            // Clearing epgParser makes the channel selection take effect only once.
            App.epgParser = null;
        } else if (App.pendingDetail == null && !TextUtils.isEmpty(videoLink) && App.isLiveActive) {
            if (currentEpg == null) {
                currentDate = today;
                Log.i("LiveView", "onResume (line 687): -----> ");
                requestStream(liveId);
                getMainActivity().actionBar.setTitle(liveTitle, 1);
                refreshDateList();
            } else {
                currentDate = new Date(currentEpg.date);
                Log.i("LiveView", "onResume (line 692): ----->back from another view " + currentEpg.title);
                playStream(videoLink, videoPosition);
                refreshDateList();
            }
        } else if (!TextUtils.isEmpty(videoLink) && !App.isLiveActive) {
            App.isLiveActive = true;
            Log.i("LiveView", "onResume (line 543): ----->back from another activity ");
            playStream(videoLink, videoPosition);
            refreshDateList();
        } else {
            Log.i("LiveView", "onResume (line 707): -----> ");
            currentDate = today;
            liveId = 3;
            liveTitle = "VTV3";
            loadChannel(liveId, liveTitle);
        }

        Log.i("LiveView", "onResume (line 666): -----> " + videoLink);
    }

    /**
     * Pausing first captures the current position so savePreferences stores it; videoLink is
     * cleared only after saving, so the preferences keep the link while memory does not.
     */
    final void releasePlayerState() {
        pausePlayer();
        savePreferences();
        releasePlayer();
        videoLink = "";
    }

    /**
     * Writes only while isLiveActive, so launching full screen (which clears it) leaves the saved
     * state untouched. A null programme is stored as an empty string, which restoreState reads as
     * live; a null date leaves the previous "currentdate" in place.
     */
    private void savePreferences() {
        if (App.isLiveActive) {
            Log.i("LiveView", "onPause (line 644): -----> ");
            App.configManager.putLong("videoposition", videoPosition);
            App.configManager.putString("videolink", videoLink);
            App.configManager.putString("livetitle", liveTitle);
            App.configManager.putInt("livepid", liveId);

            App.configManager.putInt("livepos", livePosition);
            if (currentEpg != null) {
                App.configManager.putString("epgpos",
                        currentEpg.toJsonObject(new Gson()));
            } else {
                App.configManager.putString("epgpos", "");
            }
            if (currentDate != null) {
                App.configManager.putLong("currentdate", currentDate.getTime());
            }

            App.configManager.commit();
        }
    }

    /**
     * Hides the media controller and all four overlay buttons together; showControls reverses
     * exactly the same set.
     */
    final void hideControlsView() {
        controllerView.hide();
        playButton.setVisibility(View.GONE);
        zoomButton.setVisibility(View.GONE);
        liveButton.setVisibility(View.GONE);
        reloadButton.setVisibility(View.GONE);
    }

    final void showControls() {
        controllerView.show();
        playButton.setVisibility(View.VISIBLE);
        zoomButton.setVisibility(View.VISIBLE);
        liveButton.setVisibility(View.VISIBLE);
        reloadButton.setVisibility(View.VISIBLE);
    }

    /**
     * Both objects are released together; eventLogger may be missing when building it failed in
     * playStream.
     */
    final void releasePlayer() {
        if (player != null) {
            player.release();
            // Clearing both references lets playStream call this unconditionally and makes later
            // null checks skip the old player.
            player = null;
            if (eventLogger != null) {
                eventLogger.endSession();
            }
            eventLogger = null;
        }
    }

    /**
     * Sets isPaused, switches the icon and records the current position. If anything throws, the
     * state is saved and MainActivity is restarted once under the isFinishing guard.
     */
    private void pausePlayer() {
        try {
            isPaused = true;
            playButton.setImageResource(R.drawable.play_selector);
            if (player != null) {
                player.getPlayerControl().pause();
                videoPosition = player.getPlayerControl().getCurrentPosition();

            }
        } catch (Exception e) {
            savePreferences();
            if (!isFinishing) {
                isFinishing = true;
                getMainActivity().startActivity(new Intent(activity, MainActivity.class));
                getMainActivity().finish();
            }

        }
    }

    /**
     * Unlike pausePlayer, this neither sets isPaused nor records the position; it only stops
     * playback while a new stream URL is fetched.
     */
    private void pausePlayback() {
        if (player != null) {
            player.getPlayerControl().pause();
        }
        playButton.setImageResource(R.drawable.play_selector);
    }

    /**
     * Clears isPaused so the next tap on the play button pauses again.
     */
    private void resumePlayback() {
        isPaused = false;
        playButton.setImageResource(R.drawable.pause_selector);
        if (player != null) {
            player.getPlayerControl().start();
        }
    }

    /**
     * Runs only when epgIndex is between 1 and size - 1; for example epgIndex 3 moves to 2,
     * requests that programme and highlights and selects it in the list.
     */
    final void playPrevEpg() {
        if (epgIndex > 0 && epgIndex < epgDetails.size()) {
            epgIndex--;
            currentEpg = epgDetails.get(epgIndex);
            videoId = currentEpg.id;
            requestEpgStream(videoId);
            getMainActivity().actionBar.setTitle(currentEpg.title, 2);

            epgList.setSelection(epgIndex);
            epgAdapter.setCurrentItem(currentEpg);
        }
    }

    /**
     * Finds the spinner lazily in case it is called before initViews. The dialog is dismissed and
     * the list is centred on a new thread only once the list spinner is also GONE.
     */
    final void hideLoading() {
        if (videoLoading == null) {
            videoLoading = findView(R.id.video_progress);
        }
        videoLoading.setVisibility(View.GONE);
        if (epgListLoading.getVisibility() == View.GONE) {
            new Thread(new CenterSelectedRunnable(this)).start();
            progressDialog.dismiss();
        }
    }

    /**
     * Mirror of hideLoading; it relies on videoLoading having been found in initViews.
     */
    final void hideListLoading() {
        epgListLoading.setVisibility(View.GONE);
        if (videoLoading.getVisibility() == View.GONE) {
            new Thread(new CenterSelectedRunnable(this)).start();
            progressDialog.dismiss();
        }
    }

    /**
     * The dialog appears only if isProgressShown is still false, so later loads show just the
     * inline spinner.
     */
    private void showLoading() {
        if (videoLoading == null) {
            videoLoading = findView(R.id.video_progress);
        }
        videoLoading.setVisibility(View.VISIBLE);

        if (!isProgressShown) {
            progressDialog.show();
            isProgressShown = true;
        }
    }

    /**
     * The list spinner appears only while isListLoading is set.
     * isProgressShown is never reset outside initData, so the dialog is shown at most once per
     * initData call.
     */
    final void showListLoading() {
        if (isListLoading) {
            epgListLoading.setVisibility(View.VISIBLE);
        }
        if (!isProgressShown) {
            progressDialog.show();
            isProgressShown = true;
        }
    }

    /**
     * Sizes the video area to 16:9 of the screen width, for example 1080 pixels wide gives 1080 *
     * 720 / 1280 = 607 pixels high.
     */
    private void initViews() {
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = (width * 720) / 1280;

        View videoLayout = findView(R.id.video_layout);
        videoLoading = findView(R.id.video_progress);
        epgListLoading = findView(R.id.list_progress);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        videoLayout.setLayoutParams(layoutParams);
        dateList = (HListView) findView(R.id.listview);
        epgList = (ListView) findView(R.id.lst_epg);
        noticeView = (TextView) findView(R.id.tv_notice);

        playButton = (ImageView) findView(R.id.btnPlay);
        playButton.setOnClickListener(this);
        playButton.setOnTouchListener(this);

        zoomButton = (ImageView) findView(R.id.btnZoom);
        zoomButton.setOnClickListener(this);

        liveButton = (ImageView) findView(R.id.btnLive);
        liveButton.setOnClickListener(this);
        liveButton.setOnTouchListener(this);

        reloadButton = (ImageView) findView(R.id.btn_reload);
        reloadButton.setOnClickListener(this);
        reloadButton.setOnTouchListener(this);

        setListeners();

        // Controls start disabled; nothing in initViews turns them back on.
        setControlsEnabled(false);
    }

    private void setListeners() {
        epgList.setOnItemClickListener(new EpgItemClickListener(this));
        dateList.setOnItemClickListener(new ChannelItemClickListener(this));
    }

    /**
     * Rebuilds the date strip from ReminderUtils.getDateItems and checks the item whose date
     * matches currentDate, which falls back to today when null. If no item matches, index stays 0.
     * It then always calls loadEpg, so every refresh also reloads the schedule.
     */
    private void refreshDateList() {
        App.isLiveLoaded = true;
        isListLoading = true;
        dates.clear();
        if (currentDate == null) {
            currentDate = today;
        }

        dates.addAll(ReminderUtils.getDateItems());

        dateAdapter = new DateAdapter(getMainActivity(), dates, selectionHelper);
        dateList.setAdapter(dateAdapter);
        dateList.setHeaderDividersEnabled(true);
        dateList.setFooterDividersEnabled(true);
        dateAdapter.notifyDataSetChanged();

        int index = 0;
        for (int i = 0; i < dates.size(); i++) {
            if (DateTimeUtil.compare(dates.get(i).date, currentDate) == 0) {
                index = i;
                dates.get(i).setChecked(true);
            } else {
                dates.get(i).setChecked(false);
            }

        }

        // Strip height scales with screen height, for example 1920 pixels gives 1920 * 50 / 800 =
        // 120.
        int height = activity.getResources().getDisplayMetrics().heightPixels * 50 / 800;
        dateList.getLayoutParams().height = height;

        if (isListLoading) {
            dateList.setSelection(index);
        }
        loadEpg();

    }

    /**
     * Called when a programme ends. For an earlier day it steps to the next entry until the last
     * one. For today it steps through replays until livePosition - 1, and from there switches to
     * live and reloads the schedule. Example: livePosition 6 with epgIndex 4 replays entry 5; with
     * epgIndex 5 it goes live at 6. Any other case today returns without changing the selection.
     */
    final void advanceEpg() {
        int result = DateTimeUtil.compare(currentDate, today);

        if (result < 0) {
            if (epgIndex >= 0 && epgIndex < epgDetails.size() - 1) {
                epgIndex++;
                currentEpg = epgAdapter.getItem(epgIndex);
                videoId = currentEpg.id;
                requestEpgStream(videoId);
                getMainActivity().actionBar.setTitle(currentEpg.title, 2);
            }
        } else if (result == 0) {
            if (epgIndex >= 0 && epgIndex < livePosition - 1) {
                epgIndex++;
                currentEpg = epgAdapter.getItem(epgIndex);
                videoId = currentEpg.id;
                requestEpgStream(videoId);
                getMainActivity().actionBar.setTitle(currentEpg.title, 2);
            } else if (epgIndex >= 0 && epgIndex == livePosition - 1) {
                // the next item is the live broadcast
                epgIndex++;
                currentEpg = null;
                epgAdapter.setCurrentItem(epgDetails.get(livePosition));
                getMainActivity().actionBar.setTitle(liveTitle, 1);
                requestStream(liveId);
                loadEpg();
            } else {
                return;
            }
        }

        // Highlights and selects the new entry and syncs videoId; a later day skips both branches
        // above and only reaches this step.
        if (epgAdapter.getItem(epgIndex) != null) {
            epgAdapter.setCurrentItem(epgAdapter.getItem(epgIndex));
            epgList.setSelection(epgIndex);
            videoId = epgAdapter.getItem(epgIndex).id;
            Log.i("LiveView", "onClick (line 530): -----> " + epgAdapter.getItem(epgIndex).id + " " +
                    epgAdapter.getItem(epgIndex).title + " " + epgIndex);
        }
    }

    @Override
    public void onText(String text) {
    }

    @Override
    public void onId3Metadata(Map<String, Object> metadata) {
    }

    /**
     * On any player error the player is released and MainActivity is restarted, at most once
     * because of isFinishing.
     */
    @Override
    public void onError(Exception e) {
        releasePlayer();
        playButton.setImageResource(R.drawable.play_selector);
        if (!isFinishing) {
            isFinishing = true;
            getMainActivity().startActivity(new Intent(activity, MainActivity.class));
            getMainActivity().finish();
        }
    }

    /**
     * True only while the last reported state was 4; onClick uses it to allow pause and resume.
     */
    private boolean isReadyState;

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        // playback ended: move on to the next programme
        if (playbackState == 5) {
            releasePlayer();
            advanceEpg();
            Log.i("LiveView", "onStateChanged (line 1031): -----> " + epgIndex);
        }

        // buffering
        if (playbackState == 3) {
            showLoading();
            isBuffering = true;
        } else {
            isBuffering = false;
        }

        // ready
        if (playbackState == 4) {
            isReadyState = true;
            hideLoading();
        } else {
            isReadyState = false;
        }

        // A new Handler posts a ProgressTickRunnable 20 seconds after every state change, carrying
        // that state; none of these posts is cancelled.
        new Handler().postDelayed(new ProgressTickRunnable(this, playbackState), 20 * 1000);

        // State 1 is only logged.
        if (playbackState == 1) {
            Log.i("LiveView", "onStateChanged (line 1159): -----> ");
        }
    }

}
