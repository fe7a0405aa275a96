package app.services.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.common.StringUtils.ByteStringDecoder;
import app.common.StringUtils.StringDecoder;
import app.util.PrefsStore;

/**
 * Utility class for managing application versioning.
 * <p>
 * Provides methods for retrieving, saving, and comparing both version code and name.
 */
public class AppVersion {

	/** Cached version code; -1 indicates uninitialized state */
	public static long versionCode = -1L;

	/** Cached version name string */
	public static String versionName = "";

	/**
	 * Returns the current version code of the app.
	 * <p>
	 * If not already initialized, retrieves it from {@link PackageManager}
	 * based on the running app's package information.
	 *
	 * @param context Application context used to access system services
	 * @return The application's version code, or -1 if retrieval fails
	 */
	public static long getVersionCode(Context context) {
		if (versionCode == -1) {
			PackageManager manager = context.getPackageManager();
			try {
				PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
					versionCode = packageInfo.getLongVersionCode();
				} else {
					versionCode = packageInfo.versionCode;
				}
				// Also store the version name for reference
				versionName = packageInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				versionCode = -1;
			}
		}
		return versionCode;
	}

	/**
	 * Saves the current app version code and name into the preferences store.
	 *
	 * @param context Application context
	 */
	public static void saveVersion(Context context) {
		long currentVersionCode = getVersionCode(context);
		PrefsStore.putLong2(ByteStringDecoder.decode(new byte[]{}, 71), "", currentVersionCode);
		PrefsStore.putString3(ByteStringDecoder.decode(new byte[]{}, 91), "", versionName);
	}

	/**
	 * Determines whether the application’s version has changed since the last saved state.
	 * <p>
	 * Compares the current version code and version name against stored values.
	 *
	 * @param context Application context
	 * @return {@code true} if the version has changed or has not been saved yet;
	 *         {@code false} if the stored version matches the current one
	 */
	public static boolean hasVersionChanged(Context context) {
		// If either value doesn't exist, consider version as changed
		if (!PrefsStore.containsKey(ByteStringDecoder.decode(new byte[]{}, 33), "") ||
				!PrefsStore.containsKey(StringDecoder.decode(new byte[]{}, 54), "")) {
			return true;
		}

		long currentVersionCode = getVersionCode(context);
		long savedVersionCode = PrefsStore.getLong(ByteStringDecoder.decode(new byte[]{}, 243), "", -1);
		String savedVersionName = PrefsStore.getString(ByteStringDecoder.decode(new byte[]{}, 91), "", "");

		// Return true if either code or name is different
		return !(currentVersionCode == savedVersionCode && versionName.equals(savedVersionName));
	}
}
