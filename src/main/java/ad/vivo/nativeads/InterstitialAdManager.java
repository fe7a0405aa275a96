/*
 * Loads, caches and shows interstitial ads from the vivo ad SDK, with one ad held per AdParam ad
 * ID. loadAd builds the ad for the current activity and routes SDK callbacks to the AdParam's
 * lifecycle methods. It then stores the ad in adMap and starts an image or video load based on the
 * display type. showAd later looks the ad up by the same ID, so loadAd must run first, or the show
 * fails through onShowFailed. Entries leave the map on close, load failure or video error.
 */
package ad.vivo.nativeads;

import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import ad.adapter.AdCallback;
import ad.adapter.AdParam;
import ad.report.stats.AdStatsReporter;
import ads.host.plugin.AdHost;
import app.util.Logger;
import ad.lib.text.codec.decode.StringDecoder;
import ad.lib.text.codec.decode.StringDecrypter;

/**
 * <p>vivo插屏广告管理</p>
 *
 */
public class InterstitialAdManager {

    /**
     * Keyed by AdParam.getAdId(); a second loadAd with the same ID replaces the earlier ad in this
     * map.
     */
    private SparseArray<UnifiedVivoInterstitialAd> adMap = new SparseArray();//插屏广告集合

    /**
     * Returns as soon as loading starts; results arrive later through the listener callbacks,
     * which keep a reference to adParam.
     */
    public void loadAd(final AdParam adParam) {

        String posId = adParam.getPosId();
        AdParams.Builder builder = new AdParams.Builder(posId);
        // The ad is bound to whichever activity AdHost reports as current at load time.
        final UnifiedVivoInterstitialAd ad = new UnifiedVivoInterstitialAd(AdHost.getInstance().getCurrentActivity(), builder.build(), new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                Logger.logEvent(StringDecrypter.decode(new byte[]{}, 172), StringDecrypter.decode(new byte[]{}, 208));
                if (adParam != null) {
                    adParam.onLoaded();
                    adParam.reportLoaded();
                }
            }

            @Override
            public void onAdClick() {
                Logger.logEvent(StringDecoder.decode(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 213));
                if (adParam != null)
                    adParam.onClicked();
            }

            @Override
            public void onAdShow() {
                Logger.logEvent(StringDecrypter.decode(new byte[]{}, 10), StringDecrypter.decode(new byte[]{}, 166));
                if (adParam != null)
                    adParam.onShown();

                // A static field, so each shown ad's token overwrites the one stored before it.
                AdStatsReporter.token = adParam.getToken();
                Logger.logDebug(StringDecrypter.decode(new byte[]{}, 180),
                        StringDecoder.decode(new byte[]{}, 53) + AdStatsReporter.token);
            }

            @Override
            public void onAdClose() {
                Logger.logEvent(StringDecrypter.decode(new byte[]{}, 165), StringDecrypter.decode(new byte[]{}, 241));
                // Closing releases the AdParam and drops its entry, so a later showAd with this ID
                // takes the failure branch.
                if (adParam != null)
                    closeAd(adParam);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Logger.logEvent(StringDecrypter.decode(new byte[]{}, 242), StringDecoder.decode(new byte[]{}, 81) + vivoAdError.toString());
                if (adParam != null) {
                    // The int error code becomes a string by concatenation, so a code of 5 is
                    // passed as "5".
                    adParam.onLoadFailed(StringDecoder.decode(new byte[]{}, 236), "", vivoAdError.getCode() + "", vivoAdError.getMsg());
                    // Dropping the failed ad makes a later showAd for this ID report onShowFailed.
                    removeAd(adParam);
                }
            }
        });
        // Each media callback only logs, except onVideoError.
        ad.setMediaListener(new MediaListener() {
            @Override
            public void onVideoCached() {
                Logger.logDebug(StringDecrypter.decode(new byte[]{}, 112), StringDecrypter.decode(new byte[]{}, 161));
            }

            @Override
            public void onVideoStart() {
                Logger.logDebug(StringDecrypter.decode(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 25));
            }

            @Override
            public void onVideoPlay() {
                Logger.logDebug(StringDecrypter.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 75));
            }

            @Override
            public void onVideoPause() {
                Logger.logDebug(StringDecrypter.decode(new byte[]{}, 87), StringDecrypter.decode(new byte[]{}, 143));
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                Logger.logDebug(StringDecrypter.decode(new byte[]{}, 190), StringDecrypter.decode(new byte[]{}, 229) + vivoAdError.getCode() + StringDecrypter.decode(new byte[]{}, 8) + vivoAdError.getMsg());
                // A video error reports a play failure, releases the AdParam and drops the entry,
                // but it does not call onClosed as closeAd does.
                if (adParam != null) {
                    adParam.onPlayFailed("", vivoAdError.getMsg());
                    adParam.release();
                    removeAd(adParam);
                }
            }

            @Override
            public void onVideoCompletion() {
                Logger.logDebug(StringDecoder.decode(new byte[]{}, 76), StringDecrypter.decode(new byte[]{}, 221));
            }
        });

        // The entry is added before loading starts, so a failure callback that arrives after that
        // finds the entry and removes it.
        adMap.put(adParam.getAdId(), ad);

        // TextUtils.equals treats null as matching only null, so a display type that does not
        // match the image value, including null, loads a video ad.
        if (TextUtils.equals(adParam.getDisplayType(), StringDecoder.decode(new byte[]{}, 195))) {//插屏图片
            ad.loadAd();
        } else {//插屏视频
            ad.loadVideoAd();
        }
    }

    /**
     * Drops only the map entry, without onClosed or release; a null AdParam is ignored.
     */
    public void removeAd(AdParam adParam) {
        if (adParam != null) {
            adMap.remove(adParam.getAdId());
        }
    }

    /**
     * Order: the caller is notified and the AdParam released before the map entry is removed.
     */
    public void closeAd(AdParam adParam) {
        if (adParam != null) {
            adParam.onClosed();
            adParam.release();
            adMap.remove(adParam.getAdId());
        }
    }

    //显示插屏（图片或视频）
    public void showAd(AdParam adParam, AdCallback AdCallback) {
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 121), StringDecrypter.decode(new byte[]{}, 195) + adParam.getAdId());

        // A null result means loadAd never ran for this ID, or the ad was already closed or
        // failed.
        UnifiedVivoInterstitialAd ad = adMap.get(adParam.getAdId());
        if (ad != null) {
            // Image ads show without an activity; video ads show on the activity that AdCallback
            // supplies.
            if (TextUtils.equals(adParam.getDisplayType(), StringDecrypter.decode(new byte[]{}, 38)))//插屏图片
                ad.showAd();
            else//插屏视频
                ad.showVideoAd(AdCallback.getActivity());
        } else {
            if (adParam != null)
                adParam.onShowFailed(StringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 164), "", "");
        }
    }
}
