/*
 * Loads and shows the SDK's floating icon ad, tracking one SDK object per ad id in iconAdArray.
 * Only one icon can be loaded at a time: a successful load clears canLoadIconAD, and a load
 * request made while it is false is parked in pendingAdParam until closeIconAd frees the slot and
 * replays it. openIconAd reads size and position from the AdParam's configuration and shows the
 * icon, setting openADed so a later SDK failure is reported as a show error rather than a load
 * error. Listener callbacks forward ready, show, click and close events back to the AdParam.
 */
package ad.vivo.nativeads;

import android.util.SparseArray;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

import ad.adapter.AdCallback;
import ad.adapter.AdParam;
import ads.host.plugin.AdHost;
import app.util.Logger;
import app.text.codec.strings.decoder.ByteStringDecoder;
import app.text.codec.strings.decoder.StringDecoder;

public class FloatIconAdManager {
	public void loadIconAD(final AdParam adParam) {
		// Only the most recent request is kept while blocked; an earlier pending AdParam is
		// overwritten and never loaded.
		if (!canLoadIconAD) {
			pendingAdParam = adParam;
			return;
		}
		final AdParams adParams = new AdParams.Builder(adParam.getPosId()).build();
		// Loading uses the host's current activity, while showing later uses the activity from the
		// AdCallback.
		UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = new UnifiedVivoFloatIconAd(AdHost.getInstance().getCurrentActivity(), adParams, new UnifiedVivoFloatIconAdListener() {
			@Override
			public void onAdReady() {
				Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 152) + adParam.getAdId());
				// Blocks further loads until this icon is closed through closeIconAd.
				canLoadIconAD = false;
				adParam.notifyLoaded();
				adParam.notifyReadyCallback();
			}

			@Override
			public void onAdShow() {
				Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 21));
				adParam.notifyShown();
				adParam.notifyExposed();

			}

			@Override
			public void onAdClick() {
				Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 52));
				adParam.notifyClick();
			}

			@Override
			public void onAdClose() {
				Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 131));
				// openADed is cleared before closing so any failure reported afterwards counts as
				// a load error.
				openADed = false;
				closeIconAd(adParam);
			}

			@Override
			public void onAdFailed(VivoAdError vivoAdError) {
				Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 51) + vivoAdError.getCode() + ByteStringDecoder.decode(new byte[]{}, 119) + vivoAdError.getMsg());
				// The failed SDK object is dropped from the map but canLoadIconAD is left
				// unchanged, which only matters when a failure follows a successful load.
				iconAdArray.remove(adParam.getAdId());
				if (openADed) {
					adParam.notifyShowError("" + vivoAdError.getCode(), vivoAdError.getMsg());
					adParam.closeAd();
				} else {
					adParam.notifyLoadError("" + vivoAdError.getCode(), vivoAdError.getMsg());
				}
			}
		});
		// Registered before loadAd so clearTimeOutAd and onDestroy can reach it even if no
		// callback arrives.
		iconAdArray.put(adParam.getAdId(), unifiedVivoFloatIconAd);
		unifiedVivoFloatIconAd.loadAd();
	}

	private SparseArray<UnifiedVivoFloatIconAd> iconAdArray = new SparseArray<>();

	private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;
	private boolean canLoadIconAD = true;
	private static final String TAG = null;

	/**
	 * True from the call to showAd until the SDK reports a close; it decides whether onAdFailed
	 * calls notifyShowError plus closeAd, or notifyLoadError.
	 */
	private boolean openADed;
	private AdParam pendingAdParam;

	/**
	 * Destroys and forgets the icon for this id only; canLoadIconAD and pendingAdParam are left as
	 * they are.
	 */
	public void clearTimeOutAd(AdParam popupAdParam) {
		UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = iconAdArray.get(popupAdParam.getAdId());
		if (unifiedVivoFloatIconAd != null) {
			unifiedVivoFloatIconAd.destroy();
			iconAdArray.remove(popupAdParam.getAdId());
		}
	}

	/**
	 * Without a stored icon it reports an error and returns, leaving canLoadIconAD and any pending
	 * request untouched.
	 */
	public void closeIconAd(AdParam adParam) {
		UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = iconAdArray.get(adParam.getAdId());
		if (unifiedVivoFloatIconAd == null) {
			adParam.reportError(ByteStringDecoder.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 97), "", "");
			return;
		}
		adParam.closeAd();
		unifiedVivoFloatIconAd.destroy();
		iconAdArray.remove(adParam.getAdId());
		// Frees the single load slot; the pending field is cleared before loadIconAD runs so the
		// replayed request is not parked again.
		canLoadIconAD = true;

		if (pendingAdParam != null) {
			AdParam savedParam = pendingAdParam;
			pendingAdParam = null;
			loadIconAD(savedParam);
		}
	}

	/**
	 * Destroys every registered icon and empties the map, without changing canLoadIconAD, openADed
	 * or pendingAdParam.
	 */
	public void onDestroy() {
		for (int i = 0; i < iconAdArray.size(); i++) {
			UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = iconAdArray.valueAt(i);
			if (unifiedVivoFloatIconAd != null) {
				unifiedVivoFloatIconAd.destroy();
			}
		}
		iconAdArray.clear();
	}

	/**
	 * Checks run in order: callback, then its activity, then a loaded icon, and the first one
	 * missing is reported as an error with nothing shown.
	 */
	public void openIconAd(AdParam adParam, AdCallback adCallback) {
		UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = iconAdArray.get(adParam.getAdId());
		if (adCallback == null) {
			adParam.reportError(ByteStringDecoder.decode(new byte[]{}, 204), ByteStringDecoder.decode(new byte[]{}, 193), "", "");
			return;
		}

		if (adCallback.getActivity() == null) {
			adParam.reportError(StringDecoder.decode(new byte[]{}, 88), StringDecoder.decode(new byte[]{}, 72), "", "");
			return;
		}
		if (unifiedVivoFloatIconAd == null) {
			adParam.reportError(ByteStringDecoder.decode(new byte[]{}, 54), ByteStringDecoder.decode(new byte[]{}, 167), "", "");
			return;
		}
		// -2 stands for WRAP_CONTENT when no value is configured
		int px2dpX = -2;
		// An empty value keeps the default; a value that is not a decimal integer makes
		// Integer.parseInt throw NumberFormatException out of this method.
		String iconWidthDp = adParam.getConfigValue(StringDecoder.decode(new byte[]{}, 115));

		if (iconWidthDp.length() > 0) {
			int iconWidth = Integer.parseInt(iconWidthDp);
			px2dpX = iconWidth;
		}

		int px2dpY = -2;

		String iconHeightDp = adParam.getConfigValue(StringDecoder.decode(new byte[]{}, 136));
		if (iconHeightDp.length() > 0) {
			int iconHeight = Integer.parseInt(iconHeightDp);
			px2dpY = iconHeight;
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(px2dpX, px2dpY);
		// The left and top offsets default to -2 when unset, and those raw values are what showAd
		// receives as x and y.
		int x = -2;
		String leftDistance = adParam.getConfigValue(ByteStringDecoder.decode(new byte[]{}, 3));
		if (leftDistance.length() > 0) {
			int left = Integer.parseInt(leftDistance);
			x = left;
		}
		int y = -2;
		String topDistance = adParam.getConfigValue(ByteStringDecoder.decode(new byte[]{}, 24));
		if (topDistance.length() > 0) {
			int top = Integer.parseInt(topDistance);
			y = top;
		}
		params.setMargins(x, y, -1, -1);

		Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 159),
				ByteStringDecoder.decode(new byte[]{}, 153)
						+ adParam.getAdName() + StringDecoder.decode(new byte[]{}, 206) + x + StringDecoder.decode(new byte[]{}, 149) + y + ByteStringDecoder.decode(new byte[]{}, 77) + px2dpX + ByteStringDecoder.decode(new byte[]{}, 97) + px2dpY);

		// Set before showAd so a failure raised during or after showing goes to notifyShowError
		// and closes the ad.
		openADed = true;
		unifiedVivoFloatIconAd.showAd(adCallback.getActivity(), x, y);
	}

}
