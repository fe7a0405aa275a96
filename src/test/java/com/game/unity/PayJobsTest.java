/*
 * Checks the launcher activity's payment paths: product ordering, the minors' spending check,
 * billing-server order checks, unshipped-order storage and consumption, the vivo plugin's result
 * mapping, and the exit dialog. Pay results are caught twice: the test registers itself on the
 * default EventBus and keeps the arguments of each code-11 TaggedArgs event in results, while
 * UnityPlayer.messages shows what reached Unity. After each test the server's pay routes are
 * registered again and order consumption is switched off, undoing what the paid-order test
 * changes. waitFor polls for results that arrive later than a single looper drain.
 */
package com.game.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.ex.xxpsd.vivo.R;
import com.midedex.bridge.MideDexBridge;
import com.unity3d.player.UnityPlayer;
import com.vivo.unionsdk.channel2.ConfigHelper;
import com.vivo.unionsdk.open.OrderResultInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import ads.host.plugin.AdHost;
import app.ui.dialog.PayManager;
import app.ui.dialog.model.PayOrder;
import app.util.MmkvStore;
import sdk.bridge.TaggedArgs;
import standin.server.LocalServer;
import standin.server.PayRoutes;

/** Payment, order recovery and exit, called on the launcher activity as Unity calls them. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    private LocalServer server;
    private ActivityController<UnityGameActivity> controller;
    private UnityGameActivity activity;
    /** The pay results on their way to Unity (code 11): result, product id, the game's data, trade id. */
    private final List<Object[]> results = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onResult(TaggedArgs event) {
        // Other tagged events share the bus; only code 11 carries a pay result.
        if (event.getCode() == 11) {
            results.add(event.getArgs());
        }
    }

    @Before
    public void start() throws Exception {
        server = LocalServer.start(0);
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        activity = controller.get();
        idle();
        UnityPlayer.messages.clear();
        // Registering after setup means only results from the test's own calls are recorded.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        // Registers the pay routes again, so a route a test overrides on ORDER_CHECK doesn't carry
        // into the next test.
        PayRoutes.register(server);
        // Turns consumption off again, since one test switches it on.
        activity.setConsumeOrderSwitch(false);
        controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds; each round also drains the main looper so
        // posted callbacks run, and the final assert fails if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theStartStartsTheVivoPluginAndSdkWithTheAppId() {
        // Pay type 3 is also the plugin that findPlugin(3) returns in the vivo result test.
        assertEquals("105000001", ConfigHelper.getInstance().getChannelImpl().getAppId());
        assertEquals(3, activity.getDefaultPayType());
        assertTrue(activity.isPayReady());
    }

    @Test
    public void anUnknownProductOrdersNothingAndAPayTypeWithoutPluginEndsUnpaidInUnity() {
        // An unknown product id leaves both results and Unity's messages empty.
        activity.orderPay(99);
        idle();
        assertTrue(results.isEmpty());
        assertTrue(UnityPlayer.messages.isEmpty());

        // Product 1 with pay type 99, which has no plugin: the event carries fail, product 1 and
        // the game's data level-3, and no lost trade id or pay record is kept.
        activity.orderPayWithType(1, 600, 99, "level-3");
        idle();
        assertEquals(1, results.size());
        assertEquals("fail", results.get(0)[0]);
        assertEquals(1, results.get(0)[1]);
        assertEquals("level-3", results.get(0)[2]);
        assertFalse(UnityPlayer.messages.isEmpty());
        assertEquals(0, activity.GetLostTradeIdList().length);
        assertEquals(0, activity.GetPayList().length);
    }

    @Test
    public void theMinorsCheckStopsAtTheNativeConfigAndRefusesAChildOverTheCap() throws Exception {
        try {
            activity.orderPay(1, 600);
            idle();
            // fail() runs only if the call returns normally, so the test requires the error.
            fail();
        } catch (UnsatisfiedLinkError expected) {
            // the check's switch is native config, whose library isn't here
        }
        // Before the native config is ready the switch reads as unset (check on); the age is kept under the
        // check's key, a hidden string (the decoder stand-in's placeholder).
        Field ready = AdHost.class.getDeclaredField("ready");
        ready.setAccessible(true);
        ready.set(AdHost.getInstance(), false);
        // The age 12 is stored under that key.
        MmkvStore.putString("s241", "12");
        try {
            activity.orderPay(1, 6000);
            idle();
        } finally {
            ready.set(AdHost.getInstance(), true);
        }
        // The order is refused: the event reads fail and the notice's text includes the 200.0 cap.
        assertEquals("fail", results.get(0)[0]);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertTrue(((TextView) notice.findViewById(R.id.tv_content)).getText().toString().contains("200.0"));
    }

    @Test
    public void theBillingServerCheckAnswersUnpaidToUnity() throws Exception {
        // checkOrderId asks the billing server; the default route answers unpaid, so the event is
        // fail with the order id in the trade-id slot, and Unity's message ends with it.
        activity.checkOrderId("order-1");
        waitFor(() -> !results.isEmpty());
        assertEquals("fail", results.get(0)[0]);
        assertEquals("order-1", results.get(0)[3]);
        waitFor(() -> !UnityPlayer.messages.isEmpty());
        assertTrue(UnityPlayer.messages.get(0).endsWith("order-1"));
        // The last request the server recorded is the order check.
        assertEquals(PayRoutes.ORDER_CHECK, server.requests().get(server.requests().size() - 1).path);
    }

    @Test
    public void aPaidOrderIsDeliveredKeptUnshippedAndConsumedOnce() throws Exception {
        // The billing stand-in set to paid: the answer under the check's keys (the decoder stand-in's placeholders).
        server.route(PayRoutes.ORDER_CHECK, request -> LocalServer.Response.json(
                "{\"s149\":0,\"s231\":\"s10\",\"s18\":0,\"s46\":\"{\\\"s160\\\":0,\\\"s22\\\":\\\"s127\\\"}\"}"));
        // With consumption on, a paid order is kept as unshipped until the game consumes it.
        activity.setConsumeOrderSwitch(true);
        activity.checkOrderId("order-2");
        waitFor(() -> !results.isEmpty());
        assertEquals("success", results.get(0)[0]);
        assertEquals("order-2", results.get(0)[3]);
        assertTrue(activity.getUnshippedOrderList().contains("order-2"));

        // Waiting for the first Unity message and then clearing it limits the next check to what
        // getUnshippedOrderListInThread sends.
        waitFor(() -> !UnityPlayer.messages.isEmpty());
        UnityPlayer.messages.clear();
        // The threaded variant sends the unshipped list to Unity rather than returning it, so the
        // test waits for the message.
        activity.getUnshippedOrderListInThread();
        waitFor(() -> !UnityPlayer.messages.isEmpty());
        assertTrue(UnityPlayer.messages.get(0).contains("order-2"));

        // Consuming returns text naming the order the first time and an empty string the second,
        // so an order is consumed only once.
        assertTrue(activity.consumePayOrder("order-2").contains("order-2"));
        assertEquals("", activity.consumePayOrder("order-2"));
        assertFalse(activity.getUnshippedOrderList().contains("order-2"));
    }

    @Test
    public void theVivoResultsMapToPaidCancelledAndFailed() {
        // Each result gets a fresh PayOrder as the order in flight before the plugin's callback is
        // fed.
        MideDexBridge plugin = (MideDexBridge) PayManager.getInstance5().findPlugin(3);
        // vivo result codes 0, -1 and -2 map, in order, to success, cancel and fail.
        int[] codes = {0, -1, -2};
        for (int code : codes) {
            plugin.currentOrder = new PayOrder();
            plugin.payCallback.onMideDexResult(code, new OrderResultInfo.Builder().cpOrderNumber("o")
                    .transNo("t").productPrice("600").build());
        }
        // A single idle after all three lets the posted results arrive in the order they were
        // sent.
        idle();
        assertEquals("success", results.get(0)[0]);
        assertEquals("cancel", results.get(1)[0]);
        assertEquals("fail", results.get(2)[0]);
        assertFalse(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void exitShowsTheChannelsExitDialogAndCancelKeepsTheGame() {
        // The channel supplies its own exit dialog; its negative button closes it and the game
        // stays open.
        assertTrue(activity.isSupportExit());
        activity.openExitGame();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
