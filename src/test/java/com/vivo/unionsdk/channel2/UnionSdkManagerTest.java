package com.vivo.unionsdk.channel2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.request.SignRequest;
import com.vivo.unionsdk.impl.NewChannelImpl;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The service-app path on a vivo phone: without the service app the SDK falls back to the web channel (and the
 * manifest self-check reports); with it, commands go over the AIDL connection and its answers come back; the
 * authentic (purchase) check refuses a player without an account.
 * Instrumenting the SDK's package gives this class its own sandbox, so the SDK's singletons start fresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.vivo.unionsdk.channel2")
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the SDK's singletons: one start, then the calls
public class UnionSdkManagerTest {
    /** The service app's package as PluginConnector names it (a hidden string). */
    private static final String SERVICE_PACKAGE = guard.text.runtime.codec.impl.StringDecoder.decode(new byte[0], 108);

    @Test
    public void aWithoutTheServiceAppTheWebChannelTakesOverAndTheSelfCheckReports() {
        ShadowBuild.setManufacturer("vivo");
        Application app = RuntimeEnvironment.getApplication();
        VivoConfigInfo config = new VivoConfigInfo();
        config.setPassPrivacy(true);
        VivoUnionSDK.initSdk(app, "105000000", false, config);

        assertEquals(4, UnionSdkManager.getLoginSession(UnionSdkManager.getInstance()).getState());
        assertTrue(ConfigHelper.getInstance().getChannelImpl() instanceof NewChannelImpl);
        // The self-check found the shipped reference (s241) but can't read the app's manifest: the package
        // parser's class name is hidden. It reports that as the code does, by throwing on the main thread.
        try {
            idle(300);
            fail("the self-check passed");
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("s14"));
            assertTrue(e.getMessage(), !e.getMessage().contains("s207"));
        }
    }

    @Test
    public void bCommandsGoToTheServiceAppAndItsAnswersComeBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo service = new PackageInfo();
        service.packageName = SERVICE_PACKAGE;
        service.versionCode = 5400;
        shadowOf(app.getPackageManager()).installPackage(service);
        FakeService fake = new FakeService();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(SERVICE_PACKAGE, "Service"), fake);

        UnionSdkManager manager = UnionSdkManager.getInstance();
        manager.clearContext();
        ShadowBuild.setManufacturer("vivo");
        VivoConfigInfo config = new VivoConfigInfo();
        config.setPassPrivacy(true);
        manager.init(app, "105000000", false, config);
        try {
            idle(300);
        } catch (IllegalArgumentException selfCheck) {
            idle(300); // the self-check reported as in the first test; the connection goes on
        }
        assertEquals(0, UnionSdkManager.getLoginSession(manager).getState());
        assertNotNull(fake.client);
        assertTrue(fake.commands.toString(), fake.commands.contains("clientLaunch"));

        AtomicInteger verified = new AtomicInteger(1);
        fake.answer = "-500";
        manager.dispatchCommand(new SignRequest(), verified::set, app.getPackageName());
        idle(100);
        assertTrue(fake.commands.contains("signRequest"));
        assertEquals(-500, verified.get());
    }

    @Test
    public void cAuthenticCheckWithoutAnAccountIsRefusedWith100() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger result = new AtomicInteger();
        AuthenticManager.getInstance().authenticate(new AuthenticCallback() {
            @Override
            public void verifyOk() {
                result.set(1);
            }

            @Override
            public void verifyFailed(int code) {
                result.set(code);
            }
        }, activity, "app-key");
        idle(50);
        assertEquals(100, result.get());
    }

    private static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    /** The service app for the test: records the commands and answers the signed request as 50202. */
    private static final class FakeService extends ExecuteServiceAIDL.Stub {
        final List<String> commands = new ArrayList<>();
        IClient client;
        String answer;

        @Override
        public void doCommand(String commandKey, String jsonArgs, String packageName, int sdkVersion)
                throws RemoteException {
            commands.add(commandKey);
            if ("signRequest".equals(commandKey)) {
                try {
                    JSONObject result = new JSONObject().put(
                            textguard.runtime.internal.strings.decode.StringDecoder.decode(new byte[0], 213), answer);
                    client.doCommand("50202", result.toString());
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        @Override
        public void registerClient(IClient client, String packageName, String pluginId, int pluginType,
                int sdkVersion) {
            this.client = client;
        }

        @Override
        public void registerCallBacks(String packageName, IAccountCallBack accountCallBack,
                IPayAndRechargeCallBack payCallBack, ISinglePayCallBack singlePayCallBack) {
        }

        @Override
        public boolean checkApkAbility(String ability, String packageName, String extra) {
            return true;
        }
    }
}
