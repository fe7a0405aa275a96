/*
 * Handles the results of one native ad load request. It turns the first returned response into an
 * AdMaterialData holding the title, description, icon, images, button text and style type. The
 * material is added to the AdParam and stored in the manager's mNativeBeans under the ad id. A
 * CloseCallback and a ViewRegisterCallback route closing and layout back to NativeAdManager. For
 * video material, a NativeVideoView is created and its playback events are forwarded to the
 * material's video listener. Show, click and no-ad events are passed straight on to the AdParam.
 */
package ad.vivo.nativeads;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import ad.view.model.AdMaterialData;
import ads.host.plugin.AdHost;
import ad.adapter.AdParam;
import com.vivo.mobilead.util.LogUtil;
import app.image.cache.ImageCache;
import adsdk.support.text.codec.decode.ByteStringDecoder;
import adsdk.support.text.codec.decode.StringDecoder;

import java.util.List;

/**
 * NativeAdManager.loadNativeAD creates one instance per load request, so manager and msgParam tie
 * every callback to that request's ad id.
 */
public class AdListener implements NativeAdListener {
    public final NativeAdManager manager;
    public final AdParam msgParam;
    public AdListener(NativeAdManager manager, AdParam msgParam) {
        this.manager = manager;
        this.msgParam = msgParam;
    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {
        // The request is marked loaded before the list is checked, so this also runs when the list
        // is null or empty and the request then ends with a failure result.
        msgParam.markLoaded();
        if (list != null && list.size() > 0) {
            // Only the first response is used; any further entries in the list are ignored.
            NativeResponse nativeResponse = list.get(0);
            final AdMaterialData material = new AdMaterialData(AdHost.getInstance().getApplication(), msgParam);
            // The ad mark bitmap loads asynchronously and is set only on success, so it may arrive
            // after the material has already been added to msgParam; a failed load is only logged.
            if(!TextUtils.isEmpty(nativeResponse.getAdMarkUrl())) {
                ImageCache.shared().loadBitmap(AdHost.getInstance().getApplication(), nativeResponse.getAdMarkUrl(), new ImageCache.ImageCallback() {
                    @Override
                    public void onError(String s, String s1) {
                        Log.e(ByteStringDecoder.decode(new byte[]{}, 100), ByteStringDecoder.decode(new byte[]{}, 198));
                    }

                    @Override
                    public void onSuccess(String s, Bitmap bitmap) {
                        material.setBitmap(bitmap);
                    }
                });
            }
            String source = nativeResponse.getIconUrl();
            // The icon URL is set only when it is non-null, so a null icon leaves the material's
            // source unchanged.
            if(source!=null) {
                material.setSourceUrl(source);
            }
            // The response is kept as the tag; NativeAdManager.registerView reads it back and
            // reports a failure if it is null.
            material.setTag(nativeResponse);
            String appName = nativeResponse.getTitle();
            material.setTitle(appName);
            //描述
            String desc = nativeResponse.getDesc();
            material.setDescription(desc);
            //来取判断按钮文本
            int status = nativeResponse.getAPPStatus();
            // The app status picks the button label: status 0 and status 1 each have their own
            // label, and any other value, for example 2, gets the default label.
            switch (status) {
                case 0 :
                    material.setButtonText(ByteStringDecoder.decode(new byte[]{}, 19));
                    break;
                case 1 :
                    material.setButtonText(ByteStringDecoder.decode(new byte[]{}, 187));
                    break;
                default :
                    material.setButtonText(StringDecoder.decode(new byte[]{}, 147));
                    break;
            }
            // Closing the ad later runs CloseCallback, which removes this ad id's entries from the
            // manager's maps and then calls closeMsg.
            msgParam.setCloseListener(new CloseCallback(this));
            final AdListener listener = this;
            // When the material is laid out, ViewRegisterCallback hands the host container to
            // NativeAdManager.registerView together with this listener's msgParam.
            material.setLayoutCallback(new ViewRegisterCallback(listener,material));
            // The material mode selects one of three paths: 1 needs images, 4 builds a video view,
            // and any other mode uses the default image rules.
            switch (nativeResponse.getMaterialMode()) {
                case 1 :
                    List<String> imgUrl = null;
                    if(nativeResponse.getImgUrl()!=null&&nativeResponse.getImgUrl().size()>0){
                        imgUrl = nativeResponse.getImgUrl();
                    }
                    // With two or more image URLs one style type is set, and with exactly one
                    // another. With no images, an error is reported and the method returns before
                    // addMaterial, so nothing is stored in mNativeBeans.
                    if(imgUrl!=null&&imgUrl.size()>0) {
                        if (imgUrl.size() > 1) {
                            material.setStyleType(StringDecoder.decode(new byte[]{}, 87));
                        } else if (imgUrl.size() == 1) {
                            material.setStyleType(ByteStringDecoder.decode(new byte[]{}, 71));
                        }
                        material.addImageUrls(imgUrl);
                    } else {
                        msgParam.reportError(ByteStringDecoder.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 46));
                        return;
                    }
                    LogUtil.i(ByteStringDecoder.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 76) + msgParam.getAdId());
                    msgParam.addMaterial(material);
                    break;
                case 4 : {
                    List<String> imgUrl2 = null;
                    // In mode 4 images are optional and are added only when the first URL is
                    // non-null; the video style and view are set either way.
                    if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0 && nativeResponse.getImgUrl().get(0) != null) {
                        imgUrl2 = nativeResponse.getImgUrl();
                    }
                    if (imgUrl2 != null && imgUrl2.size()>0) {
                        material.addImageUrls(imgUrl2);
                    }
                    material.setStyleType(ByteStringDecoder.decode(new byte[]{}, 152));
                    // The video view is built on the application context and stored on the
                    // material; registerView later takes it back through getView and passes it to
                    // the SDK.
                    NativeVideoView videoView = new NativeVideoView(AdHost.getInstance().getApplication());
                    material.setView(videoView);
                    videoView.setMediaListener(new MediaListener() {
                        @Override
                        public void onVideoCached() {
                            LogUtil.e(StringDecoder.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 184));
                        }

                        @Override
                        public void onVideoStart() {
                            LogUtil.i(StringDecoder.decode(new byte[]{}, 12), StringDecoder.decode(new byte[]{}, 195));
                            // Each forwarder checks for a video listener when the event fires,
                            // because it may be attached after the material is built. A start
                            // event sends onVideoLoad and then onVideoAdStartPlay.
                            if (material.getVideoListener() != null) {
                                material.getVideoListener().onVideoLoad();
                                material.getVideoListener().onVideoAdStartPlay();
                            }

                        }

                        @Override
                        public void onVideoPlay() {
                            LogUtil.i(StringDecoder.decode(new byte[]{}, 76), ByteStringDecoder.decode(new byte[]{}, 210));
                            if (material.getVideoListener() != null) {
                                material.getVideoListener().onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onVideoPause() {
                            LogUtil.i(ByteStringDecoder.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 81));
                            if (material.getVideoListener() != null) {
                                material.getVideoListener().onVideoAdPaused();
                            }
                        }

                        @Override
                        public void onVideoError(VivoAdError error) {
                            // The SDK error's code and message are logged and then forwarded
                            // unchanged to the material's video listener.
                            LogUtil.e(ByteStringDecoder.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 93) + error.getCode() + ByteStringDecoder.decode(new byte[]{}, 73) + error.getMsg());
                            if (material.getVideoListener() != null) {
                                material.getVideoListener().onVideoError(error.getCode(), error.getMsg());
                            }
                        }

                        @Override
                        public void onVideoCompletion() {
                            LogUtil.e(ByteStringDecoder.decode(new byte[]{}, 107), ByteStringDecoder.decode(new byte[]{}, 103));
                            if (material.getVideoListener() != null) {
                                material.getVideoListener().onVideoAdComplete();
                            }
                        }
                    });
                    LogUtil.i(ByteStringDecoder.decode(new byte[]{}, 151), ByteStringDecoder.decode(new byte[]{}, 253) + msgParam.getAdId());
                    msgParam.addMaterial(material);
                    break;
                }
                default :
                    // When the ad type matches this value a style type is preset; the image count
                    // checks below can still overwrite it.
                    if(TextUtils.equals(msgParam.getAdType(), StringDecoder.decode(new byte[]{}, 147))){
                        material.setStyleType(ByteStringDecoder.decode(new byte[]{}, 164));
                    }
                    List<String> imgUrl3;
                    // The counts follow the same rule as mode 1. Without a usable first URL the
                    // request fails through notifyResult, unless the ad type equals the value
                    // checked on the next branch; in that case the material is still added, with
                    // no images.
                    if(nativeResponse.getImgUrl()!=null&&nativeResponse.getImgUrl().size()>0&&nativeResponse.getImgUrl().get(0)!=null){
                        imgUrl3 = nativeResponse.getImgUrl();
                        if (imgUrl3.size() > 1) {
                            material.setStyleType(ByteStringDecoder.decode(new byte[]{}, 156));
                        } else if (imgUrl3.size() == 1) {
                            material.setStyleType(StringDecoder.decode(new byte[]{}, 6));
                        }
                        material.addImageUrls(imgUrl3);

                    } else if(!TextUtils.equals(msgParam.getAdType(),ByteStringDecoder.decode(new byte[]{}, 113))){
                        LogUtil.i(ByteStringDecoder.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 219));
                        msgParam.notifyResult(ByteStringDecoder.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 68), "", "");
                        return;
                    }
                    LogUtil.i(StringDecoder.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 116) + msgParam.getAdId());
                    msgParam.addMaterial(material);
            }
            // This is reached only after addMaterial has run. A later load for the same ad id
            // replaces the stored material, which CloseCallback or clearTimeOutAd remove.
            manager.mNativeBeans.put(msgParam.getAdId(), material);
        } else {
            // A null or empty list is reported as a failed result, with empty code and message
            // fields.
            LogUtil.i(ByteStringDecoder.decode(new byte[]{}, 242), ByteStringDecoder.decode(new byte[]{}, 30));
            msgParam.notifyResult(ByteStringDecoder.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 152), "", "");
        }
    }

    /**
     * Show and click events are only logged and reported on msgParam; the response argument is not
     * read.
     */
    @Override
    public void onAdShow(NativeResponse nativeResponse) {
        LogUtil.d(StringDecoder.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 220));
        msgParam.reportShow();
    }

    @Override
    public void onClick(NativeResponse nativeResponse) {
        LogUtil.d(ByteStringDecoder.decode(new byte[]{}, 160), ByteStringDecoder.decode(new byte[]{}, 106));
        msgParam.reportClick();
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtil.d(ByteStringDecoder.decode(new byte[]{}, 233), StringDecoder.decode(new byte[]{}, 123) + adError.getErrorCode() + StringDecoder.decode(new byte[]{}, 247) + adError.getErrorMsg());
        // The numeric error code becomes a string through concatenation with an empty string, so
        // code 5 is passed as "5".
        msgParam.notifyResult(StringDecoder.decode(new byte[]{}, 74), "", "" + adError.getErrorCode(), adError.getErrorMsg());
    }
}
