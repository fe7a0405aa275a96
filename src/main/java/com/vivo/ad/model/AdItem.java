/*
 * Holds one ad's settings parsed from a JSON object. The JSON constructor reads the scalar fields
 * first. It then builds each nested config object only when its child object is present, collects
 * two lists and a bid-floor array, and fills defaults for button text, retry count and cache time.
 * Next it picks a source name from the source type, and finally it tries to send a stats report
 * built from several of the parsed parts. After that the object is read through getters. A few
 * setters (loaded flag, elapsed time, page index, request id, ad list, ad style, extra info) let
 * callers attach runtime state. The type checks compare adType or adStyle against fixed numeric
 * codes.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.LogUtil;

import ad.report.stats.AdStatsReporter;
import guard.strings.codec.core.impl.StringDecoder;
import guard.strings.codec.core.impl.ByteStringDecoder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nested config fields stay null when their JSON object is absent, so callers must null-check
 * them, as isAutoPlay does for playConfig.
 */
public class AdItem implements Serializable {

    private int pageIndex;
    private InfoConfig infoConfig;

    private String adId;
    private int posType;
    private String appPackage;
    private int sourceType;
    private int adType;
    private String sourceName;
    private String extraInfo;

    private int adStyle;
    private int subType;
    private String clickUrl;
    private String adTitle;

    private String landingPage;
    private String appName;
    private int clickable;
    private int format;
    private int lifeTime;

    private AdInfo cardConfig;
    private PlayConfig playConfig;
    private AppDetailInfo bannerConfig;
    private AdReportInfo appInfo;

    private long startTime = 0;
    private String iconUrl;
    private String coverUrl;
    private String buttonText;
    private String posId;
    private String creativeId;
    private int adDelay;
    private int totalCount;

    private int countLimit;
    private ArrayList<AdNode> adList;
    private int orientation;

    private List<AdWeightItem> items;
    private boolean loaded;
    private long cacheTime;
    private int retryCount;
    private int[] bidFloors;
    private String requestId;

    private ExtraConfig extraConfig;

    private ExtendedInfo countdownConfig;
    private FlagInfo interactConfig;

    private AuxConfig auxConfig;
    private AdRecord slideConfig;

    private AdSlotConfig reportConfig;

    private PairInfo policyConfig;
    private AdItem2 skipConfig;

    private AdLinkInfo rewardConfig;

    /**
     * Sets a non-null infoConfig, a retry count of 3 and loaded false; the JSON constructor calls
     * this first, so these values hold before parsing overrides any of them.
     */
    public AdItem() {
        infoConfig = new InfoConfig();
        retryCount = 3;
        loaded = false;
    }

    public AdItem(JSONObject jsonObject) {

        // Runs the no-arg constructor so infoConfig exists; nothing in the JSON replaces it, so
        // getCustomId normally delegates to it.
        this();

        // Collects the fields for the stats report sent at the end of this constructor.
        HashMap<String, String> params = new HashMap<String, String>();
        /*
         * 广告id
         */
        adId = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 1), jsonObject);
        posType = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 67), jsonObject);
        /*
         * APP包名
         */
        appPackage = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 161), jsonObject);
        /*
         * 广告来源标识
         */
        sourceType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 253), jsonObject);
        /*
         * 广告类型标识
         */
        adType = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 245), jsonObject);
        /*
         * 广告样式
         */
        adStyle = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 206), jsonObject);
        /*
         * 广告子类型
         */
        subType = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 78), jsonObject);
        /*
         * 广告标题
         */
        adTitle = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 86), jsonObject);
        /*
         * 落地页地址
         */
        landingPage = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 166), jsonObject);
        /*
         * 要跳转的app名称
         */
        appName = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 231), jsonObject);
        format = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 173), jsonObject);
        /*
         * 过期时长
         */
        lifeTime = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 179), jsonObject);
        /*
         * 广告icon地址
         */
        iconUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 252), jsonObject);
        // The last argument is the value used when the key is missing; here a missing delay
        // becomes 0.
        adDelay = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 33), jsonObject, 0);
        /*
         * 广告封面图url地址
         */
        coverUrl = (JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 134), jsonObject));
        countLimit = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 120), jsonObject, 0);
        totalCount = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 124), jsonObject, 0);
        /*
         * 点击广告后要跳转的h5地址
         */
        posId = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 190), jsonObject);
        /*
         * APP下载按钮显示的文字
         */
        buttonText = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 96), jsonObject);
        // A null or empty button text from the JSON is replaced with a fixed built-in label.
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = StringDecoder.decode(new byte[]{}, 218);
        }
        /*
         * 创意id
         */
        creativeId = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 135), jsonObject);
        /*
         * 点击调起的url
         */
        clickUrl = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 69), jsonObject);

        // Overrides the constructor's retry count, passing 3 as the fallback so a missing key
        // keeps the same value the no-arg constructor set.
        retryCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 218), jsonObject, 3);
        cacheTime = JsonParserUtil.getLong(ByteStringDecoder.decode(new byte[]{}, 169), jsonObject);
        // Logs the retry count just parsed, after the fallback has been applied.
        LogUtil.log(StringDecoder.decode(new byte[]{}, 192), ByteStringDecoder.decode(new byte[]{}, 97) + retryCount);

        /*
         * 屏幕方向
         */
        orientation = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 28), jsonObject, 1);
        /*
         * 是否可点击
         */
        clickable = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 185), jsonObject);
        // Each nested config below follows one pattern: fetch the child object and construct the
        // config only if it exists, otherwise the field stays null.
        JSONObject obj = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 179), jsonObject);
        if (obj != null) {
            policyConfig = new PairInfo(obj);
        }
        /*
         * 播放相关配置
         */
        obj = JsonParserUtil.getObject(ByteStringDecoder.decode(new byte[]{}, 85), jsonObject);
        if (obj != null) {
            playConfig = new PlayConfig(obj);
        }

        //互动相关配置
        obj = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 45), jsonObject);
        if (obj != null) {
            auxConfig = new AuxConfig(obj);
        }

        /*
         * 应用详情(详情页实体 )
         */
        obj = JsonParserUtil.getObject(ByteStringDecoder.decode(new byte[]{}, 171), jsonObject);
        if (obj != null) {
            appInfo = new AdReportInfo(obj);
        }
        /*
         * banner应用详情(详情页实体 )
         */
        JSONObject bannerObj = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 99), jsonObject);
        // The banner object is kept in its own variable because the stats report at the end reads
        // one of its fields directly.
        if (bannerObj != null) {
            // The banner detail is given sourceType, so sourceType must already be parsed before
            // this point.
            bannerConfig = new AppDetailInfo(bannerObj, sourceType);
        }
        /*
         * 特殊类型广告额外信息
         */
        obj = JsonParserUtil.getObject(ByteStringDecoder.decode(new byte[]{}, 23), jsonObject);
        if (obj != null) {
            extraConfig = new ExtraConfig(obj);
        }
        /*
         * 缓存列表
         */
        items = new ArrayList<AdWeightItem>();
        // items gets an empty list before the array is read, so for JSON-built instances getItems
        // is non-null even when the array is absent; the no-arg constructor leaves it null.
        JSONArray jsonArray = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 250), jsonObject);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // An entry that throws while being parsed is logged and skipped, so the rest still
                // load; with three entries where the second fails, items ends with two.
                try {
                    AdWeightItem item = new AdWeightItem(jsonArray.getJSONObject(i));
                    items.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /*
         * 广告列表
         */
        jsonArray = JsonParserUtil.getJSONArray(ByteStringDecoder.decode(new byte[]{}, 252), jsonObject);
        // Unlike items, adList is created only when the array exists and otherwise stays null;
        // entries that are not JSON objects make optJSONObject return null and are skipped.
        if (jsonArray != null) {
            adList = new ArrayList<AdNode>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject o = jsonArray.optJSONObject(i);
                if (o != null) {
                    adList.add(new AdNode(o));
                }
            }
        }
        /*
         * 卡片配置
         */
        obj = JsonParserUtil.getObject(ByteStringDecoder.decode(new byte[]{}, 68), jsonObject);
        if (obj != null) {
            cardConfig = new AdInfo(obj);
        }
        /*
         * 上报配置
         */
        obj = JsonParserUtil.getObject(ByteStringDecoder.decode(new byte[]{}, 154), jsonObject);
        if (obj != null) {
            // The report config receives sourceType and whether a card config was found, so
            // cardConfig must be parsed above this line; handleEvent is called on it right after
            // construction.
            reportConfig = new AdSlotConfig(obj, sourceType, null != cardConfig);
            reportConfig.handleEvent(sourceType);
        }
        System.currentTimeMillis();
        // A missing, zero or negative cache time becomes 3 * 60 * 60 = 10800.
        if (cacheTime <= 0) {
            cacheTime = 3 * 60 * 60;
        }
        /*
         * 竞价底价
         */
        jsonArray = JsonParserUtil.getJSONArray(ByteStringDecoder.decode(new byte[]{}, 224), jsonObject);
        // bidFloors stays null when the array is missing or empty. optInt turns an entry that
        // cannot be read as a number into 0, so ["5", "x"] becomes {5, 0}.
        if (null != jsonArray && jsonArray.length() > 0) {
            bidFloors = new int[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                bidFloors[i] = jsonArray.optInt(i);
            }
        }

        obj = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 89), jsonObject);
        if (obj != null) {
            countdownConfig = new ExtendedInfo(obj);
        }

        //跳过配置
        obj = JsonParserUtil.getObject(ByteStringDecoder.decode(new byte[]{}, 180), jsonObject);
        if (obj != null) {
            skipConfig = new AdItem2(obj);
        }

        //互动相关配置
        obj = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 78), jsonObject);
        if (obj != null) {
            interactConfig = new FlagInfo(obj);
        }

        //滑动配置
        obj = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 119), jsonObject);
        if (obj != null) {
            slideConfig = new AdRecord(obj);
        }

        //激励视频配置
        obj = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 166), jsonObject);
        if (obj != null) {
            rewardConfig = new AdLinkInfo(obj);
        }

        /*
         * 广告平台名称
         */

        if (sourceType == 3) {
            // Only source types 2, 3, 4, 5 and 9 get a name; any other type leaves sourceName
            // null.
            sourceName = StringDecoder.decode(new byte[]{}, 87);
        } else if (sourceType == 4) {
            sourceName = StringDecoder.decode(new byte[]{}, 106);
        } else if (sourceType == 5) {
            sourceName = ByteStringDecoder.decode(new byte[]{}, 218);
        } else if (sourceType == 9) {
            sourceName = StringDecoder.decode(new byte[]{}, 110);
        } else if (sourceType == 2) {
            sourceName = StringDecoder.decode(new byte[]{}, 178);
        }

        /*
         * 上报广告数据，任一字段取值失败时不上报
         */

        try {
            // The report is built inside a try. If appInfo, bannerConfig or bannerObj is null, the
            // dereference throws, the catch swallows it, and no report is sent; this is how "any
            // field fails, no report" is carried out.
            params.put(ByteStringDecoder.decode(new byte[]{}, 236), adId);
            params.put(StringDecoder.decode(new byte[]{}, 104), sourceType + "");
            params.put(StringDecoder.decode(new byte[]{}, 85), adType + "");
            // Records one of two fixed values, chosen by the same test isAutoPlay uses: playConfig
            // present and its kind equal to 1.
            params.put(ByteStringDecoder.decode(new byte[]{}, 103), playConfig != null && playConfig.getKind() == 1 ? StringDecoder.decode(new byte[]{}, 3) : ByteStringDecoder.decode(new byte[]{}, 106));
            params.put(ByteStringDecoder.decode(new byte[]{}, 7), appInfo.getDesc());
            params.put(StringDecoder.decode(new byte[]{}, 247), bannerConfig.getMd5());
            params.put(StringDecoder.decode(new byte[]{}, 189), bannerObj.optString(ByteStringDecoder.decode(new byte[]{}, 17)));
            // The report is sent only when the map holds more than two entries.
            if (params.size() > 2) {
                AdStatsReporter.sendStatsReport(params);
            }
        } catch (Exception e) {
        }
    }

    public InfoConfig getInfoConfig() {
        return infoConfig;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Falls back to an empty string if infoConfig is null; both constructors set it, so this
     * normally delegates.
     */
    public String getCustomId() {
        return infoConfig != null ? infoConfig.getCustomId() : "";
    }

    /**
     * 获取广告样式
     */
    public int getAdStyle() {
        return adStyle;
    }

    /**
     * 获取广告类型
     */
    public int getType() {
        return adType;
    }

    /**
     * 获取广告位类型
     */
    public int getPositionType() {
        return posType;
    }

    @Override
    public String toString() {
        // Joins the fields with fixed labels. bidFloors is an int array, so it prints the array's
        // identity string, not its values; nested configs print through their own toString.
        return StringDecoder.decode(new byte[]{}, 247) + adId + ByteStringDecoder.decode(new byte[]{}, 174)
                + posType + ByteStringDecoder.decode(new byte[]{}, 47) + appPackage
                + StringDecoder.decode(new byte[]{}, 11) + sourceType + ByteStringDecoder.decode(new byte[]{}, 239)
                + adType + StringDecoder.decode(new byte[]{}, 4) + adStyle + ByteStringDecoder.decode(new byte[]{}, 53)
                + subType + ByteStringDecoder.decode(new byte[]{}, 204) + adTitle + StringDecoder.decode(new byte[]{}, 251)
                + landingPage + ByteStringDecoder.decode(new byte[]{}, 209) + appName + StringDecoder.decode(new byte[]{}, 211) + cardConfig
                + ByteStringDecoder.decode(new byte[]{}, 77) + format + StringDecoder.decode(new byte[]{}, 105) + playConfig
                 + ByteStringDecoder.decode(new byte[]{}, 143) + bannerConfig + StringDecoder.decode(new byte[]{}, 16)
                + startTime + StringDecoder.decode(new byte[]{}, 190) + infoConfig + ByteStringDecoder.decode(new byte[]{}, 83)
                + retryCount + ByteStringDecoder.decode(new byte[]{}, 213) + lifeTime
                + StringDecoder.decode(new byte[]{}, 255) + cacheTime + ByteStringDecoder.decode(new byte[]{}, 184)
                + bidFloors + StringDecoder.decode(new byte[]{}, 159)  + countLimit  + StringDecoder.decode(new byte[]{}, 194) + totalCount
                + StringDecoder.decode(new byte[]{}, 90) + slideConfig + "}";
    }

    public boolean isAdvType() {
        // Code 11 is also one of the codes isSpecialType accepts.
        return adType == 11;
    }

    public boolean isVideoTemplate() {
        return adStyle == 20;
    }

    /**
     * 判断广告类型是Native类型
     */
    public boolean isNativeType() {
        return adType == 8;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * 判断广告类型是交互类型
     */
    public boolean isInteractiveType() {
        // Codes 5 and 6 are also the ones isSplashType accepts, so a splash ad is interactive as
        // well.
        return adType == 2 || adType == 5 || adType == 6 || adType == 12;
    }

    /**
     * 判断广告类型是Feed类型
     */
    public boolean isFeedType() {
        return adType == 9;
    }

    /**
     * 判断广告类型是特殊类型
     */
    public boolean isSpecialType() {
        return adType == 1 || adType == 10 || adType == 11;
    }

    /**
     * 判断广告类型是开屏和贴片
     */
    public boolean isSplashType() {
        return adType == 5 || adType == 6;
    }

    public boolean isAutoPlay() {
        // Null-safe: with no play config the ad is not auto-play.
        return playConfig != null && playConfig.getKind() == 1;
    }

    public boolean isAdAllowed() {
        // Delegates to the global AdManager singleton, so the answer does not depend on this
        // item's fields.
        return AdManager.getInstance().isAdAllowed();
    }

    public PairInfo getPolicyConfig() {
        return policyConfig;
    }

    public AuxConfig getAuxConfig() {
        return auxConfig;
    }

    public FlagInfo getInteractConfig() {
        return interactConfig;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public AdReportInfo getAppInfo() {
        return appInfo;
    }

    public String getAdId() {
        return adId;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getDesc() {
        // Returns the ad title; no separate description field is stored.
        return adTitle;
    }

    public String getLandingPage() {
        return landingPage;
    }

    public AppDetailInfo getBannerConfig() {
        return bannerConfig;
    }

    public void setElapsedTime(long elapsedTime) {
        // The elapsed time is stored in startTime and read back by getStartTime; the JSON
        // constructor leaves it 0.
        this.startTime = elapsedTime;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getSourceName() {
        return sourceName;
    }

    public AdInfo getCardConfig() {
        return cardConfig;
    }

    public PlayConfig getPlayConfig() {
        return playConfig;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public String getLandingUrl() {
        // Returns the value stored in posId, not landingPage.
        return posId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getAdDelay() {
        return adDelay;
    }

    public int getCountLimit() {
        return countLimit;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getAppName() {
        return appName;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public int getMaxRetry() {
        // Returns retryCount: 3 unless the JSON supplied another value.
        return retryCount;
    }

    public boolean isClickable() {
        // Clickable only when the parsed value is exactly 1; a missing key or any other number
        // means not clickable.
        return clickable == 1;
    }

    public String getBidToken() {
        // Returns requestId, which is set only through setRequestId and never read from the JSON.
        return requestId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setAdList(ArrayList<AdNode> adList) {
        this.adList = adList;
    }

    public ArrayList<AdNode> getAdList() {
        return adList;
    }

    public int getFormat() {
        return format;
    }

    public int getLifeTime() {
        return lifeTime;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public int getOrientation() {
        return orientation;
    }

    public int[] getBidFloors() {
        return bidFloors;
    }

    public ExtraConfig getExtraConfig() {
        return extraConfig;
    }

    public int getLoadCount() {
        // Returns the report config's timeout, or 0 when no report config was parsed.
        return getReportConfig() != null ? getReportConfig().getTimeout() : 0;
    }

    public int getPlayDuration() {
        // Returns the report config's cpdType, or 0 when no report config was parsed.
        return getReportConfig() != null ? getReportConfig().getCpdType() : 0;
    }

    public List<AdWeightItem> getItems() {
        return items;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public AdSlotConfig getReportConfig() {
        return reportConfig;
    }

    public ExtendedInfo getCountdownConfig() {
        return countdownConfig;
    }

    public AdItem2 getSkipConfig() {
        return skipConfig;
    }

    public AdRecord getSlideConfig() {
        return slideConfig;
    }

    public AdLinkInfo getRewardConfig() {
        return rewardConfig;
    }

    /** 带有应用详情页（详情页实体） */
    public boolean hasDetailPage() {
        // True only when the detail object was present in the JSON.
        return appInfo != null;
    }
}
