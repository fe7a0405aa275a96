/*
 * Video state callbacks; NativeVideoView sends onVideoStart only before its first onVideoPlay,
 * then onVideoPlay and onVideoPause as playback toggles.
 */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * 广告视频的播放监听
 */
public interface MediaListener {
    /** 视频已缓存 */
    void onVideoCached();

    void onVideoStart();

    void onVideoPlay();

    void onVideoPause();

    void onVideoCompletion();

    void onVideoError(VivoAdError error);
}
