package com.vivo.unionsdk.utils;

/**
 * The device identifiers (OAID, VAID, AAID) that the MSA OAID SDK hands out. That SDK is outside code that is not
 * part of this build, so after {@link #initMiitLibrary()} no identifiers are known: {@link #getDeviceIds()} stays
 * null and the callers send empty values, as they do on a device without the service.
 */
public final class MiitHelper {
    private static boolean initialized;
    private static DeviceIds deviceIds;

    private MiitHelper() {
    }

    public static void initMiitLibrary() {
        initialized = true;
    }

    /** The identifiers, or null while none are known. */
    public static DeviceIds getDeviceIds() {
        return initialized ? deviceIds : null;
    }

    /** Whether the identifiers come from the outside MSA SDK, which then needs its config asset. */
    public static boolean isOutward() {
        return getDeviceIds() != null;
    }

    public static final class DeviceIds {
        private final String oaid;
        private final String vaid;
        private final String aaid;

        public DeviceIds(String oaid, String vaid, String aaid) {
            this.oaid = oaid;
            this.vaid = vaid;
            this.aaid = aaid;
        }

        public String getOaid() {
            return oaid;
        }

        public String getVaid() {
            return vaid;
        }

        public String getAaid() {
            return aaid;
        }
    }
}
