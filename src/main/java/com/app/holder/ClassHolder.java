/*
 * Keeps one array of class literals so each listed type is referenced from a single place; both
 * registry types are listed, the second by full name because the simple names clash.
 */
package com.app.holder;

import com.midedex.bridge.MideDexBridge;
import com.talmetec.bridge.AnalyticsEventReporter;
import com.torvelia.AppStartupInitializer;

import ad.vivo.nativeads.VivoAdapter;
import app.analytics.AnalyticsBase;
import app.message.services.ServiceRegistryImpl;
import standin.social.SocialAgent;

public class ClassHolder {
    public Class[] clzz = new Class[]{ServiceRegistryImpl.class, AnalyticsBase.class, AnalyticsEventReporter.class,
            VivoAdapter.class, com.welnofen.ServiceRegistryImpl.class, SocialAgent.class, MideDexBridge.class,
            AppStartupInitializer.class};
}
