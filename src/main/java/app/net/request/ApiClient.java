package app.net.request;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import app.config.ServerSetting;
import app.http.client.HttpApi;
import app.http.client.HttpResponse;
import app.message.task.ExecutorManager;

/**
 * The real-name server's client: registers a player's name, password and ID number (the real-name screen, the
 * facade's certification) and keeps the running total that the countdown service reports to it. Each request is a
 * form POSTed to {@code ServerSetting.url("/login/<name>")} on a background thread; the answer is JSON with
 * {@code code} (0 done), {@code message} and {@code type} (the ID card's type), handed to the callback on that thread.
 * A request that gets no answer is code -1 with the HTTP status as its message.
 */
public class ApiClient {

    public interface StatusCallback {
        void onStatus(int code, String message, int cardType);
    }

    public static final String REGISTER_PATH = "/login/register";
    public static final String TOTAL_PATH = "/login/total";

    private static final ApiClient instance = new ApiClient();
    /** Where an su binary lies on a rooted device. */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"};

    /** The running total (CountdownService). */
    public volatile int total;
    /** The ID card type of the last registration the server took, 0 before one. */
    public volatile int authState;

    public static ApiClient getInstance() {
        return instance;
    }

    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public void postAuthenticated(String name, String password, String idNumber, final StatusCallback callback) {
        post(REGISTER_PATH, new StatusCallback() {
            @Override
            public void onStatus(int code, String message, int cardType) {
                if (code == 0) {
                    authState = cardType;
                }
                callback.onStatus(code, message, cardType);
            }
        }, "name", name, "password", password, "id", idNumber);
    }

    /** Adds to the total and sends the new total to the server; the callback may be null. */
    public void addAndRequest(int amount, StatusCallback callback) {
        int sum;
        synchronized (this) {
            sum = total += amount;
        }
        post(TOTAL_PATH, callback, "amount", String.valueOf(amount), "total", String.valueOf(sum));
    }

    private void post(final String path, final StatusCallback callback, final String... fields) {
        final StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(Uri.encode(fields[i])).append('=').append(Uri.encode(fields[i + 1]));
        }
        ExecutorManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                HttpResponse rsp = new HttpApi().postForm(ServerSetting.url(path), form.toString());
                int code = -1;
                String message = String.valueOf(rsp.getStatusCode());
                int type = 0;
                if (rsp.getStatusCode() == 200) {
                    try {
                        JSONObject json = new JSONObject(rsp.getMessage());
                        code = json.optInt("code", -1);
                        message = json.optString("message");
                        type = json.optInt("type");
                    } catch (JSONException e) {
                        message = rsp.getMessage();
                    }
                }
                if (callback != null) {
                    callback.onStatus(code, message, type);
                }
            }
        });
    }
}
