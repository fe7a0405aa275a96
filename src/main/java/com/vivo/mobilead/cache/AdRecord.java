/*
 * Holds one cached ad request: its URL and source, creation time, request type, playback mode,
 * expiry, display details and play status. These are set through the constructors and setters and
 * read back through getters. The two constructors differ in whether creation time, type, mode and
 * timeout are supplied or defaulted. extractId derives a short code from the URL on demand and
 * caches it in a field, which toString then reports. The static replaceParams fills placeholders
 * in a URL from a map, passing each substitution to ConnectionManager.
 */
package com.vivo.mobilead.cache;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ConnectionManager;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.util.LogUtil;

import obfuscation.strings.decode.runtime.util.ByteStringDecoder;
import obfuscation.strings.decode.runtime.util.StringDecoder;

import java.util.Map;

/**
 * 广告缓存记录
 */
public class AdRecord {
    private String url;
    /**
     * Milliseconds from System.currentTimeMillis() when built with the two-argument constructor,
     * otherwise whatever the caller passes.
     */
    private long createTime;
    private int type; // 广告请求URL类型
    private int mode; // 广告播放模式
    private String source; // 数据源
    private String channel; // 渠道来源
    private String title; // 广告标题
    private String coverUrl; // 广告封面
    private int count; // 广告展示总量
    private long timeout; // 广告过期时间
    private int position; // 广告位位置
    /**
     * Starts at 0 and changes only through setStatus.
     */
    private int status = 0; // 广告播放状态

    /**
     * Stays null until extractId finds its marker in the URL.
     */
    private String extractId; // 匹配的id

    private String description; //请求描述

    private AdConstants model;

    private String label;//广告标签

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public String extractId() {
        String objectsJoin = ByteStringDecoder.decode(new byte[]{}, 250);
        // With a null or empty URL, or a URL without the marker, the field's earlier value is
        // returned unchanged, which is null if it was never set.
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(objectsJoin)) {
                StringBuilder stringBuilder = new StringBuilder();
                // Reading starts six characters past the start of the first occurrence of the
                // marker.
                int startIndex = url.indexOf(objectsJoin) + 6;
                // At most three characters are taken, and fewer near the end of the URL. For a
                // 20-character URL, startIndex 18 gives 21 > 19, so substring(18) yields two
                // characters, while startIndex 10 gives substring(10, 13).
                if ((startIndex + 3) > url.length() - 1) {
                    stringBuilder = stringBuilder.append(url.substring(startIndex));
                } else {
                    stringBuilder = stringBuilder.append(url.substring(startIndex, startIndex + 3));
                }
                // Overwrites the cached value, so later calls and toString see it.
                extractId = stringBuilder.toString();

                LogUtil.debug(StringDecoder.decode(new byte[]{}, 222), StringDecoder.decode(new byte[]{}, 90) + extractId);
            }
        }
        return extractId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public AdConstants getModel() {
        return model;
    }

    public String getChannel() {
        return channel;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getMode() {
        return mode;
    }

    public long getTimeout() {
        return timeout;
    }

    public String getDescription() {
        // Null and empty both come back as an empty string, so callers never get null from this
        // getter.
        if (TextUtils.isEmpty(description)) {
            return "";
        }
        return description;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // Position, label and model are left out of this text.
        return ByteStringDecoder.decode(new byte[]{}, 24) + timeout +
                StringDecoder.decode(new byte[]{}, 77) + url + '\'' +
                ByteStringDecoder.decode(new byte[]{}, 110) + createTime +
                StringDecoder.decode(new byte[]{}, 96) + type +
                ByteStringDecoder.decode(new byte[]{}, 246) + mode +
                ByteStringDecoder.decode(new byte[]{}, 70) + source + '\'' +
                ByteStringDecoder.decode(new byte[]{}, 174) + channel + '\'' +
                ByteStringDecoder.decode(new byte[]{}, 239) + title + '\'' +
                ByteStringDecoder.decode(new byte[]{}, 73)
                + coverUrl + '\'' + ByteStringDecoder.decode(new byte[]{}, 133) + count +
                ByteStringDecoder.decode(new byte[]{}, 27) + status +
                StringDecoder.decode(new byte[]{}, 56) + extractId + '\'' +
                StringDecoder.decode(new byte[]{}, 22) + description + '\'' +
                '}';
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getStatus() {
        return status;
    }

    public void setModel(AdConstants model) {
        this.model = model;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public AdRecord(String url, String source) {
        super();
        this.url = url;
        this.source = source;
        // Defaults are a creation time of now, type 1, mode 0 and timeout -1.
        this.createTime = System.currentTimeMillis();
        this.type = 1;
        this.mode = 0;
        this.timeout = -1;
    }

    public AdRecord(String url, String source, long createTime, int type, int mode, long timeout) {
        super();
        this.url = url;
        this.source = source;
        this.createTime = createTime;
        this.type = type;
        this.mode = mode;
        this.timeout = timeout;
    }

    public String getSource() {
        return source;
    }

    /**
     * 替换占位符
     */
    public static String replaceParams(String url, Map<String, String> params) {
        // With no map, the URL is returned untouched.
        if (params == null) {
            return url;
        }
        // Each substitution works on the result of the previous one, so the final URL follows the
        // map's iteration order.
        for (String key : params.keySet()) {
            String value = params.get(key);
            // Null or empty values are skipped, leaving that placeholder in the URL.
            if (!TextUtils.isEmpty(value)) {
                url = ConnectionManager.replaceParam(url, key, value);
            }
        }
        return url;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

}
