/*
 * Builds ad-request query strings and the device-info parameter map they are filled from.
 * fillTemplate walks a map and hands each entry to putParam, which appends it through appendParam.
 * When a value splits into more than one part, putParam parses the tail with parseQuery and passes
 * it back into fillTemplate, so nested parameters expand recursively. addDeviceInfo fills a
 * caller-owned map with build, screen, identity and settings values, most of them URL-encoded by
 * urlEncode. subMap copies a chosen set of keys out of such a map.
 */
package com.vivo.mobilead.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.ad.identity.IdManager;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdContextHolder;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.AdSettings;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.PhoneInfo;

import iiiI1III.iIIiIiIi.iIIiIiIi.II11i.II11i.II11i_2;
import iiiI1III.iIIiIiIi.iIIiIiIi.II11i.II11i.iIIiIiIi_2;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RequestParams {

    /**
     * Starts as an empty array, and getKeys hands out this same instance.
     */
    private static String[] keys = new String[]{};

    /**
     * 模版填充
     *
     * @param urlTpl     模版URL
     * @param contextMap 填充参数
     * @return 填充参数后的URL
     */
    public static String fillTemplate(String urlTpl,
                                      Map<String, String> contextMap) {
        // A null template or a null map returns the template unchanged, so a null URL passes
        // straight through as null.
        if (urlTpl == null || contextMap == null) {
            return urlTpl;
        }

        // The map's iteration order decides the order in which parameters are appended. Entries
        // with a null key are skipped, while a null value is still passed to putParam.
        for (Map.Entry<String, String> entry : contextMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null) {
                urlTpl = putParam(urlTpl, key, value);
            }
        }

        // Runs once after all parameters are added: if the result lacks the marker string, the
        // first match of the pattern is replaced, and replaceFirst reads its first argument as a
        // regular expression.
        if (!urlTpl.contains(iIIiIiIi_2.II11i(new byte[]{}, 132))) {
            urlTpl = urlTpl.replaceFirst(II11i_2.II11i(new byte[]{}, 88), iIIiIiIi_2.II11i(new byte[]{}, 86));
        }
        return urlTpl;
    }

    /**
     * url参数拼接
     */
    private static String appendParam(String url, String key,
                                      String value) {

        // A null key leaves the URL untouched, so no separator is added.
        if (key == null) {
            return url;
        }

        // If encoding throws, the raw key is kept and the exception is only printed.
        try {
            key = URLEncoder.encode(key, II11i_2.II11i(new byte[]{}, 61));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null value skips encoding and is then concatenated, which writes the literal text null
        // into the URL.
        if (value != null) {
            try {
                value = URLEncoder.encode(value, iIIiIiIi_2.II11i(new byte[]{}, 100));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The URL is extended with a separator, the encoded key, a second separator and the value,
        // with no check of what the URL already ends with.
        return url + iIIiIiIi_2.II11i(new byte[]{}, 104) + key + iIIiIiIi_2.II11i(new byte[]{}, 51) + value;

    }

    /**
     * 从查询串解析{@link Map} 对象
     */
    private static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<String, String>();
        // Null or blank input yields an empty but mutable map.
        if (query == null || query.trim().length() <= 0) {
            return map;
        }

        // Each match supplies group 1 as key and group 2 as value, and a later match with the same
        // key overwrites the earlier one.
        Pattern p = Pattern.compile(II11i_2.II11i(new byte[]{}, 4));
        Matcher m = p.matcher(query);
        while (m.find()) {
            map.put(m.group(1), m.group(2));
        }
        return map;
    }

    /**
     * url参数拼接
     */
    public static String putParam(String url, String key,
                                  String value) {

        // A null or empty key returns the URL unchanged.
        if (TextUtils.isEmpty(key)) {
            return url;
        }

        String[] values = null;
        // A null or blank value is never split, so it falls to the single appendParam branch
        // below.
        if (value != null && value.trim().length() > 0) {
            values = value.split(II11i_2.II11i(new byte[]{}, 98));
        }

        // Only the first part is appended under the key. Parsing then starts one character past
        // it: for a first part of length 3, the nested query is read from index 4 onward.
        if (values != null && values.length > 1) {
            // the part after the first value holds nested parameters
            String result = appendParam(url, key, values[0]);
            Map<String, String> params = parseQuery(value.substring(values[0]
                    .length() + 1));
            // The nested parameters go through fillTemplate on the already extended URL, and
            // fillTemplate calls putParam again, so deeper nesting recurses.
            value = fillTemplate(result, params);
        } else {
            value = appendParam(url, key, value);
        }
        return value;
    }

    /**
     * 添加设备信息
     *
     * @param extras 参数集合
     */
    public static void addDeviceInfo(Map<String, String> extras) {
        // A null map receives nothing and no exception is raised.
        if (extras == null) {
            return;
        }
        // An exception anywhere below stops the remaining puts and is only printed, so the caller
        // can be left with a partly filled map.
        try{
            extras.put(iIIiIiIi_2.II11i(new byte[]{}, 56), urlEncode(android.os.Build.VERSION.RELEASE));
            extras.put(iIIiIiIi_2.II11i(new byte[]{}, 110), urlEncode(String.valueOf(android.os.Build.VERSION.SDK_INT)));
            extras.put(iIIiIiIi_2.II11i(new byte[]{}, 242), urlEncode(String.valueOf(android.os.Build.MANUFACTURER)));
            // The current time in milliseconds makes each call's map differ.
            extras.put(iIIiIiIi_2.II11i(new byte[]{}, 219), urlEncode(String.valueOf(System.currentTimeMillis())));
            extras.put(iIIiIiIi_2.II11i(new byte[]{}, 209), SystemUtils.getProductName());
            // Screen, model, identity, network and battery values are only added when the holder
            // has a context; otherwise those keys stay absent.
            Context context = AdContextHolder.getInstance().getContext();
            if (context != null) {
                extras.put(iIIiIiIi_2.II11i(new byte[]{}, 187), urlEncode(String.valueOf(PhoneInfo.getInstance(context).getScreenWidth())));
                extras.put(iIIiIiIi_2.II11i(new byte[]{}, 85), urlEncode(String.valueOf(PhoneInfo.getInstance(context).getScreenHeight())));
                extras.put(iIIiIiIi_2.II11i(new byte[]{}, 201), urlEncode(PhoneInfo.getInstance(context).getModel()));
                extras.put(iIIiIiIi_2.II11i(new byte[]{}, 158), String.valueOf(PhoneInfo.getInstance(context).getDensity()));
                extras.put(II11i_2.II11i(new byte[]{}, 229), String.valueOf(PhoneInfo.getInstance(context).getOrientation()));
                extras.put(iIIiIiIi_2.II11i(new byte[]{}, 218), urlEncode(String.valueOf(AdSettings.getInstance().getAppVersionCode())));
                extras.put(iIIiIiIi_2.II11i(new byte[]{}, 242), urlEncode(IdManager.getId(context, null)));
                extras.put(II11i_2.II11i(new byte[]{}, 38), AdSettings.getInstance().getAppPackage());
                String ssidenc = PhoneInfo.getInstance(context).getSsidEnc();
                // The SSID and operator entries are only written when the values are non-empty.
                if (!TextUtils.isEmpty(ssidenc))
                    extras.put(II11i_2.II11i(new byte[]{}, 160), urlEncode(ssidenc));
                String conoperator = AdSettings.getInstance().getConOperator();
                if (!TextUtils.isEmpty(conoperator))
                    extras.put(iIIiIiIi_2.II11i(new byte[]{}, 21), urlEncode(conoperator));
                extras.put(II11i_2.II11i(new byte[]{}, 62), PhoneInfo.getInstance(context).getRomVersion());
                extras.put(iIIiIiIi_2.II11i(new byte[]{}, 117), String.valueOf(NetworkUtils.getNetworkType()));
                extras.put(iIIiIiIi_2.II11i(new byte[]{}, 194), String.valueOf(PhoneInfo.getInstance(context).getBatteryLevel()));
                extras.put(II11i_2.II11i(new byte[]{}, 190), PhoneInfo.getInstance(context).getLanguage());
            }
            // Fixed values written on every call: the number 5852 and the number 3 as text, plus
            // two constant strings.
            extras.put(iIIiIiIi_2.II11i(new byte[]{}, 92), String.valueOf(5852));
            extras.put(iIIiIiIi_2.II11i(new byte[]{}, 169), iIIiIiIi_2.II11i(new byte[]{}, 176));
            extras.put(II11i_2.II11i(new byte[]{}, 160), String.valueOf(3));
            extras.put(iIIiIiIi_2.II11i(new byte[]{}, 131), iIIiIiIi_2.II11i(new byte[]{}, 106));
            extras.put(II11i_2.II11i(new byte[]{}, 151), urlEncode(String.valueOf(AdContextHolder.getInstance().getAppId())));
            // The uid starts empty and is only read from settings when a context exists, so
            // without a context the fallback below always runs.
            String uid = "";
            if (context != null) {
                uid = AdSettings.getInstance().getUid();
            }
            // When the uid is empty or equals the sentinel string, the default uid from AdManager
            // is used instead. With a context, a permission flag is also recorded.
            if (TextUtils.isEmpty(uid) || iIIiIiIi_2.II11i(new byte[]{}, 49).equals(uid)) {
                uid = AdManager.getInstance().getDefaultUid();
                if (context != null) {
                    int checkPermission;
                    // On API 23 and above checkSelfPermission is used; older releases use
                    // checkPermission with this process's pid and uid.
                    if (android.os.Build.VERSION.SDK_INT >= 23) {
                        checkPermission = context.checkSelfPermission(iIIiIiIi_2.II11i(new byte[]{}, 170));
                    } else {
                        checkPermission = context.checkPermission(iIIiIiIi_2.II11i(new byte[]{}, 100),
                                android.os.Process.myPid(), android.os.Process.myUid());
                    }
                    // The flag is 1 when the permission is granted and 0 otherwise.
                    int anadapterFlag = (checkPermission == PackageManager.PERMISSION_GRANTED) ? 1 : 0;
                    extras.put(iIIiIiIi_2.II11i(new byte[]{}, 149), String.valueOf(anadapterFlag));
                }
            }
            // The uid is written whichever source supplied it.
            extras.put(II11i_2.II11i(new byte[]{}, 71), urlEncode(uid));
            extras.put(iIIiIiIi_2.II11i(new byte[]{}, 8), urlEncode(AdSettings.getInstance().getChannel()));

            // The network type is written a second time here, under a different key from the one
            // used in the context block.
            if (!TextUtils.isEmpty(String.valueOf(NetworkUtils.getNetworkType()))) {
                extras.put(iIIiIiIi_2.II11i(new byte[]{}, 83), String.valueOf(NetworkUtils.getNetworkType()));
            }
            String oaid = AdSettings.getInstance().getOaid();

            // The OAID is stored without URL encoding, and only when non-empty.
            if (!TextUtils.isEmpty(oaid)) {
                extras.put(iIIiIiIi_2.II11i(new byte[]{}, 48), oaid);
            }

            // The device-sight status is added only when the id is non-empty and a context is
            // available.
            String deviceSightId = AdSettings.getInstance().getDeviceSightId();
            if (!TextUtils.isEmpty(deviceSightId)) {
                extras.put(iIIiIiIi_2.II11i(new byte[]{}, 43), urlEncode(deviceSightId));
                if (context != null) {
                    extras.put(II11i_2.II11i(new byte[]{}, 254), String.valueOf(PhoneInfo.getInstance(context).getDeviceSightStatus()));
                }
            }
            extras.put(iIIiIiIi_2.II11i(new byte[]{}, 152), AdSettings.getInstance().getSdkVersionName());
            // The user agent and SDK version name are stored as-is, without urlEncode.
            extras.put(II11i_2.II11i(new byte[]{}, 56), AdSettings.getInstance().getUserAgent());
            extras.put(iIIiIiIi_2.II11i(new byte[]{}, 147), String.valueOf(AdSettings.getInstance().getSdkType()));
            extras.put(II11i_2.II11i(new byte[]{}, 106), String.valueOf(AdSettings.getInstance().getPersonalRecommendState()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Encoding failures are swallowed and the input is returned unchanged.
     */
    private static String urlEncode(String value) {
        try {
            value = URLEncoder.encode(value, II11i_2.II11i(new byte[]{}, 244));
        } catch (Exception e) {
        }
        return value;

    }

    /**
     * 从Map中根据key截取一段Map
     *
     * @param target 源Map
     * @param keys   截取的key集合
     * @return 截取后的map
     */
    public static Map<String, String> subMap(Map<String, String> target,
                                             String[] keys) {
        // Always returns a new map and never null, empty when the target or the key list is
        // missing or empty.
        Map<String, String> result = new HashMap<String, String>();
        if (target == null || target.isEmpty() || keys == null || keys.length <= 0) {
            return result;
        }
        for (String key : keys) {
            // Keys absent from the target are skipped; a present key with a null value is copied
            // as null.
            if (target.containsKey(key)) {
                result.put(key, target.get(key));
            }
        }
        return result;
    }

    /**
     * 获取key
     */
    public static String[] getKeys() {
        // Returns the shared static array itself, so changes by a caller are visible to all.
        return keys;
    }
}
