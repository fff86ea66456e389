// Stand-in for the ExoPlayer demo's HLS player: reads the playlist and reports the states a player reports; it renders nothing.
package com.google.android.exoinuse;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.widget.MediaController;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoPlayer {

    public interface Listener {
        void onStateChanged(boolean playWhenReady, int playbackState);

        void onError(Exception e);

        void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio);
    }

    public interface TextListener {
        void onText(String text);
    }

    public interface Id3MetadataListener {
        void onId3Metadata(Map<String, Object> metadata);
    }

    public interface InfoListener {
    }

    public interface InternalErrorListener {
    }

    // states: 1 idle, 2 preparing, 3 buffering, 4 ready, 5 ended
    private final HlsRendererBuilder builder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final PlayerControl playerControl = new PlayerControl();
    private final Runnable endTask = new Runnable() {
        @Override
        public void run() {
            position = duration;
            report(5);
        }
    };
    /**
     * These four listeners are only stored; this stub decodes no media, so it never calls them,
     * unlike the real player.
     */
    private TextListener textListener;
    private Id3MetadataListener id3MetadataListener;
    private InfoListener infoListener;
    private InternalErrorListener internalErrorListener;
    private Surface surface;

    private int state = 1;
    private boolean playWhenReady;
    private boolean released;
    // the position at positionClock (uptime); it moves with the clock while ready and playing
    private long position;
    private long positionClock;
    // -1 for a live playlist, which has no end
    private long duration = -1;

    public VideoPlayer(HlsRendererBuilder builder) {
        this.builder = builder;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void setTextListener(TextListener listener) {
        textListener = listener;
    }

    public void setMetadataListener(Id3MetadataListener listener) {
        id3MetadataListener = listener;
    }

    public void setInfoListener(InfoListener listener) {
        infoListener = listener;
    }

    public void setInternalErrorListener(InternalErrorListener listener) {
        internalErrorListener = listener;
    }

    /** Seeks to the position in milliseconds. */
    public void seekTo(long positionMs) {
        position = Math.max(0, duration >= 0 ? Math.min(positionMs, duration) : positionMs);
        positionClock = SystemClock.uptimeMillis();
        scheduleEnd();
    }

    /** Prepares: reads the playlist on a background thread and reports 2, 3, then 4. */
    public void prepare() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                report(2);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // No media is fetched: only the playlist at builder.url is read for its
                    // length, so a master playlist, which lists variants and has no
                    // #EXT-X-ENDLIST, comes back as -1 and plays as live.
                    final long loaded = loadPlaylist(builder.url);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (released) {
                                return;
                            }
                            duration = loaded;
                            seekTo(position);
                            report(3);
                            positionClock = SystemClock.uptimeMillis();
                            // Ready follows buffering at once, with nothing loaded; the real
                            // player reports ready only once media is buffered.
                            report(4);
                            scheduleEnd();
                        }
                    });
                } catch (final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            state = 1;
                            for (Listener listener : listeners) {
                                if (!released) {
                                    listener.onError(e);
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void blockingClearSurface() {
        // Only drops the reference, where the real player blocks until its video renderer has
        // released the surface.
        surface = null;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        position = getCurrentPosition();
        positionClock = SystemClock.uptimeMillis();
        this.playWhenReady = playWhenReady;
        if (state == 4) {
            report(4);
        }
        scheduleEnd();
    }

    public void release() {
        released = true;
        mainHandler.removeCallbacksAndMessages(null);
        listeners.clear();
    }

    /** The position in milliseconds. */
    public long getCurrentPosition() {
        if (state == 4 && playWhenReady) {
            // Position is clock time since positionClock, not decoded media: 10000 ms set at
            // uptime 50000 reads 13000 at uptime 53000, capped at duration.
            long now = position + SystemClock.uptimeMillis() - positionClock;
            return duration >= 0 ? Math.min(now, duration) : now;
        }
        return position;
    }

    public MediaController.MediaPlayerControl getPlayerControl() {
        return playerControl;
    }

    private void report(int newState) {
        state = newState;
        for (Listener listener : listeners) {
            if (!released) {
                listener.onStateChanged(playWhenReady, state);
            }
        }
    }

    private void scheduleEnd() {
        mainHandler.removeCallbacks(endTask);
        if (state == 4 && playWhenReady && duration >= 0) {
            mainHandler.postDelayed(endTask, duration - getCurrentPosition());
        }
    }

    /** Reads an HLS media playlist; returns the total of its #EXTINF in ms when it ends, else -1. */
    private static long loadPlaylist(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("Playlist " + url + ": HTTP " + connection.getResponseCode());
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line = reader.readLine();
            if (line == null || !line.trim().equals("#EXTM3U")) {
                throw new IOException("Not an HLS playlist: " + url);
            }
            double seconds = 0;
            boolean ended = false;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("#EXTINF:")) {
                    seconds += Double.parseDouble(line.substring(8).split(",")[0].trim());
                } else if (line.startsWith("#EXT-X-ENDLIST")) {
                    ended = true;
                }
            }
            return ended ? Math.round(seconds * 1000) : -1;
        } catch (NumberFormatException e) {
            throw new IOException("Bad #EXTINF in " + url, e);
        } finally {
            connection.disconnect();
        }
    }

    private class PlayerControl implements MediaController.MediaPlayerControl {
        @Override
        public void start() {
            setPlayWhenReady(true);
        }

        @Override
        public void pause() {
            setPlayWhenReady(false);
        }

        @Override
        public int getDuration() {
            return duration >= 0 ? (int) duration : 0;
        }

        @Override
        public int getCurrentPosition() {
            return (int) VideoPlayer.this.getCurrentPosition();
        }

        @Override
        public void seekTo(int pos) {
            VideoPlayer.this.seekTo(pos);
        }

        @Override
        public boolean isPlaying() {
            return playWhenReady;
        }

        @Override
        public int getBufferPercentage() {
            // Fixed 0; the real control reports the player's buffered percentage.
            return 0;
        }

        @Override
        public boolean canPause() {
            return true;
        }

        @Override
        public boolean canSeekBackward() {
            return true;
        }

        @Override
        public boolean canSeekForward() {
            return true;
        }

        @Override
        public int getAudioSessionId() {
            return 0;
        }
    }
}
