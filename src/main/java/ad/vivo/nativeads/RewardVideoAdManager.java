/*
 * Loads and shows vivo unified reward video ads, keeping each loaded ad in a map keyed by the
 * request's ad id until it is closed or released. loadAd creates the ad with a listener that
 * forwards SDK events to the AdParam. showAd later looks the ad up by the same id, attaches a
 * media listener and displays it. A single rewarded flag is shared by every ad: showAd clears it,
 * the SDK's reward callback sets it, and onAdFinished reads it on close to choose between a
 * success and an error report.
 */
package ad.vivo.nativeads;

import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import ad.adapter.AdCallback;
import adsdk.core.ad.manager.AdManager;
import ad.adapter.AdParam;
import ad.report.stats.AdStatsReporter;
import app.util.Logger;
import app.common.text.codec.strings.ByteStringDecoder;
import app.common.text.codec.strings.StringDecoder;

public class RewardVideoAdManager {
    /**
     * Ads waiting to be shown, keyed by AdParam ad id. A second load with the same id replaces the
     * earlier entry. Entries leave only through onAdFinished or release, so an ad whose load
     * failed or whose video errored stays here.
     */
    public SparseArray<UnifiedVivoRewardVideoAd> ads = new SparseArray<>();

    // Set once the SDK confirms the reward for the ad being shown
    public boolean rewarded = false;

    public void loadAd(final AdParam param) {

        AdParams.Builder builder = new AdParams.Builder(param.getPosId());
        // The anonymous listener captures param, so each callback reports to the request that
        // loaded this ad.
        UnifiedVivoRewardVideoAd ad = new UnifiedVivoRewardVideoAd(
                AdManager.sharedInstance().getApplication(),
                builder.build(), new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 91),
                        StringDecoder.decode(new byte[]{}, 122) + param.getAdId());
                // Both notifications are sent together once the SDK has the ad ready, ready first.
                param.notifyReady();
                param.notifyLoaded();
            }

            @Override
            public void onAdShow() {
                Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 168), ByteStringDecoder.decode(new byte[]{}, 77));
                param.notifyShow();

                // A static field, so it holds the token of the most recently shown ad, whichever
                // manager showed it.
                AdStatsReporter.token = param.getToken();
                Logger.logDebug(StringDecoder.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 43) + AdStatsReporter.token);
            }

            @Override
            public void onAdClick() {
                Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 61));
                param.handleClick();
            }

            @Override
            public void onAdClose() {
                Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 188));
                // Closing ends the request through onAdFinished, which decides success from
                // whether the reward was verified.
                onAdFinished(param);

            }

            @Override
            public void onRewardVerify() {
                // Not tied to this ad's id: it marks whichever ad is currently being shown.
                rewarded = true;
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 17), ByteStringDecoder.decode(new byte[]{}, 81) + vivoAdError.getCode()
                        + StringDecoder.decode(new byte[]{}, 14) + vivoAdError.getMsg());
                param.reportFailure(StringDecoder.decode(new byte[]{}, 79),
                        "", vivoAdError.getCode() + "", vivoAdError.getMsg());
            }
        });
        // Stored before loadAd is called, so showAd can find it by id once onAdReady has reported
        // it loaded.
        ads.put(param.getAdId(), ad);
        ad.loadAd();

    }

    public void showAd(final AdParam param, AdCallback callback) {
        // Cleared before showing so that a reward from an earlier ad cannot count as success for
        // this one.
        rewarded = false;
        Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 211) + param.getAdId());
        UnifiedVivoRewardVideoAd ad = ads.get(param.getAdId());
        if (ad != null) {
            ad.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {
                    Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 205));
                }

                @Override
                public void onVideoPlay() {
                    Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 197), ByteStringDecoder.decode(new byte[]{}, 244));
                }

                @Override
                public void onVideoPause() {
                    Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 227));
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onVideoCompletion() {
                    Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 107));
                    Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 251), ByteStringDecoder.decode(new byte[]{}, 6) + param.getAdId());
                }

                @Override
                public void onVideoError(VivoAdError vivoAdError) {
                    Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 154) + vivoAdError.toString());
                    // A playback error reports and finishes the request directly, without the
                    // reward check done in onAdFinished.
                    param.reportError(StringDecoder.decode(new byte[]{}, 240),
                            "", vivoAdError.getCode() + StringDecoder.decode(new byte[]{}, 73), vivoAdError.getMsg());
                    param.finish();
                }
            });
            ad.showAd(callback.getActivity());
        } else {
            // No ad is stored under this id, for example because it was never loaded or was
            // already closed or released, so the request is reported as an error and finished at
            // once.
            param.reportError(ByteStringDecoder.decode(new byte[]{}, 108), ByteStringDecoder.decode(new byte[]{}, 109), "", "");
            param.finish();
        }
    }

    public void onAdFinished(AdParam param) {
        // Example: if onRewardVerify fired before the close, rewarded is true and success is
        // reported. If the user closed early, it is still false from showAd and an error is
        // reported instead.
        if (rewarded) {
            param.reportSuccess();
        } else {
            param.reportError(StringDecoder.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 231), "", "");
        }

        param.finish();
        // Removed after finish, so the same ad cannot be shown again under this id.
        ads.remove(param.getAdId());
    }

    public boolean isReady() {
        return false;
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void release(AdParam param) {
        // Drops the ad without reporting or finishing the request, unlike onAdFinished.
        ads.remove(param.getAdId());
    }

}
