/*
 * Collects the device's OAID and VAID identifiers and keeps them in one shared, lazily created
 * instance. init picks one of two paths based on the manufacturer. A supported manufacturer reads
 * both ids and a support status synchronously through DeviceInfoUtil. Any other device starts the
 * MdidSdkHelper SDK, whose proxy listener writes oaid and vaid when it calls back. It also
 * registers a ResultCallback that may later replace oaid. The getters return whatever the last
 * path wrote, so they can be null before init or before a callback arrives.
 */
package com.vivo.mobilead.deviceid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.deviceid.callback.CallbackRegistry;
import com.vivo.mobilead.deviceid.callback.ResultCallback;
import com.vivo.mobilead.deviceid.provider.DeviceInfoUtil;

import com.vivo.mobilead.util.LogUtil;

import protect.strings.codec.decode.impl.ByteStringDecoder;
import protect.strings.codec.decode.impl.StringDecoder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.util.ProxyObjectMethods;

/**
 * 获取设备标识（OAID、VAID）
 */
public class DeviceIdManager {
    /**
     * Set only by idListener: true after a successful callback, false after a failure.
     */
    private boolean initialized;
    private String oaid;
    private String vaid;
    /**
     * -1 means no status was queried. It stays -1 on the SDK path, because only loadIds assigns
     * it.
     */
    private int supportStatus = -1;
    private Context context;
    /**
     * Volatile so that the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    private static volatile DeviceIdManager instance;

    /**
     * Registered with CallbackRegistry on the SDK path. A success overwrites oaid, so the id can
     * change after MdidSdkHelper has already set it.
     */
    private ResultCallback idListener = new ResultCallback() {
        @Override
        public void onSuccess(String id) {
            initialized = true;
            oaid = id;
        }

        @Override
        public void onFailure(Exception e) {
            initialized = false;
        }
    };

    private DeviceIdManager() {

    }

    public static DeviceIdManager getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Every exception from either path is swallowed, so a failed init leaves the ids null and the
     * status at -1 without telling the caller.
     */
    public void init(final Context context) {
        setContext(context);
        try {
            // A manufacturer match takes the synchronous provider path. Every other device falls
            // through to the asynchronous SDK plus the registered callback.
            if (isSupportedBrand()) {
                loadIds();
            } else {
                try {
                    // Loads three classes named by decoded strings. If any is missing, the throw
                    // skips InitSdk and goes to the log call below.
                    Class.forName(StringDecoder.decode(new byte[]{}, 154));
                    Class.forName(ByteStringDecoder.decode(new byte[]{}, 166));
                    Class.forName(StringDecoder.decode(new byte[]{}, 57));

                    // A dynamic proxy stands in for IIdentifierListener so the callback works
                    // through reflection, whatever its parameter list is.
                    MdidSdkHelper.InitSdk(context, true, (IIdentifierListener) Proxy.newProxyInstance(
                            IIdentifierListener.class.getClassLoader(), new Class[]{IIdentifierListener.class}, new InvocationHandler() {

                                private void handleSupplier(Object supplier) {
                                    if (supplier instanceof IdSupplier) {
                                        IdSupplier mSupplier = (IdSupplier) supplier;
                                        try {
                                            oaid = mSupplier.getOAID();
                                            vaid = mSupplier.getVAID();
                                        } catch (Throwable t2) {
                                            // empty
                                        }
                                    }
                                }

                                @Override
                                public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
                                    // Methods such as equals, hashCode and toString are answered
                                    // by ProxyObjectMethods instead of being treated as an id
                                    // callback.
                                    if (method.getDeclaringClass() == Object.class) {
                                        return ProxyObjectMethods.answer(o, method, objects);
                                    }
                                    // With one argument the supplier is that argument. With two it
                                    // is the second, for example (boolean, IdSupplier). Other
                                    // counts are ignored.
                                    if (objects != null) {
                                        if (objects.length == 1) {
                                            handleSupplier(objects[0]);
                                        } else if (objects.length == 2) {
                                            handleSupplier(objects[1]);
                                        }
                                    }
                                    return null;
                                }
                            }));
                } catch (Throwable t1) {
                    LogUtil.log(ByteStringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 196));
                }

                // Runs whether or not the SDK setup above succeeded.
                CallbackRegistry.register(context, idListener);
            }
        } catch (Exception e) {
        }
    }

    public void setContext(Context context) {
        // A null context, or one without an application context, leaves the previously stored
        // context in place.
        if (context != null && context.getApplicationContext() != null) {
            this.context = context;
        }
    }

    private void loadIds() {
        DeviceInfoUtil.init(context);
        this.oaid = DeviceInfoUtil.getOaid(context);
        this.vaid = DeviceInfoUtil.getVaid(context);
        // Runs after DeviceInfoUtil.init so the state query uses the same initialised provider.
        this.supportStatus = queryStatus(context);
    }

    /**
     * Maps the provider's support state string to 1 or 0 when it equals one of two decoded values.
     */
    private int queryStatus(Context context) {
        try {
            String event = DeviceInfoUtil.getSupportState(context);
            if (ByteStringDecoder.decode(new byte[]{}, 16).equals(event)) {
                return 1;
            } else if (ByteStringDecoder.decode(new byte[]{}, 183).equals(event)) {
                return 0;
            }
        } catch (Exception e) {
        }
        // Any other value, a null value, or an exception all give 2.
        return 2;
    }

    private static boolean isSupportedBrand() {
        boolean supportedBrand = false;
        String brand = Build.MANUFACTURER;
        if (TextUtils.isEmpty(brand)) {
            return false;
        }
        // The lowercased manufacturer matches if it contains one decoded string or starts with
        // another.
        if (brand.toLowerCase().contains(StringDecoder.decode(new byte[]{}, 216)) ||
                brand.toLowerCase().startsWith(StringDecoder.decode(new byte[]{}, 68))) {
            supportedBrand = true;
        }
        return supportedBrand;
    }

    public String getOaid() {
        return oaid;
    }

    public String getVaid() {
        return vaid;
    }

    public int getSupportStatus() {
        return supportStatus;
    }

}
