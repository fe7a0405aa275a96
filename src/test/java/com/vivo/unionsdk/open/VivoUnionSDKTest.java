/*
 * Drives the union SDK the way a game does, in one sandbox, with a local server running for the
 * whole class. The tests run in name order because they share the SDK's singletons. The first
 * fakes the installed APK so its channel can be read and starts the SDK with privacy not agreed.
 * It then shows a config request held back until agreement, and runs a payment whose cashier
 * closes without a result. The second relies on that start for a real-name query. waitFor and
 * idleFor pump the main looper while background work finishes.
 */
package com.vivo.unionsdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.vivo.unionsdk.cache.CacheManager;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.channel2.ConfigHelper;
import com.vivo.unionsdk.impl.NewChannelImpl;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.server.LocalServer;

/** The game's start of the union SDK through VivoUnionSDK: init, privacy gate, channel, and an unpaid payment. */
@RunWith(RobolectricTestRunner.class)
// a plain Application and a sandbox of its own: the SDK starts fresh, not as the app's start left it
@Config(application = Application.class, instrumentedPackages = "com.vivo.unionsdk.open")
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the SDK's singletons: the game starts it before any other call
public class VivoUnionSDKTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stopRunning();
    }

    @Test
    public void aStartReadsChannelHoldsRequestsUntilPrivacyAndPaymentWithoutResultIsUnpaid() throws Exception {
        // A zip with one entry and the channel string as its archive comment. The package's
        // sourceDir is pointed at it, so the SDK reads this file as the installed APK.
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "game.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.setComment("vivo-test-channel");
        }
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.sourceDir = apk.getPath();

        VivoConfigInfo config = new VivoConfigInfo();
        // Privacy is left unagreed so the next steps can show requests being held back.
        config.setPassPrivacy(false);
        VivoUnionSDK.initSdk(app, "105000000", false, config);

        assertTrue(ConfigHelper.getInstance().getChannelImpl() instanceof NewChannelImpl);
        assertEquals("105000000", ConfigHelper.getInstance().getChannelImpl().getAppId());
        // Polled with waitFor, so the channel may be set by work that finishes after initSdk
        // returns.
        waitFor(() -> "vivo-test-channel".equals(ChannelManager.getInstance().getChannel()));

        // Privacy not agreed: the config request is held back, so its listener hears nothing.
        AtomicBoolean configDone = new AtomicBoolean();
        CacheManager.getInstance().requestConfig(app.getPackageName(), () -> configDone.set(true));
        // 300 ms of idling without the listener firing is taken to mean the request is held;
        // agreeing to privacy must then let it complete.
        idleFor(300);
        assertFalse(configDone.get());
        VivoUnionSDK.onPrivacyAgreed(app);
        waitFor(configDone::get);

        AtomicReference<String> channel = new AtomicReference<>();
        // Only checks that some channel string is answered, not its value.
        VivoUnionSDK.getChannelInfo(channel::set);
        waitFor(() -> channel.get() != null);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<OrderResultInfo> result = new AtomicReference<>();
        AtomicReference<Integer> code = new AtomicReference<>();
        VivoPayInfo order = new VivoPayInfo.Builder().setCpOrderNo("order-1").setOrderAmount("600")
                .setAppId("105000000").setProductName("gems").build();
        // The listener records the result code and the order info for the checks after the cashier
        // closes.
        VivoUnionSDK.payV2(activity, order, (c, info) -> {
            code.set(c);
            result.set(info);
        });
        assertTrue(com.vivo.unionsdk.pay.PayManager.getInstance().isStarted());
        // The cashier page closes without having reported a payment.
        com.vivo.unionsdk.pay.PayManager.getInstance().onPayFinished(activity);
        assertEquals(Integer.valueOf(-1), code.get());
        assertNotNull(result.get());
        assertEquals("order-1", result.get().getCpOrderNumber());
        assertEquals("600", result.get().getProductPrice());
    }

    @Test
    public void bFailedRealNameQueryIsReported() throws Exception {
        // Runs after the first test, so the SDK is already started and privacy agreed; only the
        // failure callback is awaited.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean failed = new AtomicBoolean();
        VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean verified, int age) {
            }

            @Override
            public void onGetRealNameInfoFailed() {
                failed.set(true);
            }
        });
        waitFor(failed::get);
    }

    /**
     * Up to 250 rounds of at least 20 ms each, about five seconds. The condition is checked once
     * more at the end, so a success in the last round still passes.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            idleFor(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idleFor(long millis) throws InterruptedException {
        // The do-while idles at least once, even for a zero duration. Sleeping between idles gives
        // background threads time to post to the main looper.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }
}
