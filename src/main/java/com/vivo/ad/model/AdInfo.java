/*
 * Builds an ad description from a JSON object: the constructor reads each field once through
 * JsonParserUtil, and no setter changes the fields afterwards. The keys are produced at run time
 * by the two decoder classes. Only getVideoPath has logic: it prefers a copy of the video held by
 * FileCache over the remote address.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache2.FileCache;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.ByteStringDecoder;

import java.io.File;
import java.io.Serializable;

import org.json.JSONObject;

public class AdInfo implements Serializable {
    private String name;
    private String description;
    private int sourceType;
    private int duration;
    private int interval;
    private String iconUrl;
    private String packageName;
    private String landingUrl;
    private String videoUrl;

    /**
     * Each field is read by a key that comes from a decoder call rather than a literal, so a
     * change to the JSON schema means changing those calls. A missing key leaves whatever
     * JsonParserUtil returns for an absent value.
     */
    public AdInfo(JSONObject jsonObject) {
        this.name = JsonParserUtil.getString(
                ByteStringDecoder.decode(new byte[]{}, 168), jsonObject);
        this.description = JsonParserUtil.getString(
                StringDecoder.decode(new byte[]{}, 57), jsonObject);
        this.sourceType = JsonParserUtil.getInt(
                ByteStringDecoder.decode(new byte[]{}, 88), jsonObject);
        JsonParserUtil.getInt(
                ByteStringDecoder.decode(new byte[]{}, 97), jsonObject);
        // videoUrl is later passed to FileCache.getFile as the lookup key, so changing how it is
        // read changes which cached file is found.
        this.videoUrl = JsonParserUtil.getString(
                StringDecoder.decode(new byte[]{}, 103), jsonObject);
        this.duration =
                JsonParserUtil.getInt(
                        ByteStringDecoder.decode(new byte[]{}, 162), jsonObject);
        this.interval = JsonParserUtil.getInt(
                ByteStringDecoder.decode(new byte[]{}, 60), jsonObject);
        this.iconUrl = JsonParserUtil.getString(
                StringDecoder.decode(new byte[]{}, 144), jsonObject);
        this.packageName = JsonParserUtil.getString(
                ByteStringDecoder.decode(new byte[]{}, 246), jsonObject);
        this.landingUrl = JsonParserUtil.getString(
                StringDecoder.decode(new byte[]{}, 136), jsonObject);
    }

    public String getPackageName() {
        return this.packageName;
    }

    public int getSourceType() {
        return this.sourceType;
    }

    public int getInterval() {
        return this.interval;
    }

    public String getLandingUrl() {
        return this.landingUrl;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public int getDuration() {
        return this.duration;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    /** 视频已缓存时为缓存文件，否则为视频地址 */
    public String getVideoPath() {
        File file = FileCache.getInstance().getFile(videoUrl);
        // The exists() check also covers a cache entry whose file is no longer on disk; in that
        // case, as with a null result, the raw videoUrl is returned unchanged.
        return file != null && file.exists() ? file.getAbsolutePath() : videoUrl;
    }
}
