/*
 * Routes each call through the gdtadv dispatcher. Each method passes its own numeric id, the
 * constant 1 and its arguments, and returns whatever the matching getVresult, getobjresult or
 * getZresult call yields, cast to the declared type. Two token fields are also filled through this
 * dispatcher when the class is first loaded.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import adsdk.core.ad.manager.AdManager;

import org.json.JSONObject;

import yaq.gdtadv;

public class AdvProxy {
  /**
   * Static initializers run in source order, so loadDefaultToken is dispatched before loadToken.
   * Both run at class load, before any public method can execute.
   */
  private static volatile String sTokenA = loadDefaultToken();
  private static volatile String sTokenB = loadToken();
  /**
   * Starts at zero. Being volatile, these fields show every thread the latest written value.
   */
  private static volatile long sTimestamp = 0;


  public static void reportStart() {
    gdtadv.getVresult(131, 1);
  }

  public static void attachContext(Context context) {
    gdtadv.getVresult(132, 1, context);
  }


  public static void submitWithData(AdvRequest onlineVideoAdvReport, String str) {
    gdtadv.getVresult(133, 1, onlineVideoAdvReport, str);
  }

  private static void dispatchTask(AdManager adManager) {
    gdtadv.getVresult(134, 1, adManager);
  }

  private static void sendMessage(String str) {
    gdtadv.getVresult(135, 1, str);
  }

  public static void sendJson(JSONObject jSONObject, String str) {
    gdtadv.getVresult(136, 1, jSONObject, str);
  }

  public static void sendJsonFlagged(boolean z, JSONObject jSONObject, String str) {
    gdtadv.getVresult(137, 1, z, jSONObject, str);
  }

  private static String loadToken() {
    return (String) gdtadv.getobjresult(138, 1);
  }

  private static void storeToken(String str) {
    gdtadv.getVresult(139, 1, str);
  }


  private static String loadDefaultToken() {
    return (String) gdtadv.getobjresult(140, 1);
  }

  public static Pair<String, String> getTokenPair() {
    return (Pair<String, String>) gdtadv.getobjresult(141, 1);
  }

  private static boolean isEnabled() {
    return gdtadv.getZresult(142, 1);
  }


  private static void flushData() {
    gdtadv.getVresult(143, 1);
  }

  private static void stopService() {
    gdtadv.getVresult(144, 1);
  }
}
