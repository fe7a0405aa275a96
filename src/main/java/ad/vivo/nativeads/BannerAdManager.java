/*
 * Wraps the SDK's unified banner ad for callers that pass an AdParam and an AdCallback, keeping
 * per-slot state in two SparseArrays keyed by AdParam.getAdId(). openBanner creates and loads the
 * SDK banner. Its listener stores the returned view, reports load, show, click and error events
 * back through AdParam, reshapes the view's inner layouts and hands the view to the callback to
 * attach. closeBanner detaches the view, and clearTimeOutAd also destroys the SDK object.
 * isBannerShowing is set by the show callback and cleared on close, so an SDK close event closes
 * the banner only after it has been shown.
 */
package ad.vivo.nativeads;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import ad.adapter.AdCallback;
import ad.adapter.AdParam;
import app.util.Logger;
import app.message.toast.AdViewUtil;
import app.text.codec.strings.decoder.ByteStringDecoder;
import app.text.codec.strings.decoder.StringDecoder;

public class BannerAdManager {
	private static final String AGENTNAME = null;

	private static final String TAG = null;

	// 是否显示横幅广告
	private boolean isBannerShowing;

	// 查询banner广告对象
	private SparseArray<UnifiedVivoBannerAd> mBannerSparseArray = new SparseArray<>();
	/**
	 * Holds the view delivered by onAdReady for each ad id; its presence is what closeBanner and
	 * onAdClose check to decide whether a banner is on screen.
	 */
	private SparseArray<View> bannerSparseArray = new SparseArray<>();

	/**
	 * Destroys the SDK banner for this ad id, detaches its view if one was delivered, and then
	 * drops both map entries; this is safe to call when neither exists, since each step is
	 * null-checked.
	 */
	public void clearTimeOutAd(AdParam bannerAdParam) {
		int slotId = bannerAdParam.getAdId();
		UnifiedVivoBannerAd unifiedVivoBannerAd = mBannerSparseArray.get(slotId);
		if (unifiedVivoBannerAd != null) {
			unifiedVivoBannerAd.destroy();
		}
		View convertView = bannerSparseArray.get(slotId);
		if (convertView != null) {
			AdViewUtil.removeView(convertView);
		}

		// Both entries are removed after destroy so a later openBanner for the same id starts from
		// empty maps instead of reusing a destroyed object.
		mBannerSparseArray.remove(slotId);
		bannerSparseArray.remove(slotId);
	}

	/**
	 * Detaches and forgets the view and tells the AdParam it closed, but leaves the SDK object in
	 * mBannerSparseArray; only clearTimeOutAd destroys that.
	 */
	public void closeBanner(AdParam bannerAdParam) {
		if (bannerSparseArray.get(bannerAdParam.getAdId()) != null) {
			// 获取内部自带的adConvertView
			View convertView = bannerSparseArray.get(bannerAdParam.getAdId());
			bannerSparseArray.remove(bannerAdParam.getAdId());
			AdViewUtil.removeView(convertView);
			if (bannerAdParam != null) {
				bannerAdParam.closeAd();
			}
		}

		// Cleared even when no view was found, so a repeated close leaves the flag false.
		isBannerShowing = false;
	}


	/**
	 * Only marks the AdParam as prepared and ready; the SDK request itself is made later by
	 * openBanner.
	 */
	public void loadBanner(AdParam bannerAdParam) {
		bannerAdParam.prepareLoad();
		bannerAdParam.notifyReadyCallback();
	}

	/**
	 * Builds the SDK request from the AdParam's position id, registers the banner under the ad id
	 * and starts the load; the rest happens in the listener callbacks.
	 */
	public void openBanner(final AdParam bannerAdParam,
			final AdCallback bannerAdCallback) {
		AdParams.Builder builder = new AdParams.Builder(
				bannerAdParam.getPosId());
		// Asks the SDK to rotate the banner content every 30 seconds.
		builder.setRefreshIntervalSeconds(30);
		UnifiedVivoBannerAd unifiedVivoBannerAd = new UnifiedVivoBannerAd(
				bannerAdCallback.getActivity(), builder.build(),
				new UnifiedVivoBannerAdListener() {

					@Override
					public void onAdReady(View view) {
						Logger.logDebugAlt(
								ByteStringDecoder.decode(new byte[] {}, 40),
								StringDecoder.decode(new byte[] {}, 141));
						// 广告填充成功

						bannerSparseArray.put(bannerAdParam.getAdId(), view);

						// The view is stored before notifyLoaded so that any close triggered from
						// that notification can already find it.
						bannerAdParam.notifyLoaded();

						if (bannerAdCallback != null) {
							// 处理LinearLayout对齐方式
							// 视图层级：RelativeLayout > FrameLayout > FrameLayout > FrameLayout > LinearLayout
							try {

								// Walks the first child at each level of the expected hierarchy;
								// any other shape either skips the block or throws a cast or null
								// error, which the catch below absorbs so the view is still
								// attached.
								if (view instanceof RelativeLayout) {

									FrameLayout mFrameLayout0 = (FrameLayout) (((RelativeLayout) view)
											.getChildAt(0));

									FrameLayout mFrameLayout1 = (FrameLayout) (mFrameLayout0
											.getChildAt(0));

									FrameLayout mFrameLayout2 = (FrameLayout) (mFrameLayout1
											.getChildAt(0));

									LinearLayout mLinearLayout2 = null;
									if (mFrameLayout2.getChildAt(
											0) instanceof LinearLayout) {
										mLinearLayout2 = (LinearLayout) (mFrameLayout2
												.getChildAt(0));
									}

									if (mLinearLayout2 instanceof LinearLayout) {

										FrameLayout.LayoutParams bottomParams = (FrameLayout.LayoutParams) (mLinearLayout2
												.getLayoutParams());

										// The three frames are switched to WRAP_CONTENT height so
										// the banner shrinks to its content instead of filling the
										// container.
										mFrameLayout0
												.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;

										mFrameLayout1
												.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;

										mFrameLayout2
												.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;

										// Only the bottom padding is zeroed, keeping the left, top
										// and right values the SDK set.
										mFrameLayout2.setPadding(
												mFrameLayout2
														.getPaddingLeft(),
												mFrameLayout2.getPaddingTop(),
												mFrameLayout2
														.getPaddingRight(),
												0);
										// Pins the inner LinearLayout to the bottom of its frame
										// with no bottom margin.
										bottomParams.gravity = Gravity.BOTTOM;

										bottomParams.bottomMargin = 0;

										// Leaves a 10 px bottom padding under the LinearLayout,
										// again keeping its other paddings.
										mLinearLayout2.setPadding(
												mLinearLayout2.getPaddingLeft(),
												mLinearLayout2.getPaddingTop(),
												mLinearLayout2
														.getPaddingRight(),
												10);

	
									}
								}

							} catch (Exception e) {
								// Layout tweaks are best effort; a failure is only printed and the
								// unmodified view is used.
								e.printStackTrace();
							}

							// The outer view is sized to its content and anchored at the bottom
							// center of whatever FrameLayout the callback places it in.
							FrameLayout.LayoutParams adConvertParams = new FrameLayout.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);
							adConvertParams.gravity = Gravity.BOTTOM
									| Gravity.CENTER;
							view.setLayoutParams(adConvertParams);
							bannerAdCallback.attachView(view,
									ByteStringDecoder.decode(new byte[] {}, 34));
						}
					}

					@Override
					public void onAdClose() {

						Logger.logDebugAlt(
								ByteStringDecoder.decode(
										new byte[] {}, 163),
								ByteStringDecoder.decode(new byte[] {}, 185));
						// Acts only when a view is stored and onAdShow has run, so a close before
						// the banner was shown does nothing.
						if (bannerSparseArray
								.get(bannerAdParam.getAdId()) != null) {
							if (isBannerShowing) {
								closeBanner(bannerAdParam);
							}
						}
					}

					// 点击广告时的回调
					@Override
					public void onAdClick() {
						Logger.logDebugAlt(
								ByteStringDecoder.decode(
										new byte[] {}, 58),
								ByteStringDecoder.decode(new byte[] {}, 137));
						if (bannerAdParam != null) {
							bannerAdParam.notifyClick();
						}
					}

					@Override
					public void onAdShow() {

						Logger.logDebugAlt(
								ByteStringDecoder.decode(
										new byte[] {}, 113),
								ByteStringDecoder.decode(new byte[] {}, 143));
						// The flag is set before notifying so onAdClose and closeBanner see the
						// banner as showing.
						isBannerShowing = true;
						if (bannerAdParam != null) {
							bannerAdParam.notifyShown();
							bannerAdParam.notifyExposed();
						}
					}

					// 加载广告失败
					@Override
					public void onAdFailed(VivoAdError vivoAdError) {
						Logger.logDebugAlt(
								ByteStringDecoder.decode(
										new byte[] {}, 40),
								StringDecoder.decode(new byte[] {}, 59)
										+ vivoAdError);

						if (bannerAdParam != null) {
							// The SDK's integer error code is passed as a string along with its
							// message; the second field is left empty.
							bannerAdParam.reportError(
									StringDecoder.decode(new byte[] {}, 174),
									"", vivoAdError.getCode() + "",
									vivoAdError.getMsg());
						}
					}
				});

		// Registered before loadAd so clearTimeOutAd can destroy the banner even if no listener
		// callback ever arrives.
		mBannerSparseArray.put(bannerAdParam.getAdId(), unifiedVivoBannerAd);
		unifiedVivoBannerAd.loadAd();
	}

	/**
	 * Offer walls are not handled by this manager; both methods do nothing.
	 */
	public void loadOfferWall(AdParam adParam) {
	}

	public void openOfferWall(AdParam adParam) {
	}
}
