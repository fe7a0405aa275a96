/*
 * Tracks play state for a native ad's video slot and turns start and pause calls into listener
 * events, skipping repeats.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * 原生广告的视频位：播放、暂停与释放告诉媒体的播放监听
 */
public class NativeVideoView extends FrameLayout {
    private MediaListener mediaListener;
    private boolean playing;
    private boolean started;

    public NativeVideoView(Context context) {
        super(context);
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void start() {
        // A start while already playing sends nothing; onVideoStart goes out only on the first
        // start that has a listener.
        if (!playing && mediaListener != null) {
            if (!started) {
                mediaListener.onVideoStart();
                started = true;
            }
            mediaListener.onVideoPlay();
        }
        // Set even without a listener, so after one is set a further start sends nothing until
        // pause.
        playing = true;
    }

    public void pause() {
        if (playing && mediaListener != null) {
            mediaListener.onVideoPause();
        }
        playing = false;
    }

    public void release() {
        playing = false;
        // With the listener gone, later start or pause calls send nothing.
        mediaListener = null;
    }
}
