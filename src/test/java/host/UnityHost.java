package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Toast;

import androidx.startup.InitializationProvider;

import com.game.unity.UnityGameActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.config.ServerSetting;
import standin.server.LocalServer;

/**
 * The Unity host: runs the app in Robolectric as Android starts it (the manifest's Application, then
 * UnityGameActivity), then does Unity's part: each line of the calls file (system property unity.calls) is
 * `methodName arg1 arg2 ...` ("" is an empty argument, "a b" one with spaces, {...} a JSON object for a HashMap);
 * that public method of the activity is called by reflection (the overload with as many parameters whose types the
 * arguments convert to), the main looper runs until idle (and while server answers come) and the return value is
 * printed. The Unity player stand-in prints each UnitySendMessage. As Android, the host answers each permission
 * request with the permissions' state (the manifest's permissions are granted at install; no user grants others).
 * Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    private static final long QUIET_MILLIS = 300;
    private static ShadowActivity.PermissionsRequest answered;
    private static int shownRequests;

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start(0);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] declared = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (declared != null) {
            shadowOf(app).grantPermissions(declared);
        }
        // As Android: the default process is named after the package, and the manifest's start-up provider runs
        app.getApplicationInfo().processName = app.getPackageName();
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        System.out.println("started " + app.getClass().getName());
        ActivityController<UnityGameActivity> controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        UnityGameActivity activity = controller.get();
        System.out.println("started " + activity.getClass().getName());
        idle();

        String file = System.getProperty("unity.calls", "examples/unity-calls.txt");
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            List<String> args = tokens(line.trim().replace("$SERVER", ServerSetting.baseUrl()));
            if (args.get(0).equals("sleep")) {
                sleep(Long.parseLong(args.get(1)));
                showStarted(app);
                showShown();
                continue;
            }
            try {
                Object result = call(activity, args.get(0), args.subList(1, args.size()));
                idle();
                answerPermissionRequest(activity);
                showStarted(app);
                showShown();
                System.out.println("< " + show(result));
            } catch (InvocationTargetException e) {
                System.out.println("! " + e.getCause());
            } catch (RuntimeException | Error e) {
                System.out.println("! " + e);
            }
        }
        controller.pause().stop().destroy();
        idle();
        LocalServer.stopRunning();
    }

    /** Runs the main looper until idle, and on while answers from background threads (servers) keep coming. */
    private static void idle() {
        long quietUntil = System.currentTimeMillis() + QUIET_MILLIS;
        while (System.currentTimeMillis() < quietUntil) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                quietUntil = System.currentTimeMillis() + QUIET_MILLIS;
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static Toast toast;
    private static Dialog dialog;

    /** Prints the toast and the dialog shown since the last call, if any. */
    private static void showShown() {
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            System.out.println("  (toast shown: " + ShadowToast.getTextOfLatestToast() + ")");
        }
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != dialog) {
            dialog = ShadowDialog.getLatestDialog();
            System.out.println("  (dialog shown: " + dialog.getClass().getName() + (dialog instanceof AlertDialog
                    ? " " + shadowOf((AlertDialog) dialog).getTitle() + " " + shadowOf((AlertDialog) dialog).getMessage() : "") + ")");
        }
    }

    /** `sleep N`: the game goes on for N ms (the main looper's clock too, background work and the server answer). */
    private static void sleep(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
        idle();
    }

    /** Prints the activities started since the last call and the requests the local server got. */
    private static void showStarted(Application app) throws java.io.IOException {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            StringBuilder extras = new StringBuilder();
            if (intent.getExtras() != null) {
                for (String key : intent.getExtras().keySet()) {
                    extras.append(' ').append(key).append('=').append(intent.getExtras().get(key));
                }
            }
            System.out.println("  (activity started: " + (intent.getComponent() != null
                    ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getData()) + extras + ")");
        }
        List<LocalServer.Request> requests = LocalServer.start(0).requests();
        for (; shownRequests < requests.size(); shownRequests++) {
            System.out.println("  (server got: " + requests.get(shownRequests) + ")");
        }
    }

    /** Answers a new permission request as Android does when no user grants anything more. */
    private static void answerPermissionRequest(UnityGameActivity activity) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = activity.checkSelfPermission(request.requestedPermissions[i]);
        }
        System.out.println("  (Android answers the permission request " + request.requestCode + ")");
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    private static Object call(Object target, String name, List<String> args) throws Exception {
        List<Method> candidates = new ArrayList<>();
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.size()) {
                candidates.add(m);
            }
        }
        if (candidates.isEmpty()) {
            throw new IllegalArgumentException("no public method " + name + " with " + args.size() + " arguments");
        }
        // Overloads whose parameters are not strings come first: "3" is then an int where an int is taken.
        candidates.sort(Comparator.comparingLong(m -> java.util.Arrays.stream(m.getParameterTypes())
                .filter(t -> t == String.class).count()));
        IllegalArgumentException last = null;
        for (Method m : candidates) {
            Object[] values = new Object[args.size()];
            try {
                for (int i = 0; i < values.length; i++) {
                    values[i] = convert(args.get(i), m.getParameterTypes()[i]);
                }
            } catch (IllegalArgumentException e) {
                last = e;
                continue;
            }
            return m.invoke(target, values);
        }
        throw last;
    }

    private static Object convert(String arg, Class<?> type) {
        if (type == String.class) {
            return arg;
        } else if (type == int.class || type == Integer.class) {
            return Integer.parseInt(arg);
        } else if (type == long.class || type == Long.class) {
            return Long.parseLong(arg);
        } else if (type == float.class || type == Float.class) {
            return Float.parseFloat(arg);
        } else if (type == double.class || type == Double.class) {
            return Double.parseDouble(arg);
        } else if (type == boolean.class || type == Boolean.class) {
            if (!arg.equals("true") && !arg.equals("false")) {
                throw new IllegalArgumentException("not a boolean: " + arg);
            }
            return Boolean.parseBoolean(arg);
        } else if (type == HashMap.class) {
            try {
                JSONObject json = new JSONObject(arg);
                HashMap<String, String> map = new HashMap<>();
                for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String key = it.next();
                    map.put(key, json.getString(key));
                }
                return map;
            } catch (Exception e) {
                throw new IllegalArgumentException("not a JSON object: " + arg);
            }
        }
        throw new IllegalArgumentException("can't pass " + type.getName());
    }

    private static List<String> tokens(String line) {
        List<String> tokens = new ArrayList<>();
        int i = 0;
        while (i < line.length()) {
            char c = line.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '"') {
                int end = line.indexOf('"', i + 1);
                end = end < 0 ? line.length() : end;
                tokens.add(line.substring(i + 1, end));
                i = end + 1;
            } else if (c == '{') {
                int end = line.lastIndexOf('}');
                end = end < i ? line.length() - 1 : end;
                tokens.add(line.substring(i, end + 1));
                i = end + 1;
            } else {
                int end = i;
                while (end < line.length() && !Character.isWhitespace(line.charAt(end))) {
                    end++;
                }
                tokens.add(line.substring(i, end));
                i = end;
            }
        }
        return tokens;
    }

    private static String show(Object value) {
        if (value == null) {
            return "null";
        }
        if (value.getClass().isArray()) {
            StringBuilder sb = new StringBuilder("[");
            for (int i = 0; i < Array.getLength(value); i++) {
                sb.append(i > 0 ? ", " : "").append(Array.get(value, i));
            }
            return sb.append("]").toString();
        }
        return value instanceof String ? "\"" + value + "\"" : String.valueOf(value);
    }
}
