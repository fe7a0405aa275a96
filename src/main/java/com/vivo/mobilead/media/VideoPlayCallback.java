/*
 * Callbacks a video player sends to its host as playback moves on or fails.
 */
package com.vivo.mobilead.media;

/**
 * 视频播放的回调
 */
public interface VideoPlayCallback {
    /**
     * Both values share one time unit, so the ratio of playTime to total gives how far playback
     * has come.
     */
    void onProgress(long playTime, long total);

    void onVideoPrepared();

    void onVideoStart();

    void onVideoResume();

    void onVideoPause();

    void onVideoCompletion();

    /** 播放器状态变化：0 正常，其他为需要重新加载 */
    void onPlayStateChanged(int state);

    void onVideoError(int what, int extra, String msg);

    /** 播放卡住 */
    void onVideoStuck();
}
