package com.vivo.mobilead.deviceid;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vivo.mobilead.manager.AdContextHolder;
import com.vivo.mobilead.net.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The device id job: on a phone that isn't a vivo, the OAID comes from the MSA identifier SDK (its stand-in here)
 * and goes into the ad requests' device parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {

    @Test
    public void oaidFromTheIdentifierSdkGoesIntoAdRequests() {
        Context context = RuntimeEnvironment.getApplication();
        AdContextHolder.getInstance().init(context, "appId");

        DeviceIdManager.getInstance().init(context);

        String oaid = DeviceIdManager.getInstance().getOaid();
        assertFalse(oaid == null || oaid.isEmpty());
        Map<String, String> params = new HashMap<>();
        RequestParams.addDeviceInfo(params);
        assertTrue(params.containsValue(oaid));
    }
}
