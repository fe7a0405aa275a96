package app.config.remote2;

import android.os.Build;
import android.text.TextUtils;

import app.analytics.bridge.device.net.AppConfigManager;
import app.support.crypto.text.decode.StringDecoder;
import app.support.crypto.text.decode.StringKeyDecoder;
import app.util.Logger;
import app.util.TimeSyncClock;
import app.util.MmkvStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoStore {
   
    public static UserInfoStore instance;
    public static String oaid = "";
    public static String imei = "";
    public static String androidId = "";
    public static String userId = "";
    public static JSONArray records;
    public static boolean expiredChecked;


    // Removes, once per process, the records whose stored date is earlier than the synced current date
    public static void purgeExpiredRecords() {
        long currentTime = TimeSyncClock.getInstance().getCurrentTime().getTime() ;
        if (currentTime != 0) {
            if (!expiredChecked) {
                expiredChecked = true;

                if (records != null && records.length() > 0) {
                    for (int i = 0; i < records.length(); i++) {
                        try {
                            JSONObject record = (JSONObject) records.get(i);
                            if (record.has(StringDecoder.decode(new byte[]{}, 2))) {
                                String date = record.getString(StringKeyDecoder.decode(new byte[]{}, 232));
                                String[] dateParts = date.split(StringKeyDecoder.decode(new byte[]{}, 80));

                                Date nowDate = new Date(TimeSyncClock.getInstance().getCurrentTime().getTime()) ;
                                SimpleDateFormat yearDayFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 47));
                                String yearDay = yearDayFormat.format(nowDate);
                                String[] yearDayParts = yearDay.split(StringDecoder.decode(new byte[]{}, 235));
                                if (Integer.parseInt(yearDayParts[0]) > Integer.parseInt(dateParts[0]) ||
                                        (Integer.parseInt(yearDayParts[0]) == Integer.parseInt(dateParts[0]) && Integer.parseInt(yearDayParts[1]) > Integer.parseInt(dateParts[1])) ||
                                        (Integer.parseInt(yearDayParts[0]) == Integer.parseInt(dateParts[0]) && Integer.parseInt(yearDayParts[1]) == Integer.parseInt(dateParts[1]) && Integer.parseInt(yearDayParts[2]) > Integer.parseInt(dateParts[2]))) {
                                    if (Build.VERSION.SDK_INT >= 19) {
                                        records.remove(i--);
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

    }

    public static void storeUserInfo(Map<String, Object> dataMap) {
        try {
            if (dataMap.containsKey(StringKeyDecoder.decode(new byte[]{}, 223))) {
                userId = (String) dataMap.get(StringDecoder.decode(new byte[]{}, 63));
                saveToPrefs(StringKeyDecoder.decode(new byte[]{}, 200), userId);
            }

            if (dataMap.containsKey(StringDecoder.decode(new byte[]{}, 40))) {
                String idType = (String) dataMap.get(StringKeyDecoder.decode(new byte[]{}, 144));
                String idValue = (String) dataMap.get(StringKeyDecoder.decode(new byte[]{}, 216));
                if (TextUtils.equals(StringKeyDecoder.decode(new byte[]{}, 25), idType)) {
                    oaid = idValue;
                    saveToPrefs(StringKeyDecoder.decode(new byte[]{}, 97), oaid);
                } else if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 96), idType)) {
                    imei = idValue;
                    saveToPrefs(StringKeyDecoder.decode(new byte[]{}, 233), imei);
                } else if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 94), idType)) {
                    androidId = idValue;
                    saveToPrefs(StringDecoder.decode(new byte[]{}, 46), androidId);
                }
            }

            if (dataMap.containsKey(StringDecoder.decode(new byte[]{}, 37))) {
                String recordId = (String) dataMap.get(StringKeyDecoder.decode(new byte[]{}, 126));
                String recordDate = "";
                String recordInfo = "";
                String recordExtra = "";
                if (dataMap.containsKey(StringDecoder.decode(new byte[]{}, 47))) {
                    recordDate = (String) dataMap.get(StringDecoder.decode(new byte[]{}, 232));
                }

                if (dataMap.containsKey(StringKeyDecoder.decode(new byte[]{}, 239))) {
                    recordInfo = (String) dataMap.get(StringDecoder.decode(new byte[]{}, 246));
                }

                if (dataMap.containsKey(StringKeyDecoder.decode(new byte[]{}, 184))) {
                    recordExtra = (String) dataMap.get(StringDecoder.decode(new byte[]{}, 199));
                }

                // Update the record with the same id, or append a new one
                if (records != null && records.length() > 0) {
                    boolean bNeedNew = true;
                    for (int i = 0; i < records.length(); i++) {
                        JSONObject record = (JSONObject) records.get(i);
                        if (record.has(StringKeyDecoder.decode(new byte[]{}, 81)) && TextUtils.equals(record.getString(StringKeyDecoder.decode(new byte[]{}, 5)), recordId)) {
                            bNeedNew = false;
                            record.put(StringKeyDecoder.decode(new byte[]{}, 132), recordId);
                            record.put(StringDecoder.decode(new byte[]{}, 182), recordDate);
                            record.put(StringDecoder.decode(new byte[]{}, 70), recordInfo);
                            record.put(StringDecoder.decode(new byte[]{}, 97), recordExtra);
                            break;
                        }
                    }

                    if (bNeedNew) {
                        JSONObject nr = new JSONObject();
                        nr.put(StringDecoder.decode(new byte[]{}, 55), recordId);
                        nr.put(StringKeyDecoder.decode(new byte[]{}, 248), recordDate);
                        nr.put(StringDecoder.decode(new byte[]{}, 232), recordInfo);
                        nr.put(StringKeyDecoder.decode(new byte[]{}, 63), recordExtra);
                        records.put(nr);
                    }
                } else {
                    if (records == null) {
                        records = new JSONArray();
                    }

                    JSONObject nr = new JSONObject();
                    nr.put(StringDecoder.decode(new byte[]{}, 55), recordId);
                    nr.put(StringKeyDecoder.decode(new byte[]{}, 248), recordDate);
                    nr.put(StringDecoder.decode(new byte[]{}, 232), recordInfo);
                    nr.put(StringKeyDecoder.decode(new byte[]{}, 63), recordExtra);
                    records.put(nr);
                }

                saveToPrefs(StringDecoder.decode(new byte[]{}, 20), records.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    public static void saveToPrefs(String key, String value) {
        if (!TextUtils.isEmpty(value))
            MmkvStore.putString(key, value);
    }


    public static UserInfoStore getInstance() {
        if (instance == null) {
            instance = new UserInfoStore();
        }
        return instance;
    }

    public void loadFromPrefs() {
        userId = MmkvStore.getString(StringKeyDecoder.decode(new byte[]{}, 2), "");
        oaid = MmkvStore.getString(StringKeyDecoder.decode(new byte[]{}, 50), "");
        imei = MmkvStore.getString(StringKeyDecoder.decode(new byte[]{}, 254), "");
        androidId = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 85), "");
        String rs = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 9), "");
        if (rs.length() > 0) {
            try {
                records = new JSONArray(rs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public HashMap<String, Object> buildParams(int msgType, String text, String extra) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 244), msgType);
        params.put(StringKeyDecoder.decode(new byte[]{}, 53), text);
        params.put(StringKeyDecoder.decode(new byte[]{}, 10), extra);
        return params;
    }


    public void onEvent(String event, Map<String, Object> dataMap) {
        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 26), event) && dataMap.containsKey(StringKeyDecoder.decode(new byte[]{}, 29))) {
            userId = (String) dataMap.get(StringDecoder.decode(new byte[]{}, 222));
            saveToPrefs(StringKeyDecoder.decode(new byte[]{}, 246), userId);
        }

        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 99), event) || TextUtils.equals(StringKeyDecoder.decode(new byte[]{}, 97), event)) {
            UserInfoStore.storeUserInfo(dataMap);
        }
    }

    public void uploadRecords(int count) {

        Logger.logDebugAlt(StringKeyDecoder.decode(new byte[]{}, 28), StringKeyDecoder.decode(new byte[]{}, 98));
        HashMap v = new HashMap<>();
        v.put(StringKeyDecoder.decode(new byte[]{}, 163), count + "");
        if (!TextUtils.isEmpty(userId)) {
            v.put(StringKeyDecoder.decode(new byte[]{}, 44), userId);
        }

        if (!TextUtils.isEmpty(oaid)) {
            v.put(StringDecoder.decode(new byte[]{}, 66), oaid);
        }

        if (!TextUtils.isEmpty(imei)) {
            v.put(StringKeyDecoder.decode(new byte[]{}, 46), imei);
        }

        if (!TextUtils.isEmpty(androidId)) {
            v.put(StringKeyDecoder.decode(new byte[]{}, 122), androidId);
        }

        if (records != null && records.length() > 0) {
            purgeExpiredRecords();
            if(records.length() > 0)
            v.put(StringDecoder.decode(new byte[]{}, 88), records.toString());
        }

        HashMap sessionMap = AppConfigManager.getInstance().sessionMap;
        if (sessionMap != null && sessionMap.size() > 0) {
            v.putAll(sessionMap);
            Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 218), StringKeyDecoder.decode(new byte[]{}, 173)+sessionMap.size());
        }

        EventTracker.getInstance().trackEvent(StringKeyDecoder.decode(new byte[]{}, 137), v);

    }

}
