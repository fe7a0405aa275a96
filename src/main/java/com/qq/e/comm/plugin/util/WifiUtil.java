/*
 * Reads Wi-Fi data through the system WifiManager. It gives the SSID of the current connection,
 * and a list of nearby access points from the last scan results, strongest signal first, each as a
 * normalised BSSID joined with its signal level. The scan path checks permission first, times the
 * getScanResults call and reports slow calls as a bucketed stat. Both public methods catch
 * exceptions and log them at debug level instead of propagating them.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.qq.e.comm.plugin.stat.StatReporter;

import support.text.codec.core.decode.ByteStringDecoder;
import support.text.codec.core.decode.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class WifiUtil {
  /**
   * Returns null when the service or the connection info is missing. On an exception, the error is
   * logged and whatever value was gathered so far is returned.
   */
  public static String getWifiSsid(Context paramContext) {
    String str = null;
    try {
      Object localObject = paramContext.getApplicationContext();
      localObject = ((Context) localObject)
              .getSystemService(ByteStringDecoder.decode(new byte[]{}, 91));
      localObject = (WifiManager) localObject;
      if (localObject != null) {
        localObject = ((WifiManager) localObject).getConnectionInfo();
        if (localObject == null) {
          str = null;
        } else {
          str = ((WifiInfo) localObject).getSSID();
          LogUtil.debug(StringDecoder.decode(new byte[]{}, 42) + str,
                  new Object[0]);
          // On API 17 and later, when the SSID starts and ends with the fixed delimiters,
          // substring(1, length - 1) drops one character from each end. For example, an
          // 8-character value keeps characters 1 to 6.
          int i2 = Build.VERSION.SDK_INT;
          int i1 = 17;
          if (i2 >= i1) {
            if (str != null) {
              String str1 = StringDecoder.decode(new byte[]{}, 26);
              int i3 = 1;
              boolean bool1 = str.startsWith(str1);
              if (bool1) {
                boolean bool2 = str.endsWith(ByteStringDecoder.decode(new byte[]{},
                        23));
                if (bool2) {
                  int i5 = str.length() - i3;
                  str = str.substring(i3, i5);
                }
              }
            }
          }
        }
      }
    } catch (Exception localException) {
      LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 79) + localException.getMessage(), new Object[0]);
    }
    return str;
  }

  /**
   * Returns null without reading results when PermissionUtil.hasScanPermission fails, and also
   * when the results are null or empty.
   */
  public static List<String> scanWifiList(Context paramContext, int paramInt) {
    Object localObject1 = null;
    List<String> wifiList = null;
    if (!PermissionUtil.hasScanPermission(paramContext)) {
      return null;
    }
    try {
      long l1 = System.currentTimeMillis();
      Object localObject2 = paramContext.getSystemService(StringDecoder.decode
              (new byte[]{}, 165));
      localObject1 = ((WifiManager) localObject2).getScanResults();
      long l2 = System.currentTimeMillis();
      int i1 = (int) (l2 - l1);
      reportScanTime(i1);
      if (localObject1 != null && (((List) localObject1).size() != 0)) {
        wifiList = new ArrayList<>();
        ScanLevelComparator localScanLevelComparator = new ScanLevelComparator();
        // Sorting before the loop means the count limit keeps the strongest networks.
        Collections.sort((List) localObject1, localScanLevelComparator);
        Iterator localIterator = ((List) localObject1).iterator();
        int i = 0;
        while (localIterator.hasNext()) {
          ScanResult localScanResult = (ScanResult) localIterator.next();
          StringBuilder localStringBuilder = new StringBuilder();
          String str1 = localScanResult.SSID;
          StringBuilder localStringBuilder1 = localStringBuilder.append(str1);
          String str2 = ByteStringDecoder.decode(new byte[]{}, 244);
          localStringBuilder1.append(str2);
          String str3 = localScanResult.BSSID;
          localStringBuilder1.append(str3);
          String str4 = StringDecoder.decode(new byte[]{}, 74);
          localStringBuilder1.append(str4);
          int i2 = localScanResult.level;
          localStringBuilder1.append(i2);
          str3 = localStringBuilder.toString();
          LogUtil.debug(str3, new Object[0]);
          localStringBuilder1 = new StringBuilder();
          str3 = localScanResult.BSSID;
          str2 = StringDecoder.decode(new byte[]{}, 170);
          // Each returned entry is the BSSID with a fixed substring removed and upper-cased,
          // followed by a separator and the level.
          str3 = str3.replace(str2, "").toUpperCase();
          StringBuilder localStringBuilder2 = localStringBuilder1.append(str3);
          str4 = ByteStringDecoder.decode(new byte[]{}, 198);
          localStringBuilder2.append(str4);
          int i4 = localScanResult.level;
          localStringBuilder2.append(i4);
          str3 = localStringBuilder1.toString();
          wifiList.add(str3);
          i++;
          // The count is checked after adding, so paramInt 3 over five results returns the three
          // strongest. A paramInt of 0 or less never matches, so every result is kept.
          if (i == paramInt) {
            return wifiList;
          }
        }
        return wifiList;
      }

      return null;
    } catch (Exception localException) {
      LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 167) + localException.getMessage(), new Object[0]);
    }
    return wifiList;
  }

  /**
   * Buckets the scan time in milliseconds. Up to 100 is not reported. From 101 to 1000, the value
   * is ms/100 (450 gives 4, 1000 gives 10). Above 1000, it is whole seconds plus 10 (2500 gives
   * 12). The two ranges never overlap.
   */
  private static void reportScanTime(int paramInt) {
    if (paramInt <= 100) {
      return;
    }

    int value;
    if (paramInt <= 1000) {
      value = paramInt / 100;
    } else {
      value = paramInt / 1000 + 10;
    }

    StatReporter.report(9120001, null, value);
  }

  public static class ScanLevelComparator implements Comparator {
    private ScanLevelComparator() {
    }

    /**
     * Orders by level, highest first. For levels -40 and -70, compare returns -70 - (-40) = -30,
     * so the -40 result sorts first.
     */
    @Override
    public int compare(Object paramObject1, Object paramObject2) {
      ScanResult localScanResult1 = (ScanResult) paramObject1;
      ScanResult localScanResult2 = (ScanResult) paramObject2;
      int i = localScanResult2.level;
      int j = localScanResult1.level;
      return i - j;
    }
  }
}
