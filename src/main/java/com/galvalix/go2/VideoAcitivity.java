/*
 * Plays an HLS stream full screen and moves through a day's guide entries. onCreate restores the
 * link, position, selected entry, live index, channel and date, either from the launching intent
 * or from App.configManager. It then starts playback and builds epgDetails with refreshEpgList.
 * The buttons and the prev/next controls move currentIndex through that list and call
 * requestEpgStream or requestChannelStream; their callbacks store videoLink and call playStream.
 * When a stream ends, onStateChanged moves on to the next stream, while errors and the reload
 * button relaunch the screen through a flip animation. State is saved to configManager in
 * onDestroy and handed to the caller by finishWithResult.
 */
package com.galvalix.go2;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.calnorix.templateproject.utils.DateTimeUtil;
import com.google.android.exoinuse.DemoUtil;
import com.google.android.exoinuse.EventLogger;
import com.google.android.exoinuse.HlsRendererBuilder;
import com.google.android.exoinuse.VideoPlayer;
import com.google.android.exoinuse.VideoPlayer.Id3MetadataListener;
import com.google.android.exoinuse.VideoPlayer.Listener;
import com.google.android.exoinuse.VideoPlayer.TextListener;
import com.google.android.exoplayer.VideoSurfaceView;
import com.google.gson.Gson;
import com.galvalix.go2.model.EPGModel;
import com.galvalix.go2.model.EPGParse;
import com.galvalix.go2.model.Stream_Parse;
import com.galvalix.go2.service.ReminderService;
import com.galvalix.go2.utils.AnalyticsTracker;
import com.galvalix.go2.utils.NetworkChecker;
import com.galvalix.go2.utils.ReminderUtils;
import com.galvalix.go2.utils.VideoControllerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tylersmith.net.Http;

import unnamed.BaseActivity;
import unnamed.CardFlipUtil;
import unnamed.LiveView;

public class VideoAcitivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener, View.OnTouchListener, Id3MetadataListener, Listener, TextListener {
  private EventLogger eventLogger;

  private ImageView playButton;
  private ImageView zoomButton;
  private ImageView liveButton;
  private ImageView reloadButton;
  private View progressView;
  private VideoControllerView controller;

  Handler handler = new Handler();

  private boolean isStreamPending;

  /**
   * Package-visible so SeekForwardTask can seek it; null after releasePlayer until a new stream
   * starts.
   */
  VideoPlayer player;
  /**
   * True only while the last state reported to onStateChanged was 4. Only then does the play
   * button toggle pause, and only then does requestChannelStream pause the UI.
   */
  private boolean isPlaybackActive;

  private VideoSurfaceView surfaceView;

  private boolean pendingStart;

  /**
   * 0 until the first onPause sets it to 1; onResume uses it to tell the first resume from later
   * ones.
   */
  private int wasPaused = 0;
  /**
   * Position passed to seekTo when a stream starts; only pausePlayer refreshes it from the player.
   */
  private long videoPosition;
  private boolean isPausedByUser = false;
  /**
   * Index into epgDetails of the entry being played, or -1 when there is none; prev, next and the
   * end of a stream all move it.
   */
  private int currentIndex = -1;
  /**
   * Index of the live entry in the sorted epgDetails, set by refreshEpgList; next uses it as the
   * point where entry streams give way to the channel stream.
   */
  private int livePosition;

  private int channelId = -1;
  private int epgDetailId = 0;
  /**
   * Day the guide list is for; refreshEpgList and the navigation code branch on how
   * DateTimeUtil.compare ranks it against today.
   */
  private Date currentDate;
  /**
   * Set once in onCreate and not refreshed, so it keeps the day the activity was created.
   */
  Date today;

  /**
   * Built by relaunchWithTransition and started by StartActivityCallback when the flip-out ends.
   */
  Intent restartIntent;
  /**
   * Read by SeekForwardTask when its delay runs out.
   */
  boolean isBuffering;
  /**
   * Set when a relaunch begins and not reset in this class, so onError and the reload button start
   * at most one relaunch per instance.
   */
  private boolean isRestarting = false;

  /**
   * Both stream callbacks write this before they call playStream, whose guard reads this field.
   */
  String videoLink;

  /**
   * Posted on handler after a delay; every poster removes the pending copy first, so at most one
   * hide is queued.
   */
  Runnable hideControlsTask = new HideControlsTask(this);
  /**
   * Registered in onResume and unregistered in onDestroy.
   */
  BroadcastReceiver timelineReceiver = new EpgUpdateReceiver(this);

  private AnalyticsTracker analyticsTracker;


  private Uri videoUri;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.video_acitity);

    analyticsTracker = new AnalyticsTracker(this, getString(R.string.ga_view_live_full_screen));
    bindViews();

    today = new Date(System.currentTimeMillis());
    Bundle intentExtra = this.getIntent().getExtras();

    // App.isBack is set by LiveView's zoom, so state comes from intent extras;
    // otherwise it is restored from configManager.
    if (App.isBack) { // khi back up
        Log.i("VideoAcitivity", "onCreate (line 135): -----> " + "isBack");
        videoLink = intentExtra.getString("videolink");
        videoPosition = intentExtra.getLong("videoposition");
        if (!TextUtils.isEmpty(intentExtra.getString("epgpos"))) {
            // The JSON comes from toJsonObject in relaunchWithTransition or finishWithResult. A
            // missing extra reads as null, which TextUtils.isEmpty treats as empty.
            selectedDetail = new Gson().fromJson(intentExtra.getString("epgpos"), EPGModel.Detail_Model.class);
        } else{
            selectedDetail = null;
        }
        livePosition = intentExtra.getInt("livepos");
        channelId = intentExtra.getInt("livepid");
        // relaunchWithTransition stores this as milliseconds from Date.getTime.
        currentDate = new Date(intentExtra.getLong("currentdate"));
    } else { // khi load lai
        // -1 comes back when nothing was stored; onDestroy stores only positive positions.
        videoPosition = App.configManager.getLong("videoposition", -1L);
        videoLink = App.configManager.getString("videolink", "");
        currentDate = new Date(App.configManager.getLong("currentdate", 0L));
        livePosition = App.configManager.getInt("livepos", -1);
        // Falls back to the field's own starting value, -1.
        channelId = App.configManager.getInt("livepid", channelId);
        // onDestroy writes an empty string when nothing was selected, so an empty value means no
        // selection.
        if (!TextUtils.isEmpty(App.configManager.getString("epgpos", ""))) {
            Gson gson = new Gson();
            selectedDetail = gson.fromJson(App.configManager.getString("epgpos", ""), EPGModel.Detail_Model.class);
        } else{
            selectedDetail = null;
        }
        Log.i("LiveView", "onCreate (line 123): -----> " + videoPosition + " " + videoLink + " " + currentDate);
    }

    // Read in both branches, under the same key that relaunchWithTransition uses for it.
    epgParse = (EPGParse) intentExtra.getSerializable(LiveView.class.getName());

    // Without a link, nothing is played, no service is started and the guide list stays empty.
    if (!TextUtils.isEmpty(videoLink)) {
        playStream(videoLink, videoPosition);

        // Starts ReminderService only when no running service has its class name.
        if (!isReminderServiceRunning(this)) {
            Intent service = new Intent(this, ReminderService.class);
            startService(service);
        }

        // Runs after currentDate has been restored, because the list depends on it.
        refreshEpgList();
    }
  }

  /**
   * Scans every running service reported by ActivityManager and matches by class name;
   * Integer.MAX_VALUE lifts the count limit.
   */
  static boolean isReminderServiceRunning(Context context) {
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
        if (ReminderService.class.getName().equals(service.service.getClassName())) {
            return true;
        }
    }
    return false;
  }

  // ----- progressbar
    private void showProgress() {
        progressView.setVisibility(View.VISIBLE);
  }

  final void hideProgress() {
      progressView.setVisibility(View.GONE);
  }
  //------------------

  private void registerTimelineReceiver() {
      IntentFilter filter = new IntentFilter();
      filter.addAction("timeline");
    registerReceiver(timelineReceiver, filter);
  }

  final void showControls() {
      controller.show();
      playButton.setVisibility(View.VISIBLE);
      zoomButton.setVisibility(View.VISIBLE);
      liveButton.setVisibility(View.VISIBLE);
      reloadButton.setVisibility(View.VISIBLE);
  }

  EPGParse epgParse = null;

  List<EPGModel.Detail_Model> epgDetails = new ArrayList<EPGModel.Detail_Model>();
  EPGModel.Detail_Model selectedDetail = null;

  /**
   * Rebuilds epgDetails from epgParse according to DateTimeUtil.compare(currentDate, today). On
   * zero, entries whose ReminderUtils.compareWithNow is below 0 get vote 1 and are dropped. The
   * kept entry that isCurrentProgram pairs with its successor, or a last entry whose result is not
   * 0, gets vote 2 as live; the other kept entries get vote 0. For example, results -1, 1, 0 with
   * isCurrentProgram true for the second and third give [second (vote 2), third (vote 0)]. On a
   * negative result every entry is kept with vote 0; on a positive one the list stays empty.
   */
  final void refreshEpgList() {
      epgDetails.clear();
      List<EPGModel.Detail_Model> details = new ArrayList<EPGModel.Detail_Model>();
      if (epgParse != null && epgParse.result != null) {
      // This is epgParse's own list, so the vote values written below stay on its entries.
      details = epgParse.result.details;
    }
      EPGModel.Detail_Model live = null;

      int today_now = DateTimeUtil.compare(currentDate, today);
      if (today_now == 0) {
          for (int i = 0; i < details.size(); i++) {
              int checkTime = ReminderUtils.compareWithNow(details.get(i));
              if (checkTime >= 0) {
                  if ((i < details.size() - 1 && ReminderUtils.isCurrentProgram(details.get(i), details.get(i + 1)))
                          || (i == details.size() - 1 && checkTime != 0)) {
                      details.get(i).vote = 2;
                      epgDetails.add(details.get(i));
                      // livePosition is taken in the sorted epgDetails once the loop is done.
                      live = details.get(i);
                  } else {
                      details.get(i).vote = 0;
                      epgDetails.add(details.get(i));
                  }
              } else {
                  details.get(i).vote = 1;
              }
          }

          Collections.sort(epgDetails, new StartTimeComparator(this));
          // With no live entry found, livePosition keeps its previous value.
          if (live != null) {
              livePosition = epgDetails.indexOf(live);
          }

          // currentIndex becomes the last vote-0 entry whose id matches the selection. Without a
          // match it keeps its old value, and a selection that is now the live entry (vote 2) is
          // not matched.
          if (selectedDetail != null) {
              for (int i = 0; i < epgDetails.size(); i++) {
                  if (selectedDetail != null) {
                      if ((epgDetails.get(i).id == selectedDetail.id) && (epgDetails.get(i).vote == 0)) {
                          currentIndex = i;
                      }
                  }
              }
          } else {
              // With nothing selected, the live entry is taken as the one playing.
              if (livePosition > -1) {
                  currentIndex = livePosition;
              }
          }

      } else if (today_now < 0) {
          for (int i = 0; i < details.size(); i++) {
              details.get(i).vote = 0;
              epgDetails.add(details.get(i));
          }

          // No sort runs in this branch, so details and epgDetails hold the same entries in the
          // same order and i indexes both.
          for (int i = 0; i < epgDetails.size(); i++) {
              if (selectedDetail != null) {
                  if ((details.get(i).id == selectedDetail.id) && (details.get(i).vote == 0)) {
                      currentIndex = i;
                  }
              }
          }
      }
  }

  private void bindViews() {
      playButton = findViewById(R.id.btnPlay);
      zoomButton = findViewById(R.id.btnZoom);
      liveButton = findViewById(R.id.btnLive);
      reloadButton = findViewById(R.id.btn_reload);
      playButton.setOnClickListener(this);
      zoomButton.setOnClickListener(this);
      liveButton.setOnClickListener(this);
      reloadButton.setOnClickListener(this);

      progressView = findViewById(R.id.video_progress);
      // Touches on the root go to VideoTouchListener, whose hide delay is 3 s, not to this
      // activity's onTouch.
      findViewById(R.id.root).setOnTouchListener(new VideoTouchListener(this));

      surfaceView = findViewById(R.id.surface_view);
      // Lets surfaceCreated and surfaceDestroyed attach and detach the player's surface.
      surfaceView.getHolder().addCallback(this);

      controller = new VideoControllerView(this);
      controller.setListeners(this, this);
      // onCreate calls this before reading videoLink, so the field is still null and playStream
      // returns at once; real playback starts later in onCreate.
      playStream(videoLink, videoPosition);
  }

  /**
   * Restarts this screen with its current state. The extras use the keys onCreate reads in its
   * App.isBack branch; then the root flips out, and StartActivityCallback starts restartIntent and
   * finishes this instance.
   */
  private void relaunchWithTransition() {
      // Set first so that an error during the animation does not start a second relaunch.
      isRestarting = true;

      restartIntent = new Intent(this, VideoAcitivity.class);

        restartIntent.putExtra(LiveView.class.getName(), epgParse);
        restartIntent.putExtra("videolink", videoLink);
        restartIntent.putExtra("videoposition", videoPosition);
        restartIntent.putExtra("videoid", epgDetailId);
        if (selectedDetail != null) {
            restartIntent.putExtra("epgpos", selectedDetail.toJsonObject(new Gson()));
        }
        restartIntent.putExtra("livepos", livePosition);
        restartIntent.putExtra("livepid", channelId);
        restartIntent.putExtra("currentdate", currentDate.getTime());

      // The window's own animation is suppressed; the new instance flips itself in from onResume.
      restartIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

      CardFlipUtil.flipOut(findViewById(R.id.root), getWindowManager(),
          new StartActivityCallback(this));
  }

  /**
   * Hands playback state back to the caller in a bundle stored under the LiveView class name and
   * sets App.isBack, which onDestroy clears again.
   */
  private void finishWithResult() {

      // Runs first so that videoPosition holds the player's current position before it goes into
      // the bundle.
      pausePlayer();
    App.isBack = true;
    // The launching intent is reused as the result data.
    Intent data = getIntent();
    Bundle bundle = new Bundle();
    bundle.putLong("videoposition", videoPosition);
    bundle.putString("videolink", videoLink);
      if (selectedDetail != null) {
      bundle.putString("epgpos", selectedDetail.toJsonObject(new Gson()));
    }
    bundle.putInt("livepos", livePosition);
    bundle.putInt("livepid", channelId);
    bundle.putInt("videoid", epgDetailId);
    data.putExtra(LiveView.class.getName(), bundle);

    setResult(RESULT_OK, data);
    finish();
  }

  /**
   * Releases the player and ends the event logger session created with it; with no player it does
   * nothing, so it can be called repeatedly.
   */
  private void releasePlayer() {
      if (player != null) {
      player.release();
      player = null;
      eventLogger.endSession();
      eventLogger = null;
    }
  }

  /**
   * Marks the pause as the user's and shows the play icon even without a player; videoPosition is
   * refreshed only when a player exists.
   */
  private void pausePlayer() {
      isPausedByUser = true;
      playButton.setImageResource(R.drawable.play_selector);
      if (player != null) {
      player.getPlayerControl().pause();
      videoPosition = player.getPlayerControl().getCurrentPosition();
    }
  }

  /**
   * Pauses without setting isPausedByUser or saving the position, and hides the play button;
   * requestChannelStream uses it before switching streams.
   */
  private void pausePlaybackUi() {
      if (player != null) {
      player.getPlayerControl().pause();
    }
    playButton.setVisibility(View.GONE);
    playButton.setImageResource(R.drawable.play_selector);
  }

  private void resumePlayer() {
      isPausedByUser = false;
      playButton.setImageResource(R.drawable.pause_selector);
      if (player != null) {
      player.getPlayerControl().start();
    }
  }

  /**
   * HideControlsTask calls this once its delay passes.
   */
  final void hideControls() {
      zoomButton.setVisibility(View.GONE);
      playButton.setVisibility(View.GONE);
      liveButton.setVisibility(View.GONE);
      reloadButton.setVisibility(View.GONE);
      controller.hide();
  }

  @Override
  public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
    // The ratio is width times pixel ratio over height, for example 1920 × 1.0 / 1080 ≈ 1.78; a
    // zero height gives 1 instead of a division by zero.
    surfaceView.setVideoWidthHeightRatio(
        height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
  }

  @Override
  public void onError(Exception e) {
    // The failed player is dropped first; the screen is then relaunched unless a relaunch is
    // already under way.
    releasePlayer();
    playButton.setImageResource(R.drawable.play_selector);

    if (!isRestarting) {
        relaunchWithTransition();
    }
  }

  @Override
  public void onText(String text) {}

  @Override
  public void onId3Metadata(Map<String, Object> metadata) {}

  @Override
  public void onStateChanged(boolean playWhenReady, int playbackState) {
    // On state 5 the player is released and the next stream is requested. The branch depends on
    // currentIndex, the list size and the day compare.
    if (playbackState == 5) {
        showControls();
        releasePlayer();

        /**
         * point for auto play when end stream link
         */
        if (currentIndex == epgDetails.size() - 2 && DateTimeUtil.compare(currentDate, today) == 0) {
            // With the selection cleared, refreshEpgList falls back to the live entry.
            selectedDetail = null;
        requestChannelStream(channelId);

      } else if (currentIndex >= 0 && ((currentIndex < epgDetails.size() - 2) || (currentIndex == epgDetails.size() - 2 && DateTimeUtil.compare(currentDate, today) < 0))) {
        // currentIndex is a valid index here; at -1 (no entry of the list is playing) nothing
        // follows.
        epgDetails.get(currentIndex).setChecked(false);
        currentIndex++;

        // The new entry becomes the selection, so onDestroy and refreshEpgList follow it.
        selectedDetail = epgDetails.get(currentIndex);
        epgDetailId = selectedDetail.id;
        requestEpgStream(epgDetailId);
        }

    }
    if (playbackState == 3) {
      showProgress();
      isBuffering = true;
    } else {
      isBuffering = false;
    }

    if (playbackState == 4) {
      hideProgress();
        isPlaybackActive = true;

    } else {
        isPlaybackActive = false;
    }

    // skips one second ahead if the player is still buffering after the delay
    Handler handlers = new Handler();
    // A new task is posted on every state change and none is cancelled; each one acts only if it
    // was created for state 3.
    handlers.postDelayed(new SeekForwardTask(this, playbackState), 20000L);
  }

  public boolean isNetworkAvailable() {
      NetworkChecker checker = new NetworkChecker(this);
    return checker.isConnected();
  }

  public void showNetworkError() {
        Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onBackPressed() {
      // finishWithResult sets the result and calls finish before the default back handling runs.
      finishWithResult();
      super.onBackPressed();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnPlay:
          if (isStreamPending) {
              playStream(videoLink, -1);
          } else {
              // The toggle works only while isPlaybackActive; in any other state the button does
              // nothing.
              if (isPlaybackActive && !isPausedByUser) {
                  pausePlayer();

          } else if (isPlaybackActive && isPausedByUser) {
                  resumePlayer();
          }
        }
          break;
      case R.id.btn_reload:
          if (!isRestarting) {
              relaunchWithTransition();
          }
          break;
      case R.id.btnLive:
          // Returns to live: clears the selection, sets the day to today and asks for the channel
          // stream; currentIndex is not changed here.
          selectedDetail = null;
          currentDate = today;
          requestChannelStream(channelId);
              break;
      case R.id.btnZoom:
          finishWithResult();
          break;
      case R.id.prev:

          // Indexes 0 and -1 have no previous entry; the upper bound guards an index left over
          // from a longer list.
          if (currentIndex > 0 && currentIndex < epgDetails.size()) {
              currentIndex--;

              selectedDetail = epgDetails.get(currentIndex);
              epgDetailId = selectedDetail.id;

              requestEpgStream(epgDetailId);

          }
          break;

      case R.id.next:

          // On a negative compare the whole list can be stepped through, up to its last entry.
          if (DateTimeUtil.compare(currentDate, today) < 0) {
              if (currentIndex >= 0 && currentIndex < epgDetails.size() - 1) {
                  currentIndex++;

                  selectedDetail = epgDetails.get(currentIndex);
                  epgDetailId = selectedDetail.id;

                  requestEpgStream(epgDetailId);
              }

          } else if (DateTimeUtil.compare(currentDate, today) == 0) {
              // On a zero compare, entries before the live one play their own stream, and stepping
              // onto livePosition switches to the channel stream. Example: with livePosition 4,
              // currentIndex 2 moves to 3 with an entry request, and 3 moves to 4 with a channel
              // request. From 4 on, next does nothing, and on a positive compare it never acts.
              if (currentIndex >= 0 && currentIndex < livePosition - 1) {

                  currentIndex++;

                  selectedDetail = epgDetails.get(currentIndex);
                  epgDetailId = selectedDetail.id;

                  requestEpgStream(epgDetailId);

              } else if (currentIndex >= 0 && currentIndex == livePosition - 1) {
                  currentIndex++;

                  selectedDetail = null;

                  requestChannelStream(channelId);

              }

          }

          break;
      default:
          break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
      // Cleared so the next onCreate restores from configManager instead of from intent extras.
      App.isBack = false;
      // Captures the player's position into videoPosition before it is saved.
      pausePlayer();
      if (timelineReceiver != null) {
      unregisterReceiver(timelineReceiver);
    }

    Log.i("VideoAcitivity", "onPause (line 558): -----> " + videoPosition);
    // Zero or negative positions are not stored, which leaves any earlier saved value in place.
    if (videoPosition > 0) {
        App.configManager.putLong("videoposition", videoPosition);
    }

    App.configManager.putString("videolink", videoLink);
    App.configManager.putInt("livepid", channelId);
    App.configManager.putInt("livepos", livePosition);

    if (selectedDetail != null) {
        App.configManager.putString("epgpos", selectedDetail.toJsonObject(new Gson()));
    } else {
        // An empty string marks no selection for onCreate.
        App.configManager.putString("epgpos", "");
    }

    if (currentDate != null) {
        App.configManager.putLong("currentdate", currentDate.getTime());
    }
    App.configManager.commit();

    // Released last, after its position has been read.
    releasePlayer();

  }
  
  @Override
  protected void onPause() {
    super.onPause();

      wasPaused = 1;
  }

  @Override
  protected void onResume() {
    super.onResume();

    analyticsTracker.start();
    // Flips the root in; this pairs with the flip-out in relaunchWithTransition.
    CardFlipUtil.flipIn(findViewById(R.id.root), getWindowManager());

    // The timeline receiver stays registered through a pause; after one it is registered anew
    // only if RESUME_VIDEO_FULL equals 2, the old registration dropped first.
    if (wasPaused == 1) {
        if (App.configManager.getInt("RESUME_VIDEO_FULL", -1) != 2) {
            return;
        }
        unregisterReceiver(timelineReceiver);
    }
      // Reached on the first resume, and on later ones when the check above allows it.
      registerTimelineReceiver();

  }

  @Override
  protected void onStop() {
    super.onStop();

    analyticsTracker.stop();
  }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A press shows the controls and restarts the 5 s hide timer, removing any pending hide
        // first. A release is passed on as a click, and every event is consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            showControls();
            handler.removeCallbacks(hideControlsTask);
            handler.postDelayed(hideControlsTask, 5000L);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.performClick();
        }

        return true;
    }

    /**
     * Replaces any current player with a new one for link. It seeks to videoPosition, wires the
     * listeners, the controller and a new EventLogger, prepares the player and starts it on the
     * surface view. The guard reads the videoLink field, not link; the callbacks set that field to
     * the same value before calling.
     */
    void playStream(String link, long videoPosition) {
        if (!TextUtils.isEmpty(videoLink)) {
            // Each new stream restarts the 5 s timer that hides the controls.
            handler.removeCallbacks(hideControlsTask);
            handler.postDelayed(hideControlsTask, 5000L);

            showProgress();

            videoUri = Uri.parse(link);

            String userAgent = DemoUtil.getUserAgent(this);
            // The old player and its logger are released before the new ones are created.
            releasePlayer();
            player = new VideoPlayer(new HlsRendererBuilder(userAgent, videoUri.toString(), "videoclient".toLowerCase(Locale.US).replaceAll("\\s", "")));
            player.addListener(this);
            player.setTextListener(this);
            player.setMetadataListener(this);

            // The position is set before prepare, so playback begins there.
            player.seekTo(videoPosition);
            pendingStart = true;
            controller.setMediaPlayer(player);
            controller.setEnabled(true);
            controller.setAnchorView((FrameLayout) findViewById(R.id.videoSurface));

            eventLogger = new EventLogger();
            eventLogger.startSession();
            player.addListener(eventLogger);
            player.setInfoListener(eventLogger);
            player.setInternalErrorListener(eventLogger);

            playButton.setImageResource(R.drawable.pause_selector);

            if (pendingStart) {
                player.prepare();
                pendingStart = false;
            }

            // If the surface is not ready yet, surfaceCreated attaches it once it is.
            player.setSurface(surfaceView.getHolder().getSurface());
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            // Clears the player's surface before that surface is destroyed.
            player.blockingClearSurface();
        }
    }

    /**
     * Asks the server for the stream of one guide entry; without a network it only shows a toast.
     * Progress is shown here and hidden by LiveStreamCallback on success or 404; that callback
     * also repeats this request on 401.
     */
    void requestEpgStream(final int currentEpgDetailId) {
        if (!isNetworkAvailable()) {
            showNetworkError();
            return;
        }

        showProgress();

        Http http = new Http(this, "api/live/getEpgStreamingUrl", Stream_Parse.class,
                new LiveStreamCallback(this, currentEpgDetailId));
        http.addParam("epg_detail_id", String.valueOf(currentEpgDetailId));
        http.addParam("protocol", "2");
        http.setShowLog(true);
        http.runRequest();
    }

    /**
     * Asks the server for the channel's stream; ChannelStreamCallback plays the reply and repeats
     * the request on 401. Playback is paused first only when it is active, and no progress view is
     * shown here.
     */
    void requestChannelStream(final int channelId) {
        if (!isNetworkAvailable()) {
            showNetworkError();
            return;
        }

        if (isPlaybackActive) {
            pausePlaybackUi();
        }

        Http http = new Http(this, "api/live/getStreamingUrl", Stream_Parse.class,
                new ChannelStreamCallback(this, channelId));
        http.addParam("channel_id", String.valueOf(channelId));
        http.addParam("protocol", "2");
        http.setShowLog(true);
        http.runRequest();
    }
}
