/*
 * Plays one video path with MediaPlayer for a template and reports to a VideoPlayCallback. reload
 * releases any old player, creates a new one and prepares it asynchronously. A start call made
 * before preparation only sets startPending, and onPrepared starts playback if autoPlay or
 * startPending is set. While the video plays, progressTask reports position and duration once per
 * second on the main-thread handler and reposts itself. stop releases the player and resets the
 * flags, so playing again needs reload.
 */
package com.vivo.mobilead.unified.base.vaf.widget;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.media.VideoPlayCallback;

/**
 * 模板中的视频：用 MediaPlayer 播放视频地址，播放中每秒回调一次进度
 */
public class VideoWidget extends ViewBase {
    /**
     * Bound to the main looper, so progress callbacks run on the main thread whichever thread
     * posts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private VideoPlayCallback callback;
    private String videoPath;
    private String coverUrl;
    private String materialId;
    private String requestId;
    private boolean coverVisible;
    private boolean autoPlay;
    private boolean muted;
    /**
     * True only between onPrepared and the next stop; start, pause, resume, seekTo and the getters
     * check it before touching the player.
     */
    private boolean prepared;
    /**
     * Set when start comes before the player is ready; onPrepared then starts playback even
     * without autoPlay.
     */
    private boolean startPending;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // These checks end the loop: once the player is released, unprepared or not playing,
            // the task does not repost itself.
            if (player != null && prepared && player.isPlaying()) {
                if (callback != null) {
                    callback.onProgress(player.getCurrentPosition(), player.getDuration());
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    public VideoWidget(VafContext context) {
        super(context);
    }

    public void setVideoPath(String path) {
        this.videoPath = path;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setCoverVisible(boolean visible) {
        this.coverVisible = visible;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setPlayCallback(VideoPlayCallback callback) {
        this.callback = callback;
    }

    public void setMute(boolean muted) {
        this.muted = muted;
        if (player != null) {
            // Volume is all or nothing: 0 on both channels when muted, full otherwise.
            float volume = muted ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    /** 重新加载视频，准备好后（自动播放或已请求播放时）开始播放 */
    public void reload() {
        // Releasing the old player first leaves at most one player; stop also clears startPending,
        // so a start requested before reload is dropped.
        stop();
        if (videoPath == null) {
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // Applies the stored mute flag, since setMute before the player existed only saved
                // it.
                setMute(muted);
                if (callback != null) {
                    callback.onVideoPrepared();
                }
                if (autoPlay || startPending) {
                    start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressTask);
                if (callback != null) {
                    callback.onVideoCompletion();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handler.removeCallbacks(progressTask);
                if (callback != null) {
                    callback.onVideoError(what, extra, "");
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            player.setDataSource(videoPath);
            player.prepareAsync();
        } catch (Exception e) {
            // setDataSource or prepareAsync threw; this is reported as an unknown error with the
            // exception text, and prepared stays false.
            if (callback != null) {
                callback.onVideoError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0, String.valueOf(e.getMessage()));
            }
        }
    }

    public void start() {
        // Example: reload followed at once by start finds a player that is not yet prepared, so
        // this only records startPending; onPrepared then calls start again.
        if (player == null || !prepared) {
            startPending = true;
            return;
        }
        startPending = false;
        player.start();
        if (callback != null) {
            callback.onVideoStart();
        }
        // Removing the task before posting it keeps a single progress loop even if start runs
        // twice.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    /** 开始播放后隐藏封面 */
    public void onStarted() {
        coverVisible = false;
    }

    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            handler.removeCallbacks(progressTask);
            if (callback != null) {
                callback.onVideoPause();
            }
        }
    }

    public void resume() {
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
            handler.post(progressTask);
            if (callback != null) {
                callback.onVideoResume();
            }
        }
    }

    public void stop() {
        handler.removeCallbacks(progressTask);
        startPending = false;
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void seekTo(long position) {
        if (player != null && prepared) {
            // MediaPlayer takes milliseconds as an int, so the long position is narrowed here.
            player.seekTo((int) position);
        }
    }

    /** 播放卡住：回调 */
    public void markStalled() {
        if (callback != null) {
            callback.onVideoStuck();
        }
    }

    public int getDuration() {
        // Returns 0 until the video is prepared, so callers get 0 rather than a player error early
        // on.
        return player != null && prepared ? player.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    /**
     * This and getPlayedTime both return the current position in milliseconds.
     */
    public long getPlayPosition() {
        return getCurrentPosition();
    }

    public long getPlayedTime() {
        return getCurrentPosition();
    }
}
