/*
 * Holds the fields shared by plugin records and converts them to and from a string map. applyFrom
 * copies only non-empty values in, and writeTo writes only non-empty fields out. Tags travel as
 * one separator-joined string, using joinTags on the way out and splitTags on the way in.
 * getDisplayName and getVersionCode prefer the matching record in the PluginRegistry singleton
 * over this object's own fields.
 */
package com.vivo.sdkplugin.plugin;

import android.text.TextUtils;

import obfuscation.support.strings.codec.StringUtils.StringDecoder;
import obfuscation.support.strings.codec.StringUtils.ByteStringDecoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class PluginInfo {
    /**
     * Fields are public and are also written directly by subclasses and callers, so the setters
     * are not the only way values change.
     */
    public String id;
    public String channel;
    public String description;
    public String extra;
    public String sign;
    public String versionCode;
    public String packageName;
    public String iconUrl;
    public String name;
    public String title;
    public String sourceTag;
    public ArrayList tags;
    public String summary;

    /**
     * Appends the separator after every non-empty tag, so the result ends with one. Returns null
     * for a null or empty list, and "" when every tag is empty, which writeTo then skips.
     */
    private static String joinTags(ArrayList tags) {
        String txt = null;
        if (tags != null && tags.size() > 0) {
            StringBuilder builder = new StringBuilder();
            Iterator it = tags.iterator();
            while (it.hasNext()) {
                String tag = (String) it.next();
                if (!TextUtils.isEmpty(tag)) {
                    builder.append(tag);
                    builder.append(ByteStringDecoder.decode(new byte[]{}, 22));
                }
            }
            txt = builder.toString();
        }
        return txt;
    }

    /**
     * String.split takes a regular expression and drops trailing empty pieces, and empty items are
     * skipped here. So a string produced by joinTags splits back into the same non-empty tags. The
     * result is null only for empty input and can be an empty list.
     */
    private static ArrayList splitTags(String tags) {
        if (TextUtils.isEmpty(tags)) {
            return null;
        }
        ArrayList list = new ArrayList();
        String[] items = tags.split(ByteStringDecoder.decode(new byte[]{}, 187));
        if (items != null && items.length > 0) {
            for (String tag : items) {

                if (!TextUtils.isEmpty(tag)) {
                    list.add(tag);
                }
            }
        }
        return list;
    }

    /**
     * Only non-empty values overwrite fields. Keys that are absent or empty leave the target's
     * current values, so this merges into an existing object rather than resetting it. A null or
     * empty source does nothing.
     */
    public static void applyFrom(Map source, PluginInfo pluginInfo) {
        if (source != null && source.size() > 0) {
            String id = (String) source.get(StringDecoder.decode(new byte[]{}, 20));
            if (!TextUtils.isEmpty(id)) {
                pluginInfo.setId(id);
            }
            String pkgName = (String) source.get(ByteStringDecoder.decode(new byte[]{}, 152));
            if (!TextUtils.isEmpty(pkgName)) {
                pluginInfo.setPackageName(pkgName);
            }
            String title = (String) source.get(StringDecoder.decode(new byte[]{}, 141));
            if (!TextUtils.isEmpty(title)) {
                pluginInfo.setTitle(title);
            }
            String icon = (String) source.get(ByteStringDecoder.decode(new byte[]{}, 199));
            if (!TextUtils.isEmpty(icon)) {
                pluginInfo.setIconUrl(icon);
            }
            String name = (String) source.get(ByteStringDecoder.decode(new byte[]{}, 242));
            if (!TextUtils.isEmpty(name)) {
                pluginInfo.setName(name);
            }
            String description = (String) source.get(ByteStringDecoder.decode(new byte[]{}, 70));
            if (!TextUtils.isEmpty(description)) {
                pluginInfo.setDescription(description);
            }
            String code = (String) source.get(ByteStringDecoder.decode(new byte[]{}, 243));
            if (!TextUtils.isEmpty(code)) {
                pluginInfo.setVersionCode(code);
            }
            String sign = (String) source.get(StringDecoder.decode(new byte[]{}, 254));
            if (!TextUtils.isEmpty(sign)) {
                pluginInfo.setSign(sign);
            }
            String sourceTag = (String) source.get(StringDecoder.decode(new byte[]{}, 89));
            if (!TextUtils.isEmpty(sourceTag)) {
                pluginInfo.setSourceTag(sourceTag);
            }
            String channel = (String) source.get(ByteStringDecoder.decode(new byte[]{}, 132));
            if (!TextUtils.isEmpty(channel)) {
                pluginInfo.setChannel(channel);
            }
            String extra = (String) source.get(StringDecoder.decode(new byte[]{}, 230));
            if (!TextUtils.isEmpty(extra)) {
                pluginInfo.setExtra(extra);
            }
            // Tags are replaced only when splitting yields at least one tag, so a value made only
            // of separators keeps the old list.
            String tags = (String) source.get(ByteStringDecoder.decode(new byte[]{}, 48));
            if (!TextUtils.isEmpty(tags)) {
                ArrayList list = splitTags(tags);
                if (list != null && list.size() > 0) {
                    pluginInfo.setTags(list);
                }
            }
            String summary = (String) source.get(StringDecoder.decode(new byte[]{}, 250));
            if (!TextUtils.isEmpty(summary)) {
                pluginInfo.setSummary(summary);
            }
        }
    }


    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Uses packageName as the key into the registry map that register fills with each detail's id.
     * The registry entry's name wins only when it is non-empty; otherwise this object's own name
     * is returned.
     */
    public String getDisplayName() {
        String displayName = name;
        if (!TextUtils.isEmpty(packageName)) {
            PluginDetail detail = PluginRegistry.getInstance().findById(packageName);
            if (detail != null) {
                String tmp = detail.getName();
                if (!TextUtils.isEmpty(tmp)) {
                    displayName = tmp;
                }
            }
        }
        return displayName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Unlike getDisplayName, a found registry entry always wins, even when its versionCode is null
     * or empty.
     */
    public String getVersionCode() {
        String code = versionCode;
        if (!TextUtils.isEmpty(packageName)) {
            PluginDetail detail = PluginRegistry.getInstance().findById(this.packageName);
            if (detail != null) {
                code = detail.versionCode;
            }
        }
        return code;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Null or empty input is ignored, so this setter cannot clear an existing description.
     */
    public void setDescription(String description) {
        if (TextUtils.isEmpty(description)) {
            return;
        }
        this.description = description;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTags(ArrayList tags) {
        this.tags = tags;
    }

    /**
     * Puts only non-empty fields and never removes keys already in target, so stale entries from
     * an earlier write stay. Tags are written in joined form with a trailing separator.
     */
    public void writeTo(Map target) {
        if (!TextUtils.isEmpty(id)) {
            target.put(StringDecoder.decode(new byte[]{}, 171), id);
        }
        if (!TextUtils.isEmpty(packageName)) {
            target.put(StringDecoder.decode(new byte[]{}, 31), packageName);
        }
        if (!TextUtils.isEmpty(title)) {
            target.put(StringDecoder.decode(new byte[]{}, 162), title);
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            target.put(ByteStringDecoder.decode(new byte[]{}, 104), iconUrl);
        }
        if (!TextUtils.isEmpty(name)) {
            target.put(StringDecoder.decode(new byte[]{}, 71), name);
        }
        if (!TextUtils.isEmpty(description)) {
            target.put(ByteStringDecoder.decode(new byte[]{}, 233), description);
        }
        if (!TextUtils.isEmpty(versionCode)) {
            target.put(ByteStringDecoder.decode(new byte[]{}, 37), versionCode);
        }
        if (!TextUtils.isEmpty(sign)) {
            target.put(StringDecoder.decode(new byte[]{}, 129), sign);
        }
        if (!TextUtils.isEmpty(sourceTag)) {
            target.put(ByteStringDecoder.decode(new byte[]{}, 162), sourceTag);
        }
        if (!TextUtils.isEmpty(channel)) {
            target.put(ByteStringDecoder.decode(new byte[]{}, 247), channel);
        }
        if (!TextUtils.isEmpty(extra)) {
            target.put(StringDecoder.decode(new byte[]{}, 237), extra);
        }
        String tagsStr = joinTags(tags);
        if (!TextUtils.isEmpty(tagsStr)) {
            target.put(StringDecoder.decode(new byte[]{}, 14), tagsStr);
        }
        if (!TextUtils.isEmpty(summary)) {
            target.put(StringDecoder.decode(new byte[]{}, 63), summary);
        }
    }
}
