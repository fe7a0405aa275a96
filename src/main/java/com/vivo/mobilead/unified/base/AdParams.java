/*
 * Request settings for one ad position, set through Builder and read by the ad classes, for
 * example the position id and fetch timeout sent with each request.
 */
package com.vivo.mobilead.unified.base;

/**
 * 广告请求参数：广告位 id 与展示设置
 */
public class AdParams {
    private final String positionId;
    private int nativeExpressWidth = -1;
    private int videoPolicy;
    private String sourceAppend;
    private final int refreshIntervalSeconds;
    private final int fetchTimeout;
    private final int splashOrientation;

    /**
     * Values are copied at build time, so changing the builder afterwards does not reach an
     * AdParams already built.
     */
    private AdParams(Builder builder) {
        this.positionId = builder.positionId;
        this.nativeExpressWidth = builder.nativeExpressWidth;
        this.refreshIntervalSeconds = builder.refreshIntervalSeconds;
        this.fetchTimeout = builder.fetchTimeout;
        this.splashOrientation = builder.splashOrientation;
    }

    public String getPositionId() {
        return positionId;
    }

    /** 模板广告宽度（dp），未设置时为 -1 */
    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    /** 视频播放策略：0 仅 WiFi 自动播放，1 总是自动播放 */
    public int getVideoPolicy() {
        return videoPolicy;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    /** 横幅广告换一条广告的间隔（秒），0 为不换 */
    public int getRefreshIntervalSeconds() {
        return refreshIntervalSeconds;
    }

    /** 请求广告的超时（毫秒），0 为默认 */
    public int getFetchTimeout() {
        return fetchTimeout;
    }

    /**
     * Only the position id is required; unset values keep defaults of -1 for width, 0 for interval
     * and timeout, and 1 for splash orientation.
     */
    public static class Builder {
        private final String positionId;
        private int nativeExpressWidth = -1;
        private int refreshIntervalSeconds;
        private int fetchTimeout;
        private int splashOrientation = 1;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setNativeExpressWidth(int width) {
            this.nativeExpressWidth = width;
            return this;
        }

        /**
         * No range check here: 0 or a negative value means the banner ad class never schedules a
         * refresh, since it only does so when the value is positive.
         */
        public Builder setRefreshIntervalSeconds(int seconds) {
            this.refreshIntervalSeconds = seconds;
            return this;
        }

        public Builder setFetchTimeout(int timeout) {
            this.fetchTimeout = timeout;
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            this.splashOrientation = orientation;
            return this;
        }

        /**
         * Each call makes a new AdParams from the builder's current values.
         */
        public AdParams build() {
            return new AdParams(this);
        }
    }
}
