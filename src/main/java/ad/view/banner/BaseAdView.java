/*
 * A FrameLayout base for ad views that holds the ad material, its tracker, a listener and an
 * optional animator, and leaves readiness, loading and view setup to subclasses. The constructor
 * takes the tracker from the material and calls initViews only when both exist. showAd loads only
 * when a tracker is present, the view has no parent and isReady returns true. destroy tears down
 * in separate try blocks, so a failure in one step does not stop the others.
 */
package ad.view.banner;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import ad.view.model.AdMaterialData;
import ad.view.model.AdLayoutHolder.LayoutBuilder;
import ad.adapter.AdCallback;
import ad.adapter.AdParam;
import ad.adapter.AdParam.AdStatTags;
import app.message.toast.AdViewUtil;
import app.util.Logger;
import adsdk.base.lang.text.codec.ByteStringDecoder;
import adsdk.base.lang.text.codec.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdView extends FrameLayout implements AdViewHost {
    public Bitmap bitmap;
    /**
     * Cleared in destroy after the views themselves are removed from this layout.
     */
    public List<View> childViews = new ArrayList<>();
    public LayoutBuilder eventCallback;
    public AdParam tracker;
    public AdListener listener;

    public AdMaterialData adContent;

    public Animator animator;

    public boolean closed;

    public abstract boolean isReady();

    public abstract void loadAd(AdCallback adCallback);

    public abstract String getAdType();

    public abstract void attachView(View view);

    public abstract void applyBitmap(Bitmap bitmap);

    @Override
    public void onClick() {
    }

    public abstract void initViews();

    @Override
    public void destroy() {
        if (this.tracker != null) {
            // Logs the tracker's status and ad id before any teardown changes them.
            Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 74) + this.tracker.getStatus() + ByteStringDecoder.decode(new byte[]{}, 166) + this.tracker.getAdId());
        }
        try {
            // The field is nulled after cancelling, so a second destroy skips this block.
            if (this.animator != null) {
                this.animator.cancel();
                this.animator = null;
            }
        } catch (Exception e) {
            Logger.logDebugThrowable(StringDecoder.decode(new byte[]{}, 91), ByteStringDecoder.decode(new byte[]{}, 185), e);
        }
        try {
            // Children are removed first, then this view is detached from its own parent, then the
            // list is emptied.
            removeAllViews();
            AdViewUtil.removeFromParent(this);
            this.childViews.clear();
        } catch (Exception e) {
            Logger.logDebugThrowable(ByteStringDecoder.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 176), e);
        }
        try {
            // The listener hears onClose before the tracker reports and is released.
            if (this.listener != null) {
                this.listener.onClose();
            }
            if (this.tracker != null) {
                // A status of -1 means the close is reported through the tracking urls
                if (this.tracker.getStatus() == -1) {
                    // With status -1, three URL groups are sent in order (view, play, then close),
                    // each with the same report params; any other status uses reportClose instead.
                    AdParam.sendTracking(this.tracker.getTrackingUrls(StringDecoder.decode(new byte[]{}, 235)), AdStatTags.VIEW_EVENT, this.tracker.getReportParams());
                    AdParam.sendTracking(this.tracker.getTrackingUrls(StringDecoder.decode(new byte[]{}, 209)), AdStatTags.PLAY_EVENT, this.tracker.getReportParams());
                    AdParam.sendTracking(this.tracker.getTrackingUrls(ByteStringDecoder.decode(new byte[]{}, 233)), AdStatTags.CLOSE_EVENT, this.tracker.getReportParams());
                } else {
                    this.tracker.reportClose();
                }
                // Released only after reporting, since the reports above read from the tracker.
                this.tracker.release();
            }
        } catch (Exception e) {
            Logger.logDebugThrowable(ByteStringDecoder.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 123), e);
        }
        try {
            if (!(this.bitmap == null || this.bitmap.isRecycled())) {
                this.bitmap = null;
            }
            if (this.adContent != null) {
                this.adContent.release();
                this.adContent = null;
            }
            // References are dropped last; with tracker null, a later showAd only logs and does
            // nothing.
            this.listener = null;
            this.eventCallback = null;
            this.tracker = null;
        } catch (Exception e) {
            Logger.logDebugThrowable(StringDecoder.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 162), e);
        }
    }

    @Override
    public void showAd(AdCallback adCallback) {
        // Without a tracker there is nothing to report through, so this only logs.
        if (this.tracker == null) {
            Logger.logDebugSecondary(ByteStringDecoder.decode(new byte[]{}, 64), ByteStringDecoder.decode(new byte[]{}, 215));
        } else if (getParent() != null) {
            Logger.logDebugSecondary(ByteStringDecoder.decode(new byte[]{}, 96), ByteStringDecoder.decode(new byte[]{}, 120) + this);
            this.tracker.reportError(ByteStringDecoder.decode(new byte[]{}, 225), ByteStringDecoder.decode(new byte[]{}, 249), "", "");
        } else if (isReady()) {
            loadAd(adCallback);
        }
    }

    @Override
    public void setListener(AdListener adListener) {
        this.listener = adListener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public BaseAdView(Context context, AttributeSet attributeSet, int i, AdMaterialData adMaterialData) {
        super(context, attributeSet, i);
        this.adContent = adMaterialData;
        // With null material, or material without an AdParam, tracker stays null and initViews is
        // skipped.
        if (this.adContent != null && this.adContent.getAdParam() != null) {
            this.adContent = adMaterialData;
            this.tracker = adMaterialData.getAdParam();
            // This runs inside the superclass constructor, before any subclass field initializers
            // have run.
            initViews();
        }
    }
}
