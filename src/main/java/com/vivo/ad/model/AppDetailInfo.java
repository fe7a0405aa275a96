/*
 * Parses an app's detail record from JSON on top of the resource fields that ResourceInfo reads
 * from the same object, then exposes them through getters. The strategy argument only chooses the
 * default for flags. A permissions array is turned into a list of Permission objects, leaving out
 * entries that fail to parse. The version name and download mode are derived rather than stored:
 * the name is the version code as text and the mode is fixed.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import obfuscation.strings.core.decode.StringUtils.StringDecoder;
import obfuscation.strings.core.decode.StringUtils.ByteStringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppDetailInfo extends ResourceInfo {
    private String title;
    /**
     * -1 marks a priority absent from the JSON, since the constructor passes -1 as the default.
     */
    private int priority = -1;
    private long versionCode;
    private int type;
    private String subtitle;
    private String description;
    private int flags;
    private float rating;
    private String category;
    private int minSdk;
    private String source;
    private String md5Hash;
    private String channel;
    private int enabledFlag;
    private String packageName;
    private String landingUrl;
    private String iconUrl;
    private int displayMode;
    private List<Permission> permissions;


    public AppDetailInfo(JSONObject jsonObject, int strategy) {
        super(jsonObject);
        this.title = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 137), jsonObject);
        this.versionCode = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 76), jsonObject);
        this.type = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 28), jsonObject);
        this.packageName = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 158), jsonObject);
        this.subtitle = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 76), jsonObject);
        this.description = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 63), jsonObject);
        // Strategy 2 defaults to 0x7F (127, low seven bits set) and any other value to 0x1FF (511,
        // low nine bits set); the default applies only when the flags key is absent.
        int defFlags = (strategy == 2) ? 0x7F : 0x1FF;//default flags
        this.flags = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 93), jsonObject, defFlags);
        this.rating = JsonParserUtil.getFloat(ByteStringDecoder.decode(new byte[]{}, 89), jsonObject, 0.0f);
        this.category = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 109), jsonObject);
        this.minSdk = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 195), jsonObject);
        this.channel = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 132), jsonObject);
        this.priority = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 214), jsonObject, -1);
        this.displayMode = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 48), jsonObject, 0);
        this.enabledFlag = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 55), jsonObject, 0);
        this.iconUrl = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 157), jsonObject);
        this.landingUrl = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 238), jsonObject);
        this.md5Hash = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 204), jsonObject);
        this.source = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 225), jsonObject);
        // The list is created before parsing, so getPermissions returns an empty list rather than
        // null when the array is missing.
        this.permissions = new ArrayList<Permission>();
        JSONArray array = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 232), jsonObject);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // A failure on one element is swallowed so the remaining permissions are still
                // collected; the bad entry is simply left out.
                try {
                    this.permissions.add(new Permission(array.getJSONObject(i)));
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Returns md5Hash, read by this class's constructor, in place of the md5 field that
     * ResourceInfo parsed.
     */
    @Override
    public String getMd5() {
        return md5Hash;
    }

    public String getChannel() {
        return channel;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public int getPriority() {
        return priority;
    }

    public int getFlags() {
        return flags;
    }

    public String getCategory() {
        return category;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public List<Permission> getPermissions() {
        return permissions;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDescription() {
        return description;
    }

    public float getRating() {
        return rating;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public String getSource() {
        return source;
    }

    /**
     * Any nonzero value counts as enabled; the field defaults to 0 when its key is absent, so a
     * missing key means disabled.
     */
    public boolean isEnabled() {
        return enabledFlag != 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(StringDecoder.decode(new byte[]{}, 131));
        builder.append(this.title).append("'");
        builder.append(ByteStringDecoder.decode(new byte[]{}, 212)).append(this.versionCode);
        builder.append(ByteStringDecoder.decode(new byte[]{}, 159)).append(this.type);
        builder.append(ByteStringDecoder.decode(new byte[]{}, 240)).append(this.subtitle).append("'").append(StringDecoder.decode(new byte[]{}, 41)).append(this.description).append("'").append(StringDecoder.decode(new byte[]{}, 32));
        builder.append(this.flags);
        builder.append(ByteStringDecoder.decode(new byte[]{}, 12)).append(this.rating);
        builder.append(StringDecoder.decode(new byte[]{}, 226)).append(this.category).append(StringDecoder.decode(new byte[]{}, 40)).append(this.minSdk);
        builder.append(ByteStringDecoder.decode(new byte[]{}, 116)).append(this.channel);
        builder.append(ByteStringDecoder.decode(new byte[]{}, 160)).append(this.displayMode);
        builder.append('}');
        return builder.toString();
    }

    public String getVersionName() {
        // Derived from the version code, so a code of 12 gives "12"; no separate version name is
        // parsed.
        return String.valueOf(versionCode);
    }

    /** 下载方式：不在应用详情的数据中，为 1（直接下载） */
    public int getDownloadMode() {
        return 1;
    }
}
