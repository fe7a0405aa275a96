/*
 * Runs when the ad tied to an AdListener is closed. It drops that ad id's view and material from
 * NativeAdManager's maps, then calls closeMsg to stop and release the current video view.
 */
package ad.vivo.nativeads;

import ad.adapter.AdParam;

public class CloseCallback implements AdParam.CloseListener {

    public final AdListener listener;

    public CloseCallback(AdListener listener){
        this.listener = listener;
    }

    @Override
    public void onClose(){
        // Any Throwable is caught, so if a step fails, the remaining steps are skipped without a
        // trace.
        try {
            listener.manager.mNativeViews.remove(listener.msgParam.getAdId());
            listener.manager.mNativeBeans.remove(listener.msgParam.getAdId());
            listener.manager.closeMsg(listener.msgParam);
        }catch (Throwable e){
        }
    }

}
