/*
 * Decides whether the current network is a captive portal by sending an HTTP probe to a configured
 * URL and inspecting the response. Two singletons differ only in the mode value passed to canProbe
 * and to the connection provider: mode 2 probes any network, while mode 1 probes only connected
 * Wi-Fi. startCheck marks the instance as checking and runs the probe, on a worker thread when
 * called from the main looper and inline otherwise; the runnable stores the portal or no-portal
 * result and a network key under lock, then notifies waiters. isCaptivePortal reuses a no-portal
 * result while the network key is unchanged; otherwise it starts a check and waits up to five
 * seconds. probePortal loops over redirects and timeouts, and handleRedirect signals a followed
 * redirect by throwing RedirectException.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.ic.dm.network.ConnectionProvider;
import com.vivo.ic.dm.thread.ThreadManager;

import protect.strings.runtime.codec.StringUtils.StringDecoder;
import protect.strings.runtime.codec.StringUtils.ByteStringDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

public class CaptivePortalChecker {
    /**
     * Mode 1 singleton, created lazily by getInstance with a check, then a second check under the
     * class lock.
     */
    private static CaptivePortalChecker instance;
    /**
     * Monitor that guards the final writes of state and ssid, and on which isCaptivePortal waits
     * for a result.
     */
    private final Object lock = new Object();
    private int mode;
    /**
     * Volatile, so the unsynchronized reads in startIfIdle, startCheck and isCaptivePortal see the
     * worker's write; it holds one of the state constants below.
     */
    private volatile int state;
    /**
     * Same value as stateIdle, so callers comparing against it test for "no check started yet".
     */
    public static final int stateUnknown = 0;
    private static final int stateIdle = 0;
    private static final int stateChecking = 1;
    private static final int stateNoPortal = 2;
    private static final int statePortal = 3;
    /**
     * Network key recorded when the last probe finished; it is null until then, so the first
     * isCaptivePortal call always starts a check.
     */
    private String ssid;

    private static CaptivePortalChecker altInstance;

    public static CaptivePortalChecker getAltInstance() {
        if (altInstance == null) {
            synchronized (CaptivePortalChecker.class) {
                if (altInstance == null) {
                    altInstance = new CaptivePortalChecker(2);
                }
            }
        }
        return altInstance;
    }

    public static CaptivePortalChecker getInstance() {
        if (instance == null) {
            synchronized (CaptivePortalChecker.class) {
                if (instance == null) {
                    instance = new CaptivePortalChecker(1);
                }
            }
        }
        return instance;
    }

    /**
     * Presets portalUrl only when the system property differs from a fixed value; otherwise
     * portalUrl stays null and canProbe builds it from ConfigStore on the first probe.
     */
    private CaptivePortalChecker(int mode) {
        this.ssid = null;
        this.state = stateIdle;
        this.portalUrl = null;

        this.mode = mode;
        final String defaultValue = ByteStringDecoder.decode(new byte[]{}, 177);
        final String propertyKey = StringDecoder.decode(new byte[]{}, 74);

        String val = getSystemProperty(propertyKey, defaultValue);
        if (!val.equals(ByteStringDecoder.decode(new byte[]{}, 78))) {
            this.portalUrl = ByteStringDecoder.decode(new byte[]{}, 64);
        }
    }

    /**
     * Probe target. Null means not yet resolved; an empty string makes canProbe return false on
     * every call.
     */
    public String portalUrl;

    /**
     * Cap on followed redirects per probe, compared against RedirectState.redirectCount in
     * handleRedirect.
     */
    public static final int maxRedirects = 7;

    /**
     * Per-probe record: originalUrl is the base for resolving redirect targets, and currentUrl is
     * what the next loop iteration opens.
     */
    public static class RedirectState {
        public String originalUrl;
        public String currentUrl;
        public int redirectCount;
    }

    /**
     * Extends Throwable rather than Exception, so probePortal's generic Exception handler cannot
     * absorb it; it has its own catch clause there.
     */
    public static class RedirectException extends Throwable {
    }

    /**
     * Used for both the connect and the read timeout of every probe connection.
     */
    private static final int timeoutMs = 6000;
    /**
     * Once the shared retry counter reaches this value after a timeout, probePortal stops with a
     * non-portal result.
     */
    private static final int retryLimit = 3;

    /**
     * State only returns to idle through construction, because the runnable always ends in portal
     * or no-portal, so this starts at most the first check.
     */
    public void startIfIdle(Context context){
        if(state == stateIdle){
            startCheck(context);
        }
    }

    private static final int probeLimit = 6;

    /**
     * Bridge used by the runnable in startCheck; it forwards to canProbe with the instance's mode.
     */
    public static boolean tryProbe(CaptivePortalChecker captivePortalChecker, Context context, int mode) {
        return captivePortalChecker.canProbe(context, mode);
    }

    public static final String tag = ByteStringDecoder.decode(new byte[]{}, 159);

    /**
     * 是否是portal网络
     */
    public boolean isCaptivePortal(Context context) {
        /**
         * 网络变化或上次结果不是非portal时重新检查
         */
        String newSsid = getNetworkKey(context);
        // Rechecks when no key is recorded, the key changed, or the last state was checking or
        // portal; on the same network after a no-portal result, it returns false without probing.
        if(ssid == null || !ssid.equals(newSsid) || state != stateNoPortal){
            // If a check is already running, startCheck returns at once and this call only waits
            // for that check.
            startCheck(context);
            synchronized (lock){
                // When startCheck ran the probe inline off the main looper, the state is already
                // final and no wait happens; a 5 s timeout leaves the state as checking, so the
                // method returns false.
                if(state != statePortal && state != stateNoPortal){
                    try {
                        lock.wait(5000L);// just waiting for network detect
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return state == statePortal;
    }

    private static final String prefKey = ByteStringDecoder.decode(new byte[]{}, 141);
    private static final String keyName = StringDecoder.decode(new byte[]{}, 35);

    /**
     * Returns null for a null context or any exception, and "0" when there is no telephony service
     * or the operator string is shorter than five characters; otherwise it returns the leading
     * digit run.
     */
    private String getSimOperatorCode(Context context) {
        if (context == null) {
            return null;
        }

        String simCode = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{77, 86, 107, 50, 87, 68, 48, 61, 10}, 65));
            if (tm == null) return String.valueOf(0);

            simCode = tm.getSimOperator();  //获取运营商信息
            if(simCode == null || simCode.length()<5){
                simCode = String.valueOf(0);
            }else{
                StringBuilder code = new StringBuilder();
                try {
                    // Worked traces: "4600012" keeps its first six characters, giving "460001";
                    // "x46001" skips the leading x, giving "46001"; "460a01" stops at a, giving
                    // "460".
                    int len = (simCode.length() > 6) ? 6 : simCode.length(); // 只获取前6个字母，
                    for (int i = 0; i < len; i++) {
                        if (!Character.isDigit(simCode.charAt(i))) { // 遇到非法字符停止
                            if (code.length() > 0) {
                                break;
                            }else{
                                continue; // 遇到非法字符，但是尾部为空，继续向后添加
                            }
                        }
                        code.append(simCode.charAt(i));
                    }

                    simCode = code.toString();

                } catch (Exception e) {
                    e.printStackTrace();
                    simCode = String.valueOf(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            simCode = null;
        }

        return simCode;
    }

    /**
     * Yields an SSID only when the active network is Wi-Fi; otherwise it returns null.
     */
    private String getWifiSsid(Context context){
        if (context == null) {
            return null;
        }

        String ssid = null;
        try{
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 210));
            if (cm == null) return null;

            NetworkInfo info = cm.getActiveNetworkInfo();
            if(info != null && ConnectivityManager.TYPE_WIFI == info.getType()) {
                WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(ByteStringDecoder.decode(new byte[]{}, 3));
                if (wm == null) return null;
                WifiInfo wi = wm.getConnectionInfo();
                if (wi == null) return null;
                ssid = wi.getSSID();
            }
        }catch (Exception e) {
            e.printStackTrace();
            ssid = null;
        }

        return ssid;
    }

    /**
     * The Wi-Fi SSID, or the SIM operator code when there is no SSID; this may be null, which
     * always differs from a recorded key in isCaptivePortal.
     */
    private String getNetworkKey(Context context){
        String netStr = null;
        String ssid = getWifiSsid(context);

        // trying wifi first
        if(TextUtils.isEmpty(ssid)){
            netStr = getSimOperatorCode(context);
        }else{
            netStr = ssid;
        }

        return netStr;
    }

    private boolean canProbe(Context context, int mode) {
        // Resolved once per instance; a missing config value stores an empty string, so later
        // calls return false without reading ConfigStore again.
        if (portalUrl == null) {
            String configValue = ConfigStore.getInstance().getString(StringDecoder.decode(new byte[]{}, 251), null);
            if (configValue == null) {
                portalUrl = "";
            } else {
                portalUrl = ByteStringDecoder.decode(new byte[]{}, 40) + configValue + ByteStringDecoder.decode(new byte[]{}, 251);
            }
        }

        if (TextUtils.isEmpty(portalUrl)) {
            return false;
        }

        // 模式2不区分网络类型，直接检测
        if (mode == 2) {
            return probePortal(mode);
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(ByteStringDecoder.decode(new byte[]{}, 233));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Mobile data is never probed in this mode.
            if(networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                return false;

            // Only a connected Wi-Fi network is probed; any other case, including no active
            // network, yields false.
            if (networkInfo != null) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    if(networkInfo.getType()==ConnectivityManager.TYPE_WIFI) {
                        //wifi 进行portal检测
                        return probePortal(mode);
                    }
                    return false;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Calls a system-properties getter through reflection; any failure, or a null or empty result,
     * falls back to defaultValue.
     */
    private static String getSystemProperty(String property, String defaultValue) {
        String value = defaultValue;
        try {
            Class c = Class.forName(StringDecoder.decode(new byte[]{}, 199));
            Method get = c.getMethod(ByteStringDecoder.decode(new byte[]{}, 157), String.class);
            value = (String) get.invoke(null, property);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (value == null || value.length() == 0) {
            value = defaultValue;
        }
        return value;
    }

    /**
     * Each iteration opens currentUrl. Redirects and timeouts raise one shared retryCount, so two
     * followed redirects and then one timeout reach 3 and end the probe as non-portal.
     */
    private boolean probePortal(int mode) {
        RedirectState redirectState = new RedirectState();
        redirectState.originalUrl = portalUrl;
        redirectState.currentUrl = portalUrl;

        boolean result = false;

        // 重定向和超时共用一个计数
        int retryCount = 0;
        boolean isFinished = false;
        boolean probeResult = false;

        while (true) {
            // The result is copied from probeResult only here, so the break in the generic catch
            // leaves result false.
            if (isFinished || retryCount >= 10) {
                result = probeResult;
                break;
            }

            HttpURLConnection urlConnection = null;

            try {
                urlConnection = openConnection(redirectState.currentUrl, mode);

                // With no connection from the provider, the probe reports non-portal at once,
                // without retrying.
                if (urlConnection == null) {
                    return false;
                }

                probeResult = isPortalResponse(redirectState, urlConnection);

                // Any normal return of isPortalResponse ends the loop, including status codes it
                // ignores and 3xx responses it does not follow.
                isFinished = true;
            }
            catch (RedirectException exception) {
                LogUtil.i(ByteStringDecoder.decode(new byte[]{}, 132), ByteStringDecoder.decode(new byte[]{}, 229) + retryCount);
                retryCount++;
            }
            catch (SocketTimeoutException e) {
                LogUtil.i(StringDecoder.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 138) + retryCount);
                retryCount++;
                if (retryCount >= retryLimit) {
                    isFinished = true;
                    probeResult = false;
                }
            }
            catch (Exception exception) {
                LogUtil.i(StringDecoder.decode(new byte[]{}, 55), ByteStringDecoder.decode(new byte[]{}, 87) + exception);
                exception.printStackTrace();
                break;
            }
            finally {
                // Runs on every iteration, including those ended by an exception, so each
                // connection is released before the next one opens.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                    urlConnection = null;
                }
            }
        }
        LogUtil.i(StringDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 95) + result + ByteStringDecoder.decode(new byte[]{}, 54) + mode);
        return result;
    }

    /**
     * Returns null when the provider gives no connection; a malformed URL throws from the URL
     * constructor.
     */
    private HttpURLConnection openConnection(String url, int mode) throws IOException {
        HttpURLConnection urlConnection =
                (HttpURLConnection) ConnectionProvider.getInstance().openConnection(new URL(url), null, mode);

        if (urlConnection == null) {
            return null;
        }


        // A timeout in connecting, in getResponseCode or while reading the body surfaces as
        // SocketTimeoutException and triggers probePortal's retry.
        urlConnection.setConnectTimeout(timeoutMs);
        urlConnection.setReadTimeout(timeoutMs);


        urlConnection.setRequestProperty(ByteStringDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 239));
        urlConnection.setRequestProperty(ByteStringDecoder.decode(new byte[]{}, 143), StringDecoder.decode(new byte[]{}, 163));

        urlConnection.setDoOutput(true);
        urlConnection.setDoInput(true);

        return urlConnection;
    }

    /**
     * Regexes matched against the body of 200 and 204 responses.
     */
    private static final String[] portalPatterns = new String[] {
    };

    /**
     * Returns true on a body pattern match or an unverified TLS peer, and false otherwise; it
     * throws RedirectException for a followed redirect and rethrows timeouts.
     */
    private boolean isPortalResponse(RedirectState redirectState, HttpURLConnection urlConnection)
            throws RedirectException, SocketTimeoutException {
        boolean result = false;
        InputStream stream = null;
        BufferedReader reader = null;
        try {
            int statusCode = urlConnection.getResponseCode();
            LogUtil.d(ByteStringDecoder.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 50) + statusCode);

            // 直接返回为204，表明为非protal
            if (statusCode == 204 || statusCode == 200) {
                stream = urlConnection.getInputStream();

                // Lines are appended without separators, so patterns cannot rely on line breaks.
                reader = new BufferedReader(new InputStreamReader(stream, ByteStringDecoder.decode(new byte[]{}, 91)));

                StringBuilder strBuffer = new StringBuilder();
                String content;
                while ((content = reader.readLine()) != null) {
                    strBuffer.append(content);
                }

                content = strBuffer.toString();

                LogUtil.d(StringDecoder.decode(new byte[]{}, 175), ByteStringDecoder.decode(new byte[]{}, 210) + content);

                if (!TextUtils.isEmpty(content)) {
                    for (String pattern : portalPatterns) {
                        // Each pattern is compiled case-insensitively; the first match marks the
                        // network as a portal and stops the scan.
                        Pattern regex = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
                        Matcher matcher = regex.matcher(content);
                        if (matcher.find()) {
                            LogUtil.d(ByteStringDecoder.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 46) + matcher.group());
                            result = true;
                            break;
                        }
                    }
                }
            }
            else if (statusCode == 301 || statusCode == 302 || statusCode == 303 || statusCode == 307) {
                // redirect 重定向
                handleRedirect(redirectState, urlConnection, statusCode);
            }
        } catch (SSLPeerUnverifiedException e) {
            LogUtil.i(StringDecoder.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 143) + e);
            result = true;
        } catch (SocketTimeoutException e) {
            throw e;
        }  catch (IOException e) {
            LogUtil.i(ByteStringDecoder.decode(new byte[]{}, 174), StringDecoder.decode(new byte[]{}, 195) + e);
            e.printStackTrace();
        } finally {
            // Close failures are only logged, so they never change the result.
            if(null != stream){
                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if(null != reader){
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }


    /**
     * Returns normally, so the caller reports non-portal, when the cap is reached, the header is
     * empty or the target cannot be parsed; otherwise it updates the state and throws.
     */
    private void handleRedirect(RedirectState redirectState, HttpURLConnection urlConnection, int statusCode)
            throws RedirectException {
        LogUtil.i(ByteStringDecoder.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 175) + statusCode);
        if (redirectState.redirectCount >= maxRedirects) {
            return;
        }

        String newUrl = urlConnection.getHeaderField(ByteStringDecoder.decode(new byte[]{}, 143));
        if (TextUtils.isEmpty(newUrl)) {
            return;
        }

        LogUtil.d(ByteStringDecoder.decode(new byte[]{}, 21), ByteStringDecoder.decode(new byte[]{}, 84) + newUrl);


        try {
            // Resolves against originalUrl rather than currentUrl, so a relative target in a
            // chained redirect is based on the first URL; for example, "c" against a base path
            // ending "/a/b" gives "/a/c".
            URI originalUrlUri = new URI(redirectState.originalUrl);
            URI newUrlUri = new URI(newUrl);
            URI finalUri = originalUrlUri.resolve(newUrlUri);
            newUrl = finalUri.toString();

        } catch (URISyntaxException e) {
            LogUtil.d(StringDecoder.decode(new byte[]{}, 20), ByteStringDecoder.decode(new byte[]{}, 208)
                    + newUrl + ByteStringDecoder.decode(new byte[]{}, 26) + redirectState.originalUrl);
            return;
        }

        // Only followed redirects count; once the count reaches 7, further 3xx responses end the
        // probe as non-portal.
        redirectState.redirectCount++;
        redirectState.currentUrl = newUrl;

        // Throwing instead of returning tells probePortal to loop and open the new currentUrl.
        throw new RedirectException();
    }

    public void startCheck(final Context context) {
        // already in checking
        if(state == stateChecking){
            LogUtil.i(StringDecoder.decode(new byte[]{}, 181), ByteStringDecoder.decode(new byte[]{}, 236) + mode);
            return;
        }

        // Set before dispatch, so concurrent callers see a check in progress.
        state = stateChecking;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                boolean result = CaptivePortalChecker.tryProbe(CaptivePortalChecker.this, context, mode);

                synchronized (lock) {
                    // State and key are written together under the lock, so a woken waiter sees
                    // both.
                    state = result ? statePortal : stateNoPortal;
                    // Read after the probe, so a network change during the probe records the new
                    // key.
                    ssid = getNetworkKey(context); // update ssid

                    LogUtil.i(ByteStringDecoder.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 163) + ssid + ByteStringDecoder.decode(new byte[]{}, 99) + state);

                    // Wakes every isCaptivePortal caller waiting on this lock.
                    lock.notifyAll();
                }
            }
        };

        // Network I/O is not allowed on the Android main thread, so the probe is posted to a
        // worker there; elsewhere it runs inline, and startCheck returns with the result already
        // stored.
        if(Looper.myLooper() == Looper.getMainLooper()){
            ThreadManager.getInstance().post2(runnable, ByteStringDecoder.decode(new byte[]{}, 38));
        }else{
            runnable.run();
        }
    }
}
