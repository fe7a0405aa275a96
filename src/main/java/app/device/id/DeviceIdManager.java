package app.device.id;

import com.device.DeviceInfo;

/**
 * The device's ids for the app's reports.
 */
public final class DeviceIdManager {

    private static final DeviceIdManager instance = new DeviceIdManager();

    public static DeviceIdManager getInstance() {
        return instance;
    }

    /** The hashed device id. */
    public String getIdHash() {
        return DeviceInfo.getHashedIdA();
    }
}
