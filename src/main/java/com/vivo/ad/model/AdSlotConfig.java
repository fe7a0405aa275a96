/*
 * Parses one ad slot's configuration from a JSONObject in a single constructor pass, passing a
 * default value for most keys, and then serves the settings through getters. The default ad style
 * depends on the mediaType and isVideoDetailType arguments, and the strategy window and limit
 * defaults depend on layoutType, so those keys are read in a fixed order. handleEvent pushes the
 * interval or the refresh time into the AdManager singleton. A last group of getters returns
 * constants that never come from the JSON.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.LogUtil;

import iiiI1III.iIIiIiIi.iIIiIiIi.II11i.II11i.II11i_2;
import iiiI1III.iIIiIiIi.iIIiIiIi.II11i.II11i.iIIiIiIi_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdSlotConfig implements Serializable {

    /**
     * Filled only after defaultAdStyle has been worked out in the constructor, so its fallback
     * differs by media type.
     */
    private int adStyle;
    private int adCount;
    private int fillType;
    private int timeout;
    private int threshold;
    /**
     * Never null after construction, because the constructor always assigns a new list before
     * parsing.
     */
    private List<AdMaterial> strategies;
    private long duration;
    private int priority;
    /**
     * Stays null when the JSON has no such nested object.
     */
    private CountInfo extraInfo;

    private int retryCount;
    private int fetchNum;
    private String sign;

    private int clickArea;

    private int loopCount;
    private int interval;
    private int refreshTime;

    private int cacheTime;

    private int skipMode;
    private int closeDelay;

    private int dayLimit;

    private int maxShow;

    private int maxRetry;

    private int layoutType;
    private int strategyWindow;
    private int strategyLimit;
    private int sortType;
    private int cpdType;
    private int mutexType;

    private int displayType;

    /**
     * Stays null rather than empty when the link array is missing or has no elements, so
     * getLinkList callers must handle null.
     */
    private List<AdLinkInfo2> linkList;

    private int ecpm;
    private int rankScore;
    /**
     * dspType and dspMode are public as well as exposed through getters, so other code can read or
     * reassign them directly.
     */
    public int dspType;
    public int dspMode;
    private int enabledFlag;
    private int width;
    private int cacheNum;
    private int hourLimit;
    private int sortFlag;
    private int dayShowLimit;

    /**
     * Most reads pass a default as the last argument. Order matters: defaultAdStyle must be
     * computed before adStyle is read, and layoutType before the strategy window and limit.
     * mediaType and isVideoDetailType affect only the adStyle default.
     */
    public AdSlotConfig(JSONObject jsonObject, int mediaType, boolean isVideoDetailType) {

        adCount = JsonParserUtil.getInt(iIIiIiIi_2.II11i(new byte[]{}, 91), jsonObject, 2);
        displayType = JsonParserUtil.getInt(II11i_2.II11i(new byte[]{}, 189), jsonObject, 0);
        priority = JsonParserUtil.getInt(II11i_2.II11i(new byte[]{}, 242), jsonObject, 0);
        dayLimit = JsonParserUtil.getInt(II11i_2.II11i(new byte[]{}, 129), jsonObject, 0);
        JsonParserUtil.getInt(iIIiIiIi_2.II11i(new byte[]{}, 11), jsonObject, 0);
        JsonParserUtil.getInt(II11i_2.II11i(new byte[]{}, 244), jsonObject, 0);
        skipMode = JsonParserUtil.getInt(iIIiIiIi_2.II11i(new byte[]{}, 23), jsonObject, 0);

        // The default here is 300 * 1000 = 300000.
        timeout = JsonParserUtil.getInt(II11i_2.II11i(new byte[]{}, 106), jsonObject, 300 * 1000);
        JsonParserUtil.getInt(II11i_2.II11i(new byte[]{}, 219), jsonObject, 0);
        JsonParserUtil.getInt(II11i_2.II11i(new byte[]{}, 47), jsonObject, 0);
        JsonParserUtil.getInt(iIIiIiIi_2.II11i(new byte[]{}, 191), jsonObject, 0);
        // Defaults in this block: loopCount 1, threshold 80, retryCount 5, interval 0, refreshTime
        // 180, cacheTime 60; the other fields read here default to 0.
        loopCount = JsonParserUtil.getInt(II11i_2.II11i(new byte[]{}, 72), jsonObject, 1);
        threshold = JsonParserUtil.getInt(II11i_2.II11i(new byte[]{}, 98), jsonObject, 80);
        retryCount = JsonParserUtil.getInt(iIIiIiIi_2.II11i(new byte[]{}, 121), jsonObject, 5);
        interval = JsonParserUtil.getInt(iIIiIiIi_2.II11i(new byte[]{}, 241), jsonObject, 0);
        refreshTime = JsonParserUtil.getInt(II11i_2.II11i(new byte[]{}, 123), jsonObject, 180);
        cacheTime = JsonParserUtil.getInt(II11i_2.II11i(new byte[]{}, 39), jsonObject, 60);
        closeDelay = JsonParserUtil.getInt(II11i_2.II11i(new byte[]{}, 30), jsonObject, 0);
        clickArea = JsonParserUtil.getInt(II11i_2.II11i(new byte[]{}, 214), jsonObject, 0);
        maxShow = JsonParserUtil.getInt(iIIiIiIi_2.II11i(new byte[]{}, 6), jsonObject, 0);
        ecpm = JsonParserUtil.getInt(iIIiIiIi_2.II11i(new byte[]{}, 203), jsonObject, 0);
        width = JsonParserUtil.getInt(II11i_2.II11i(new byte[]{}, 233), jsonObject, 0);

        // 策略列表
        JSONArray array = JsonParserUtil.getJSONArray(iIIiIiIi_2.II11i(new byte[]{}, 102), jsonObject);
        strategies = new ArrayList<AdMaterial>();
        // The fallback entry with type 10 and count 6 is added only when the array is missing or
        // has length 0. If the array has entries but each one throws, the list ends up empty.
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {

                // getJSONObject throws JSONException when element i is not an object; the catch
                // drops just that entry and the loop moves on to i + 1.
                try {
                    JSONObject o = array.getJSONObject(i);
                    // optInt supplies 10 for a missing type and 6 for a missing count, which
                    // matches the fallback entry below.
                    int type = o.optInt(II11i_2.II11i(new byte[]{}, 142), 10);
                    int count = o.optInt(iIIiIiIi_2.II11i(new byte[]{}, 117), 6);
                    String tag = o.optString(II11i_2.II11i(new byte[]{}, 67), iIIiIiIi_2.II11i(new byte[]{}, 57));
                    strategies.add(new AdMaterial(type, tag, count));
                } catch (JSONException e) {
                }
            }
        } else {
            // 补上一个默认的
            strategies.add(new AdMaterial(10, iIIiIiIi_2.II11i(new byte[]{}, 213),
                    6));
        }

        // 默认样式取决于媒体类型
        int defaultAdStyle = 511;
        // Examples: mediaType 2 gives 383. mediaType 4 gives 447 only when isVideoDetailType is
        // true and keeps 511 otherwise. mediaType 9 gives 447 whatever the flag.
        if (mediaType == 2) {
            defaultAdStyle = 383;
        } else if ((mediaType == 4 && isVideoDetailType) || mediaType == 9) {
            defaultAdStyle = 447;
        }

        // Must be read before the branch below, which picks the strategy window and limit defaults
        // from it.
        layoutType = JsonParserUtil.getInt(iIIiIiIi_2.II11i(new byte[]{}, 32), jsonObject, 0);
        adStyle = JsonParserUtil.getInt(II11i_2.II11i(new byte[]{}, 189), jsonObject, defaultAdStyle);

        // Layout type 1 uses defaults of 15 and 10. Any other value, including the default 0, uses
        // 30 and 12.
        if (layoutType == 1) {
            strategyWindow = JsonParserUtil.getInt(iIIiIiIi_2.II11i(new byte[]{}, 68), jsonObject, 15);
            strategyLimit = JsonParserUtil.getInt(iIIiIiIi_2.II11i(new byte[]{}, 212), jsonObject, 10);
        } else {
            strategyWindow = JsonParserUtil.getInt(II11i_2.II11i(new byte[]{}, 87), jsonObject, 30);
            strategyLimit = JsonParserUtil.getInt(II11i_2.II11i(new byte[]{}, 189), jsonObject, 12);
        }
        // maxRetry (default 3) is kept separately from retryCount (default 5).
        maxRetry = JsonParserUtil.getInt(iIIiIiIi_2.II11i(new byte[]{}, 222), jsonObject, 3);
        sign = JsonParserUtil.getString(II11i_2.II11i(new byte[]{}, 45), jsonObject);
        // Read as a long, with a default of 30 * 60 = 1800.
        duration = JsonParserUtil.getLong(iIIiIiIi_2.II11i(new byte[]{}, 45), jsonObject, 30 * 60);
        sortType = JsonParserUtil.getInt(iIIiIiIi_2.II11i(new byte[]{}, 14), jsonObject, 0);
        cpdType = JsonParserUtil.getInt(iIIiIiIi_2.II11i(new byte[]{}, 125), jsonObject, 0);
        mutexType = JsonParserUtil.getInt(II11i_2.II11i(new byte[]{}, 23), jsonObject, 0);
        JsonParserUtil.getInt(II11i_2.II11i(new byte[]{}, 241), jsonObject, 200);
        dspType = JsonParserUtil.getInt(II11i_2.II11i(new byte[]{}, 55), jsonObject, 0);
        dspMode = JsonParserUtil.getInt(iIIiIiIi_2.II11i(new byte[]{}, 20), jsonObject, 0);
        // With 0 as the default, isEnabled reports false unless the JSON supplies 1.
        enabledFlag = JsonParserUtil.getInt(iIIiIiIi_2.II11i(new byte[]{}, 35), jsonObject, 0);
        fillType = JsonParserUtil.getInt(iIIiIiIi_2.II11i(new byte[]{}, 97), jsonObject, 0);
        // cacheNum defaults to 1 and fetchNum to 5; the limits read between them default to 0.
        cacheNum = JsonParserUtil.getInt(II11i_2.II11i(new byte[]{}, 5), jsonObject, 1);
        dayShowLimit = JsonParserUtil.getInt(II11i_2.II11i(new byte[]{}, 17), jsonObject, 0);
        hourLimit = JsonParserUtil.getInt(iIIiIiIi_2.II11i(new byte[]{}, 59), jsonObject, 0);
        fetchNum = JsonParserUtil.getInt(II11i_2.II11i(new byte[]{}, 94), jsonObject, 5);
        JSONObject jsonObject2 = JsonParserUtil.getObject(II11i_2.II11i(new byte[]{}, 70), jsonObject);
        // extraInfo is built only when the nested object is present.
        if (jsonObject2 != null) {
            extraInfo = new CountInfo(jsonObject2);
        }
        JSONArray array2 = JsonParserUtil.getJSONArray(II11i_2.II11i(new byte[]{}, 14), jsonObject);
        if (array2 != null && array2.length() > 0) {
            // The array length is only an initial capacity. Null elements and elements that throw
            // are skipped, so the list can hold fewer items, or none.
            linkList = new ArrayList<>(array2.length());
            for (int i = 0; i < array2.length(); i++) {
                try {
                    JSONObject o = array2.getJSONObject(i);
                    if(o != null){
                        linkList.add(new AdLinkInfo2(o));
                    }

                } catch (JSONException e) {
                    // A failure on one element is logged, and parsing continues with the next
                    // element.
                    LogUtil.error(iIIiIiIi_2.II11i(new byte[]{}, 132),"",e);
                }
            }
        }
        sortFlag = JsonParserUtil.getInt(II11i_2.II11i(new byte[]{}, 139), jsonObject, 0);
        rankScore = JsonParserUtil.getInt(iIIiIiIi_2.II11i(new byte[]{}, 157), jsonObject, 0);
    }

    public int getSkipMode() {
        return skipMode;
    }

    public int getClickArea() {
        return clickArea;
    }

    public int getStrategyLimit() {
        return strategyLimit;
    }

    public int getLayoutType() {
        return layoutType;
    }

    /**
     * Only event types 9 and 5 have an effect. Type 9 passes interval (default 0) to the AdManager
     * singleton, and type 5 passes refreshTime (default 180). Any other type is ignored.
     */
    public void handleEvent(int eventType) {
        if (eventType == 9) {
            AdManager.getInstance().setInterval(interval);
        } else if (eventType == 5) {
            AdManager.getInstance().setRefreshTime(refreshTime);
        }
    }

    public int getCloseDelay() {
        return closeDelay;
    }

    public int getMaxShow() {
        return maxShow;
    }

    public int getDspType(){
        return dspType;
    }

    public int getDspMode(){
        return dspMode;
    }

    public int getRankScore() {
        return rankScore;
    }

    public int getDayLimit() {
        return dayLimit;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * True only for the exact value 1; 0, 2 and negative values all count as disabled.
     */
    public boolean isEnabled() {
        return enabledFlag == 1;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Returns null when the JSON had no link entries.
     */
    public List<AdLinkInfo2> getLinkList(){
        return linkList;
    }

    public int getFillType(){
        return fillType;
    }

    public int getCacheNum() {
        return cacheNum;
    }

    public int getPriority() {
        return priority;
    }

    public String getSign() {
        return sign;
    }

    /**
     * Returns null when the JSON had no such nested object.
     */
    public CountInfo getExtraInfo() {
        return extraInfo;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Returns the list built in the constructor itself, not a copy. It holds the fallback entry
     * whenever the JSON had no strategies.
     */
    public List<AdMaterial> getStrategies() {
        return strategies;
    }

    public int getEcpm() {
        return ecpm;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public int getFetchNum() {
        return fetchNum;
    }

    public int getSortType() {
        return sortType;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public int getDayShowLimit() {
        return dayShowLimit;
    }

    public int getStrategyWindow() {
        return strategyWindow;
    }

    public int getDisplayType() {
        return displayType;
    }

    public int getMutexType() {
        return mutexType;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public int getSortFlag() {
        return sortFlag;
    }

    public int getHourLimit() {
        return hourLimit;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getThreshold() {
        return threshold;
    }

    public int getCpdType() {
        return cpdType;
    }

    // 以下各项不在广告位配置的数据中，取调用方的默认值

    /** 下载方式：1 网页可下载 */
    public int getDownloadMode() {
        // A fixed value; no parsed field affects it, so changing it means editing this code rather
        // than the JSON.
        return 1;
    }

    /** 点击样式：1 为带样式的确认框 */
    public int getClickStyle() {
        return 0;
    }

    public int getDialogStyle() {
        return 0;
    }

    /** 视频卡顿检测的间隔（播放进度回调的次数） */
    public int getCheckInterval() {
        // Fixed at 5, independent of every parsed field.
        return 5;
    }

    /** 获得奖励所需的播放秒数 */
    public int getRewardTime() {
        // Fixed at 30 for every slot configuration.
        return 30;
    }

    /** 结束卡片推迟完整展示的秒数 */
    public long getEndCardDelay() {
        return 0;
    }
}
