/*
 * Robolectric tests for the ad SDK's network request tasks and its single-answer parser, run
 * against a LocalServer with the ad context set up first. ConfigTask and AdActionTask are run
 * synchronously through call(), and their listeners record each outcome into one shared list in
 * the order it happens. The assertions compare the return values, that sequence of success markers
 * and error codes, and how many requests reached a path on the server. The parser test feeds
 * SingleAdParser a null answer, an empty answer and answers with a status, with and without a data
 * object.
 */
package com.vivo.mobilead.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache2.FileCache;
import com.vivo.mobilead.manager.AdContextHolder;
import com.vivo.mobilead.model.AdInfo;
import com.vivo.mobilead.parser.SingleAdParser;

import protection.strings.runtime.text.decoder.StringDecoder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import app.config.ServerSetting;
import standin.server.LocalServer;

/**
 * The ad SDK's request tasks against the local server stand-in. The HTTP method names are hidden strings, so every
 * request stops at the connection's method (a placeholder) before anything is sent, and is reported as failed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the ad SDK's parts on their own, without the app's start
public class AdNetTasksTest {
    private Context context;
    private LocalServer server;
    /**
     * Filled by the listeners; the assertions read it right after call(), which shows that the
     * callbacks run before call returns.
     */
    private final List<Object> results = new ArrayList<Object>();

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0);
        context = RuntimeEnvironment.getApplication();
        AdContextHolder.getInstance().init(context, "appId");
    }

    /**
     * Counts the requests the server logged whose path equals the given one exactly.
     */
    private int requestsTo(String path) {
        int n = 0;
        for (LocalServer.Request request : server.requests()) {
            n += request.path.equals(path) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void configTaskReportsTheRequestFailureToItsListener() throws Exception {
        AdInfo info = new ConfigTask("appId", new ConfigListener() {
            @Override
            public void onConfigLoaded(AdInfo adInfo) {
                results.add(adInfo);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                results.add(errorCode);
            }
        }).call();

        // A failed config request returns no AdInfo, reports 40216 through onFailure and never
        // reaches /ad/config on the server.
        assertNull(info);
        assertEquals(List.of(40216), results);
        assertEquals(0, requestsTo("/ad/config"));
    }

    @Test
    public void adActionTaskSkipsCachedMaterialAndReportsAnUncachedOneAfterItsRetries() throws Exception {
        FileCache.getInstance().init(context);
        String cached = ServerSetting.url("/ad/material/cached.png");
        FileCache.getInstance().putInPrimary(cached, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        ActionListener listener = new ActionListener() {
            @Override
            public void onSuccess() {
                results.add("ok");
            }

            @Override
            public void onFailure(AdError error) {
                results.add(error.getErrorCode());
            }
        };

        // Material already in the primary file cache returns 0 and reports success without a
        // request.
        assertEquals(Integer.valueOf(0), new AdActionTask("t", cached, listener).call());
        // An uncached URL goes through its retries, returns 1 and reports 40216, the same code as
        // the failed config request.
        assertEquals(Integer.valueOf(1), new AdActionTask("t", "http://127.0.0.1:1/missing.png", listener).call());
        // A null URL also returns 1, but it reports 402122.
        assertEquals(Integer.valueOf(1), new AdActionTask("t", null, listener).call());
        // The three outcomes arrive in call order: "ok", then 40216, then 402122.
        assertEquals(List.of("ok", 40216, 402122), results);
    }

    @Test
    public void configParserTakesDataOnlyFromASuccessfulAnswer() throws Exception {
        SingleAdParser parser = new SingleAdParser();
        try {
            parser.parse(null);
            fail();
        } catch (RequestException e) {
            // A null answer is rejected with code 402123.
            assertEquals(402123, e.getErrorCode());
        }
        try {
            parser.parse(new JSONObject("{}"));
            fail();
        } catch (RequestException e) {
            // An empty object has no success status, so the exception carries 0.
            assertEquals(0, e.getErrorCode()); // no success status: the status is the error
        }
        // status and data stand under hidden keys: the placeholders the parser reads
        JSONObject answer = new JSONObject().put(StringDecoder.decode(new byte[]{}, 160), 1)
                .put(StringDecoder.decode(new byte[]{}, 26), new JSONObject().put("k", "v"));
        // With status 1 and a data object, the parser returns an AdInfo whose data is that object.
        AdInfo info = (AdInfo) parser.parse(answer);
        assertEquals("v", info.getData().getString("k"));
        // A success status without data gives null rather than an exception.
        assertNull(parser.parse(new JSONObject().put(StringDecoder.decode(new byte[]{}, 160), 1)));
    }
}
