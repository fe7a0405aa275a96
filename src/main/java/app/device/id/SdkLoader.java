/*
 * Loads a device-identifier SDK through reflection and passes the identifier it reports to a
 * caller-supplied ResultListener. load first runs a static initialisation if a static field is
 * still null. It then resolves a callback interface from candidate class names, passes
 * configuration text read from assets to a setup method, and calls the SDK's init with a dynamic
 * proxy of that interface. ProxyHandler receives the SDK's callback, pulls the identifier out of
 * the result object by reflection and reports it through notifyListener. Each step in load catches
 * its own Throwable, so one failed step does not stop the later ones.
 */
package app.device.id;

import android.content.Context;

import app.message.StringUtils;
import app.util.Logger;
import app.util.ProxyObjectMethods;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class SdkLoader {

    public ResultListener listener = null;

    /**
     * Any Throwable, including UnsatisfiedLinkError, is swallowed here, so a missing library
     * produces no signal to the caller.
     */
    public static void loadNativeLibrary() {
        try {
            System.loadLibrary(StringUtils.StringDecoder.decode(new byte[]{}, 141));
        } catch (Throwable e) {
        }
    }

    public void load(Context context, ResultListener listener) {
        // The listener is stored before any SDK call, so a callback that arrives synchronously
        // inside the init call still finds it.
        this.listener = listener;
        // Initialise the loaded SDK only if its static field is still unset.
        try {
            Class<?> loaderClass = Class.forName(StringUtils.StringDecoder.decode(new byte[]{}, 86));
            Field initializedField = loaderClass.getField(StringUtils.ByteStringDecoder.decode(new byte[]{}, 102));
            // The field is static, so the class passed as receiver is ignored; the init method
            // runs only while the field reads null.
            Object initialized = initializedField.get(loaderClass);
            if (initialized == null) {
                String initMethodName = StringUtils.ByteStringDecoder.decode(new byte[]{}, 60);
                Method initMethod = loaderClass.getMethod(initMethodName, Context.class);
                initMethod.invoke(loaderClass, context);
            }
        } catch (Throwable ignored) {
        }
        // Try several candidate names for the callback interface.
        Class<?> listenerClass = null;
        // The first candidate name that resolves wins. If none resolve, listenerClass stays null,
        // Proxy.newProxyInstance below throws, the catch at the end of load absorbs it, and the
        // SDK init is never called.
        try {
            listenerClass = Class.forName(StringUtils.StringDecoder.decode(new byte[]{}, 8));
        } catch (Throwable ignored) {
            try {
                listenerClass = Class.forName(StringUtils.ByteStringDecoder.decode(new byte[]{}, 234));
            } catch (Throwable ignored2) {
                try {
                    listenerClass = Class.forName(StringUtils.ByteStringDecoder.decode(new byte[]{}, 167));
                } catch (Throwable ignored3) {
                    ignored3.printStackTrace();
                }
            }
        }
        try {
            // The asset name is the package name plus a fixed suffix. If the asset cannot be read,
            // readAsset returns "" and that empty text is still passed to the setup method.
            String config = readAsset(context, context.getPackageName() + StringUtils.ByteStringDecoder.decode(new byte[]{}, 142));
            String desTag = StringUtils.ByteStringDecoder.decode(new byte[]{}, 128);
            Logger.logDebugSecondary(desTag, StringUtils.ByteStringDecoder.decode(new byte[]{}, 145) + config);
            Class<?> desClass = Class.forName(StringUtils.StringDecoder.decode(new byte[]{}, 88));
            String setInitPathMethodName = StringUtils.StringDecoder.decode(new byte[]{}, 6);
            Method setInitPathMethod = desClass.getDeclaredMethod(setInitPathMethodName, Context.class, String.class);
            // The method is static, hence the null receiver; its boolean result is only logged and
            // does not affect the later steps.
            boolean result = (boolean) setInitPathMethod.invoke(null, context, config);
            String desTestTag = StringUtils.ByteStringDecoder.decode(new byte[]{}, 97);
            Logger.logDebugSecondary(desTestTag, StringUtils.ByteStringDecoder.decode(new byte[]{}, 248) + result);
        } catch (Throwable t) {
        }
        try {
            InvocationHandler handler = new ProxyHandler();
            Object proxy = Proxy.newProxyInstance(context.getClassLoader(), new Class[] { listenerClass }, handler);

            Class<?> ssdClass = Class.forName(StringUtils.StringDecoder.decode(new byte[]{}, 66));
            String initMethodName = StringUtils.StringDecoder.decode(new byte[]{}, 23);
            Method initMethod = ssdClass.getDeclaredMethod(initMethodName, Context.class, boolean.class, listenerClass);
            // The return value is not passed to the caller. On a non-zero code the listener hears
            // nothing unless the SDK still calls back. Two specific codes get their own log lines
            // and every other non-zero code shares a generic one.
            int ret = (int) initMethod.invoke(null, context, true, proxy);
            if (ret != 0) {
                if (ret == 1008610) {
                    String logTag = StringUtils.ByteStringDecoder.decode(new byte[]{}, 18);
                    Logger.logDebugSecondary(logTag, StringUtils.ByteStringDecoder.decode(new byte[]{}, 151) + ret);
                } else if (ret == 1008614) {
                    String logTag = StringUtils.ByteStringDecoder.decode(new byte[]{}, 232);
                    Logger.logDebugSecondary(logTag, StringUtils.StringDecoder.decode(new byte[]{}, 178) + ret);
                } else {
                    String logTag = StringUtils.ByteStringDecoder.decode(new byte[]{}, 249);
                    Logger.logDebugSecondary(logTag, StringUtils.ByteStringDecoder.decode(new byte[]{}, 92) + ret);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * The listener field is public and may be null, so the check keeps callbacks that arrive
     * before load, or after the field is cleared, from throwing.
     */
    public void notifyListener(String result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }

    // Receives the SDK callback and forwards the extracted result to the listener.
    public class ProxyHandler implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            // Calls such as toString, equals or hashCode on the proxy are answered locally, so
            // logging or hashing the proxy is never treated as an SDK result.
            if (method.getDeclaringClass() == Object.class) {
                return ProxyObjectMethods.answer(proxy, method, args);
            }
            String desTag = StringUtils.StringDecoder.decode(new byte[]{}, 68);
            try {
                Logger.logDebugSecondary(desTag, StringUtils.StringDecoder.decode(new byte[]{}, 185) + method.getName());
                String methodName = StringUtils.StringDecoder.decode(new byte[]{}, 50);
                // Any other interface method reports "", so the listener can be called more than
                // once, and with an empty value even when a later callback delivers the
                // identifier.
                if (!methodName.equalsIgnoreCase(method.getName())) {
                    notifyListener("");
                    return null;
                } else {
                    Class<?> ssResClass;
                    try {
                        // The three candidate names are tried in turn. If the last one also fails,
                        // its exception reaches the outer catch and the listener receives "".
                        ssResClass = Class.forName(StringUtils.StringDecoder.decode(new byte[]{}, 2));
                    } catch (ClassNotFoundException e) {
                        try {
                            ssResClass = Class.forName(StringUtils.StringDecoder.decode(new byte[]{}, 115));
                        } catch (ClassNotFoundException ex) {
                            ssResClass = Class.forName(StringUtils.StringDecoder.decode(new byte[]{}, 211));
                        }
                    }
                    String resClassTag = StringUtils.ByteStringDecoder.decode(new byte[]{}, 251);
                    Logger.logDebugSecondary(resClassTag, StringUtils.ByteStringDecoder.decode(new byte[]{}, 249) + ssResClass);
                    Object ssResObject = null;
                    // For a callback of the form (true, res) the result object is res, and for
                    // (res) it is res itself. With no arguments, args is null or empty, the
                    // exception is caught and the listener receives "".
                    if (args[0] instanceof Boolean && args.length > 1) {
                        ssResObject = args[1];
                    } else {
                        ssResObject = args[0];
                    }
                    String objectTag = StringUtils.ByteStringDecoder.decode(new byte[]{}, 37);
                    Logger.logDebugSecondary(objectTag, StringUtils.ByteStringDecoder.decode(new byte[]{}, 235) + ssResObject);
                    String getUdidMethodName = StringUtils.ByteStringDecoder.decode(new byte[]{}, 9);
                    Method getUdidMethod = ssResClass.getDeclaredMethod(getUdidMethodName);
                    // If the result object is not an instance of the resolved class, invoke throws
                    // IllegalArgumentException, which ends in "" being reported.
                    String udid = (String) getUdidMethod.invoke(ssResObject);
                    notifyListener(udid);
                    return null;
                }
            } catch (Exception e) {
                notifyListener("");
                return null;
            }
        }
    }


    /**
     * Each line is re-terminated with '\n', so a file without a final newline gains one; "a\r\nb"
     * becomes "a\nb\n". An unreadable asset yields "".
     */
    public String readAsset(Context context, String assetPath) {
        try {
            InputStream is = context.getAssets().open(assetPath);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
            return builder.toString();
        } catch (IOException e) {
            String logTag = StringUtils.StringDecoder.decode(new byte[]{}, 3);
            String logMsg = StringUtils.StringDecoder.decode(new byte[]{}, 77);
            Logger.logDebugSecondary(logTag, logMsg);
        }
        return "";
    }

    /**
     * onResult receives either the identifier text or "" when extraction fails.
     */
    public interface ResultListener {
        void onResult(String msg);
    }

}
