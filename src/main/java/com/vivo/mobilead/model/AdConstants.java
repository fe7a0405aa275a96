/*
 * Lists ad event kinds: one top-level constant, plus a nested enum for display tracking events.
 */
package com.vivo.mobilead.model;

/**
 * 广告事件的类别
 */
public enum AdConstants {
    /** 首次点击 */
    EVENT_FIRST_CLICK;

    /** 展示类埋点的事件 */
    public enum ShowEvent {
        /**
         * These four events cover exposure, clicks, and the start and end of a video.
         */
        EXPOSURE,
        CLICK,
        VIDEO_START,
        VIDEO_COMPLETE
    }
}
