/*
 * Adds itself to the anchor when shown and removes itself when hidden. It drives the pause button,
 * seek bar and time labels from a MediaPlayerControl taken from the VideoPlayer. One Handler on
 * this view works as the timer: show queues an immediate refresh and, unless the timeout is 0, a
 * delayed hide. Each refresh queues the next one at the next whole second while the bar is
 * showing, not being dragged, and the player is playing. setAnchorView and setMediaPlayer must run
 * before show for the bar to appear and follow playback.
 */
package com.galvalix.go2.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galvalix.go2.R;
import com.google.android.exoinuse.VideoPlayer;

/**
 * The player's control bar, shown at the bottom of its anchor: pause/resume, prev/next and a seek
 * bar with the current and total time. Message 1 hides the bar, message 2 refreshes the progress.
 */
public class VideoControllerView extends FrameLayout implements Handler.Callback {
    static final int DEFAULT_TIMEOUT = 5000;

    /**
     * Null until setMediaPlayer runs. Every method that reads it checks for null first.
     */
    MediaController.MediaPlayerControl player;
    /**
     * While this is true, updateProgress leaves the bar and labels alone, and the refresh loop
     * stops queuing itself.
     */
    boolean dragging;
    final Handler handler = new Handler(this);
    TextView currentTimeView;

    private final TextView endTimeView;
    private final SeekBar progress;
    private final ImageButton pauseButton;
    private final ImageButton prevButton;
    private final ImageButton nextButton;
    private View.OnClickListener nextListener;
    private ViewGroup anchor;
    private boolean showing;

    public VideoControllerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.video_controller, this, true);
        pauseButton = (ImageButton) findViewById(R.id.pause);
        pauseButton.setOnClickListener(new VideoPrimaryClickListener(this));
        nextButton = (ImageButton) findViewById(R.id.next);
        nextButton.setOnClickListener(new VideoSecondaryClickListener(this));
        prevButton = (ImageButton) findViewById(R.id.prev);
        progress = (SeekBar) findViewById(R.id.mediacontroller_progress);
        // The bar counts in thousandths of the duration, not in milliseconds.
        progress.setMax(1000);
        progress.setOnSeekBarChangeListener(new VideoSeekBarListener(this));
        currentTimeView = (TextView) findViewById(R.id.time_current);
        endTimeView = (TextView) findViewById(R.id.time);
    }

    public void setMediaPlayer(VideoPlayer videoPlayer) {
        player = videoPlayer.getPlayerControl();
        updatePausePlay();
    }

    public void setAnchorView(ViewGroup view) {
        anchor = view;
    }

    /**
     * The clicks of the next and prev buttons go to these listeners, with the buttons' ids
     * R.id.next and R.id.prev.
     */
    public void setListeners(View.OnClickListener next, View.OnClickListener prev) {
        nextListener = next;
        prevButton.setOnClickListener(prev);
    }

    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /** Shows the bar for timeout ms (0: until hide()). */
    public void show(int timeout) {
        if (!showing && anchor != null) {
            // With no anchor the view is never attached and showing stays false. That also stops
            // the refresh loop after its first run.
            anchor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            showing = true;
        }
        updateProgress();
        updatePausePlay();
        handler.sendEmptyMessage(2);
        // The pending hide is dropped first, so each call restarts the timeout and an older,
        // earlier hide cannot cut it short.
        handler.removeMessages(1);
        if (timeout != 0) {
            handler.sendEmptyMessageDelayed(1, timeout);
        }
    }

    public void hide() {
        if (showing && anchor != null) {
            anchor.removeView(this);
        }
        // Removing the pending refresh stops the loop. A pending hide is left in place and calls
        // hide again, which then removes nothing.
        handler.removeMessages(2);
        showing = false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        pauseButton.setEnabled(enabled);
        nextButton.setEnabled(enabled);
        prevButton.setEnabled(enabled);
        progress.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            hide();
        } else if (msg.what == 2) {
            int position = updateProgress();
            if (!dragging && showing && player != null && player.isPlaying()) {
                // The delay aims at the next whole second of playback: at position 12340 it is 660
                // ms.
                handler.sendEmptyMessageDelayed(2, 1000 - (position % 1000));
            }
        }
        return true;
    }

    /** Moves the seek bar and the times to the player's position; returns the position. */
    int updateProgress() {
        if (player == null || dragging) {
            return 0;
        }
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        if (duration > 0) {
            // The multiplication is done in long because 1000 times 50 minutes (3,000,000 ms)
            // would pass the int range. For example, 15000 of 60000 gives 250. A zero or negative
            // duration leaves the bar where it was.
            progress.setProgress((int) (1000L * position / duration));
        }
        endTimeView.setText(formatTime(duration));
        currentTimeView.setText(formatTime(position));
        return position;
    }

    /** "m:ss", or "h:mm:ss" from one hour on. */
    String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            // 3725000 ms is 3725 s, which gives "1:02:05"; 125000 ms gives "2:05".
            return String.format("%d:%02d:%02d", hours, totalSeconds / 60 % 60, totalSeconds % 60);
        }
        return String.format("%d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    void doPauseResume() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        // The icon follows what isPlaying reports after the call.
        updatePausePlay();
    }

    /** Hands the next button's click to the listener given by setListeners. */
    void doNext() {
        if (nextListener != null) {
            nextListener.onClick(nextButton);
        }
    }

    private void updatePausePlay() {
        pauseButton.setImageResource(player != null && player.isPlaying()
                ? R.drawable.pause_selector : R.drawable.play_selector);
    }
}
