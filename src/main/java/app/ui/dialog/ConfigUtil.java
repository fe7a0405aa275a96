/*
 * Static, stateless helpers that pick a device identifier and read a numeric version from a
 * bundled asset. Others check the calling thread and a remote channel setting, convert a
 * TaskRecord into a PayOrder, and sign request parameters. Both firstAvailableValue and
 * buildSignature read DeviceInfo, and the signature ends with the same UUID source that
 * firstAvailableValue tries last.
 */
package app.ui.dialog;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.device.DeviceInfo;

import app.util.Digests;
import app.util.Logger;
import app.config.remote.RemoteConfig2;
import app.task.model.TaskRecord;
import app.ui.dialog.model.PayOrder;
import app.lib.text.strings.StringUtils.ByteStringDecoder;
import app.lib.text.strings.StringUtils.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ConfigUtil {

    // Returns the first non-empty device identifier, or "" if none is available.
    public static String firstAvailableValue() {
        String innerVal = DeviceInfo.getStoredSerial();
        if (!TextUtils.isEmpty(innerVal)) return innerVal;

        innerVal = DeviceInfo.getSerialOrFallback();
        if (!TextUtils.isEmpty(innerVal)) return innerVal;

        innerVal = DeviceInfo.getOrCreateSerial();
        if (!TextUtils.isEmpty(innerVal)) return innerVal;

        innerVal = DeviceInfo.getOrCreateUuid();
        if (!TextUtils.isEmpty(innerVal)) return innerVal;


        // Reached only when all four lookups return null or empty, so callers get an empty string,
        // never null.
        return "";
    }

    public static int readAssetVersion(Context mContext) {
        InputStream is = null;
        String versionInfo = null;
        try {
            is = mContext.getAssets().open(StringDecoder.decode(new byte[]{},215) + File.separator + StringDecoder.decode(new byte[]{},124));
            int lenght = is.available();
            byte[] buffer = new byte[lenght];
            is.read(buffer);
            versionInfo = new String(buffer, StringDecoder.decode(new byte[]{},193));

        } catch (IOException e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Logger.logDebug(ByteStringDecoder.decode(new byte[]{},15), StringDecoder.decode(new byte[]{},111) + versionInfo);
        if (TextUtils.isEmpty(versionInfo)) {
            return 0;
        }
        // Removes one decoded substring and trims whitespace before parsing; text that is still
        // not a decimal integer makes Integer.valueOf throw NumberFormatException out of this
        // method.
        int version = Integer.valueOf(versionInfo.replace(StringDecoder.decode(new byte[]{},3), "").trim());
        Logger.logDebug(StringDecoder.decode(new byte[]{},70), StringDecoder.decode(new byte[]{},73) + version);
        return version;
    }

    public static boolean isMainThread() {
        // Compares thread ids, so this is true only on the thread that owns the main Looper.
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    public static boolean isTestChannel(){
        String channel = RemoteConfig2.getInstance().getValue(StringDecoder.decode(new byte[]{},156));
        Logger.logDebug(ByteStringDecoder.decode(new byte[]{},66), ByteStringDecoder.decode(new byte[]{},179) + channel);
        if (TextUtils.isEmpty(channel)) {
            // A null or empty channel value counts as the test channel.
            return true;
        }
        // Only the config value is lowercased before the exact comparison below.
        channel = channel.toLowerCase();
        if (TextUtils.equals(StringDecoder.decode(new byte[]{},252), channel)) {
            return true;
        }
        return false;
    }

    public static PayOrder toTaskInfo(TaskRecord taskRecord) {
        if (taskRecord == null) return null;
        PayOrder paramSet = new PayOrder();
        String etag = taskRecord.getEtag();
        String fileName = taskRecord.getFileName();
        String lastModified = taskRecord.getLastModified();

        paramSet.setTitle(taskRecord.getTitle());
        // Empty etag gives phase 0, empty fileName gives limit 0, and empty lastModified gives
        // level -1; otherwise each must parse as an integer. For example, etag "3" with the other
        // two empty yields phase 3, limit 0, level -1, while "3a" throws NumberFormatException.
        paramSet.setPhase(TextUtils.isEmpty(etag) ? 0 : Integer.valueOf(etag));
        paramSet.setLimit(TextUtils.isEmpty(fileName) ? 0 : Integer.valueOf(fileName));
        paramSet.setTag(taskRecord.getFilePath());
        paramSet.setLevel(TextUtils.isEmpty(lastModified) ? -1 : Integer.valueOf(lastModified));
        paramSet.setStatusText(ByteStringDecoder.decode(new byte[]{},199));
        paramSet.setStatus(0);
        return paramSet;
    }

    // Joins the sorted non-empty parameters (minus one excluded key), appends a suffix and hashes the result.
    public static String buildSignature(HashMap<String, String> params) {
        StringBuffer request = new StringBuffer();
        // Copying into a TreeMap orders entries by key in natural String order, so the result does
        // not depend on HashMap iteration; a null key makes this copy throw NullPointerException.
        // For {b=2, a=1, c=} the loop emits a then b and skips c for its empty value.
        Set<Map.Entry<String, String>> paramsSets = new TreeMap<String, String>(params).entrySet();
        for (Map.Entry<String, String> en: paramsSets) {
            if (en.getValue() != null && en.getValue().length() > 0) {
                if (!StringDecoder.decode(new byte[]{},177).equals(en.getKey())) {
                    request.append(en.getKey());
                    request.append(StringDecoder.decode(new byte[]{},143));
                    request.append(en.getValue());
                    request.append(StringDecoder.decode(new byte[]{},2));
                }
            }
        }

        request.append(StringDecoder.decode(new byte[]{},55));
        // The UUID goes after the fixed suffix, so the signature also depends on what
        // DeviceInfo.getOrCreateUuid returns.
        request.append(DeviceInfo.getOrCreateUuid());
        return Digests.digestHex(request.toString()).toUpperCase();
    }
}
