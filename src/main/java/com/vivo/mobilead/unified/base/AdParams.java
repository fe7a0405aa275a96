package com.vivo.mobilead.unified.base;

/**
 * 广告请求参数：广告位 id 与展示设置
 */
public class AdParams {
    private final String positionId;
    private int nativeExpressWidth = -1;
    private int videoPolicy;
    private String sourceAppend;

    private AdParams(Builder builder) {
        this.positionId = builder.positionId;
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

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
