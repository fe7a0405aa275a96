/*
 * Loads vivo native ads for AdParam requests and registers their views with the SDK. loadAD holds
 * back only the first load until three seconds after SDK init, and loadNativeAD then creates a
 * VivoNativeAd whose AdListener fills mNativeBeans. When the host lays out the material,
 * registerView wraps the host layout in a VivoNativeAdContainer and registers the response. One
 * tVideoView field holds the latest video view; closeMsg, onPause, onResume and onDestroy all act
 * on it. isQQVideo decides whether resuming pauses the video first. An application lifecycle
 * callback resumes video only for the activity that was current at registration.
 */
package ad.vivo.nativeads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.ex.xxpsd.vivo.R;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import ad.view.model.AdMaterialData;
import ads.host.plugin.AdHost;
import ad.adapter.AdParam;
import com.vivo.mobilead.util.LogUtil;
import app.util.MainThread;
import app.message.toast.AdViewUtil;
import adsdk.core.vivo.init.VivoInitManager;
import adsdk.support.text.codec.decode.ByteStringDecoder;
import adsdk.support.text.codec.decode.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载并展示vivo原生广告的类。
 */
public class NativeAdManager {
    private static final String TAG = null;
    /**
     * Only the most recently registered video view is kept; registering another video ad
     * overwrites it.
     */
    private NativeVideoView tVideoView;

    /**
     * Keyed by ad id and package-private so AdListener and CloseCallback can reach them. Both maps
     * are cleared per id on close and on timeout.
     */
    SparseArray<AdMaterialData> mNativeBeans = new SparseArray<>();
    SparseArray<View> mNativeViews = new SparseArray<>();
    /**
     * Holds an AdParam only for video ads registered with a video view; entries are removed in
     * clearTimeOutAd.
     */
    private SparseArray<AdParam> msgParams = new SparseArray<>();
    /**
     * Set after the first layout from the class name of the container's first child; onResume
     * reads it.
     */
    public boolean isQQVideo;

    /**
     * Ensures only the first loadAD call is checked against the SDK init time.
     */
    private boolean isFirstTime = true;

    private int plaqueWidth = -1;
    /**
     * Captured in registerView; lifecycle resumes from other activities are ignored.
     */
    private Activity currentActivity;
    public NativeAdManager(){
        // Of all the lifecycle callbacks registered on the application, only onActivityResumed
        // does anything.
        AdHost.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }
            @Override
            public void onActivityStarted(Activity activity) {

            }
            @Override
            public void onActivityResumed(Activity activity) {
                // Reference equality means only the exact activity captured by the last
                // registerView triggers onResume.
                if(currentActivity!=null&&currentActivity==activity){
                    onResume();
                }
            }
            @Override
            public void onActivityPaused(Activity activity) {

            }
            @Override
            public void onActivityStopped(Activity activity) {
            }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }
            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * The material's tag must be the NativeResponse set by AdListener; otherwise a failure is
     * reported and nothing is registered. Either way the SDK container ends up wrapping the host's
     * views before registration.
     */
    final void registerView(final ViewGroup nativeContainer, List<View> feedBackViews, AdParam msgParam, ViewGroup.LayoutParams layoutParams, AdMaterialData nMaterial) {
        final NativeResponse nativeResponse = (NativeResponse) nMaterial.getTag();
        if(nativeResponse==null){
            msgParam.reportFailure(ByteStringDecoder.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 86), "", "");
            return;
        }

        currentActivity = AdHost.getInstance().getCurrentActivity();

        final VivoNativeAdContainer container = new VivoNativeAdContainer(AdHost.getInstance().getApplication());

        // With a parent, the SDK container takes nativeContainer's place using the given params,
        // or nativeContainer's own when none are given. nativeContainer then moves inside the
        // container. It must be removed first, because a view can have only one parent.
        ViewGroup parentContainer = (ViewGroup) nativeContainer.getParent();
        if(parentContainer!=null){
            ViewGroup.LayoutParams params = layoutParams;
            if(params==null){
                params = nativeContainer.getLayoutParams();
            }
            parentContainer.removeView(nativeContainer);
            parentContainer.addView(container,params);

            container.addView(nativeContainer,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        }else{
            // 没有父布局时，把子View移到广告容器里，再把容器放回原布局
            List<View> views = new ArrayList<>();
            // Children and their params are collected before any move, because removing while
            // indexing would shift positions and skip every other child.
            List<ViewGroup.LayoutParams> params = new ArrayList<>();
            for(int i=0;i<nativeContainer.getChildCount();i++){
                views.add(nativeContainer.getChildAt(i));
                params.add(nativeContainer.getChildAt(i).getLayoutParams());
            }
            for(int i=0;i<views.size();i++){
                // Each move has its own try, so one failing child is logged and the others still
                // move.
                try {
                    View view = views.get(i);
                    nativeContainer.removeView(view);
                    container.addView(view,params.get(i));
                }catch (Exception e){
                    LogUtil.e(ByteStringDecoder.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 61) + e.getMessage());
                }
            }
            // The container goes back into nativeContainer at full width, centered.
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            fl.gravity = Gravity.CENTER;
            nativeContainer.addView(container,fl);
        }

        // Only video material with a non-null view is registered together with that view; all
        // other cases use plain registration.
        if (nMaterial.getMaterialType() == StringDecoder.decode(new byte[]{}, 99)){
            NativeVideoView videoView = (NativeVideoView) nMaterial.getView();
            if (videoView != null) {
                tVideoView = videoView;
                // The listener removes itself, so it runs on the first layout only. If the
                // container has no children or no znw media view, isQQVideo keeps its previous
                // value.
                videoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        videoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        View mediaView = container.findViewById(R.id.znw);
                        if(container.getChildCount()>0&&mediaView!=null) {
                            if (((ViewGroup) container.getChildAt(0)).getClass().getName().contains(StringDecoder.decode(new byte[]{}, 84))) {
                                isQQVideo = true;
                            } else {
                                isQQVideo = false;
                            }
                        }
                    }
                });
                msgParams.put(msgParam.getAdId(), msgParam);
                nativeResponse.registerView(container, container, videoView);
            } else {
                nativeResponse.registerView(container, container);
            }
        }else{
            nativeResponse.registerView(container,container);
        }
    }

    /**
     * The view is looked up before its map entry is removed, since the lookup would return null
     * afterwards. The video view in tVideoView is not touched here.
     */
    public void clearTimeOutAd(AdParam msgParam) {
        int adId = msgParam.getAdId();
        mNativeBeans.remove(adId);
        msgParams.remove(adId);
        AdViewUtil.removeFromParent(mNativeViews.get(adId));
        mNativeViews.remove(msgParam.getAdId());
    }

    /**
     * The view is paused, released and then nulled, so later onPause, onResume and onDestroy calls
     * do nothing. isQQVideo is reset even when no video view exists.
     */
    public void closeMsg(AdParam msgParam) {
       if(tVideoView!=null){
           tVideoView.pause();
           tVideoView.release();
           tVideoView = null;
           LogUtil.i(ByteStringDecoder.decode(new byte[]{}, 128), ByteStringDecoder.decode(new byte[]{}, 42));
       }
       isQQVideo = false;
    }


    /**
     * needWaitMillisecond holds the time since init. Example: a first call 1200 ms after init is
     * posted with a 1800 ms delay, so it runs at 3000 ms. Values of 3000 or more, or 0 or less,
     * load at once. isFirstTime is cleared before the wait, so calls during the delay load
     * immediately.
     */
    public void loadAD(final AdParam msgParam) {
        LogUtil.i(ByteStringDecoder.decode(new byte[]{}, 80), ByteStringDecoder.decode(new byte[]{}, 18) + msgParam.getAdId() + StringDecoder.decode(new byte[]{}, 180) + msgParam.getAdType());
        long now;
        if (isFirstTime) {
            LogUtil.d(StringDecoder.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 58));
            isFirstTime = false;
            now = System.currentTimeMillis();
            long needWaitMillisecond = now - VivoInitManager.getInstance().getInitTime();
            // 初始化后不足3秒，延迟到满3秒再加载
            if (needWaitMillisecond < 3000 && needWaitMillisecond > 0) {
                final AdParam finalMsgParam = msgParam;
                MainThread.postDelayed3(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d(StringDecoder.decode(new byte[]{}, 39), ByteStringDecoder.decode(new byte[]{}, 5));
                        loadNativeAD(finalMsgParam);
                    }
                }, 3000 - needWaitMillisecond);
            } else {
                loadNativeAD(msgParam);
            }
        } else {
            loadNativeAD(msgParam);
        }
    }

    /**
     * 加载广告
     */
    public void loadNativeAD(AdParam msgParam) {

        // When this config value matches, the method returns without loading and without notifying
        // any result.
        String extra = msgParam.getConfigValue(ByteStringDecoder.decode(new byte[]{}, 146));
        if (TextUtils.equals(extra, ByteStringDecoder.decode(new byte[]{}, 157))) {
            return;
        }

        LogUtil.i(StringDecoder.decode(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 93) + msgParam.getAdId() + StringDecoder.decode(new byte[]{}, 121) + msgParam.getAdType());
        NativeAdParams.Builder builder = new NativeAdParams.Builder(msgParam.getPosId());
        // Each request gets its own AdListener, built on the current activity; the VivoNativeAd is
        // not kept after loadAd is called.
        VivoNativeAd nativeAd = new VivoNativeAd(AdHost.getInstance().getCurrentActivity(), builder.build(), new AdListener(this, msgParam));
        nativeAd.loadAd();
    }


    /**
     * The view is released and isQQVideo is reset only when a video view is held.
     */
    public void onDestroy() {
        if(tVideoView!=null){
            tVideoView.release();
            isQQVideo = false;
        }
    }

    public void onPause() {
        if (tVideoView != null) {
            LogUtil.i(ByteStringDecoder.decode(new byte[]{}, 247), ByteStringDecoder.decode(new byte[]{}, 156));
            tVideoView.pause();
        }
    }

    /**
     * A non-QQ video is paused before start; a QQ video is started directly. Any Throwable is
     * printed so that resuming never throws into the lifecycle callback.
     */
    public void onResume() {
        if (tVideoView != null) {
            LogUtil.i(StringDecoder.decode(new byte[]{}, 210), ByteStringDecoder.decode(new byte[]{}, 226) + isQQVideo);
            try {
                if (!isQQVideo) {
                    tVideoView.pause();
                }
                tVideoView.start();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

}
