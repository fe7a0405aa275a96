/*
 * Renders a banner-style native ad template inside a FrameLayout. initViews builds or inflates the
 * view tree from the ad's layout name. layoutContent then sizes and positions the template from
 * the ad's config values, and addContent and addBitmap put the creative into the ratio container.
 * initViews has to run first, because it assigns layoutType, rootView, contentView and the control
 * fields that the other methods dereference. layoutType is shared state: initViews copies it from
 * the ad, and layoutContent may overwrite it, which changes what onClick later compares against.
 */
package ads.nativetemplate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.device.DeviceInfo;
import com.ex.xxpsd.vivo.R;
import com.widget.RatioLayout;

import ads.host.plugin.AdHost;
import app.config.remote.RemoteConfig2;
import app.util.IntPair;
import app.util.Logger;
import app.message.toast.AdViewUtil;
import app.message.toast.DensityUtil;
import adsdk.core.ad.manager.AdManager;
import ad.view.model.AdLayoutHolder;
import ad.view.model.AdMaterialData;
import ad.view.banner.NativeTemplateBase;
import app.config.loader.ViewWidthTracker;
import sdk.common.text.codec.strings.ByteStringDecoder;
import sdk.common.text.codec.strings.StringDecoder;

public class BannerAdView extends NativeTemplateBase {

    public String logTag = ByteStringDecoder.decode(new byte[]{},177);
    /**
     * Layout name copied from the ad in initViews; layoutContent branches on it and replaces it in
     * its fallback branch.
     */
    public String layoutType;
    public ViewGroup rootView;
    public RatioLayout contentView;
    public RelativeLayout cardLayout;
    public ImageView closeButton;
    public ImageView closeIcon;
    public ImageView touchOverlay;
    public ImageView timerIcon;
    public ImageView iconView;
    /**
     * Set only by layoutContent when the countdown overlay is made visible; onClick requires it
     * before enlarging the icon.
     */
    public boolean countdownShown = false;

    /**
     * Each listener is attached only if initViews found that view, so when initViews builds the
     * tree in code no control listeners are set.
     */
    public final void setupClickListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeAd();
                }
            });
        }

        if (closeIcon != null) {
            closeIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeAd();
                }
            });
        }

        if (touchOverlay != null) {
            // The overlay consumes every touch by returning true, so touches on it only log and
            // never reach the views beneath it.
            touchOverlay.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Logger.logDebug(BannerAdView.this.logTag, ByteStringDecoder.decode(new byte[]{},196));
                    return true;
                }
            });
        }

        if (iconView != null) {
            // Tapping the icon logs and then closes the ad, the same as both close controls.
            iconView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger.logDebug(BannerAdView.this.logTag, StringDecoder.decode(new byte[]{},200));
                    closeAd();
                }
            });
        }

        // An empty listener makes the template itself clickable, so clicks that reach it are
        // absorbed and do nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    public BannerAdView(Context context, AdMaterialData adData) {
        super(context, adData);
    }

    /**
     * Returns true once layout params are applied; false after an error is reported, either
     * because the top offset lies below the screen or because a step threw. The four config values
     * must parse as integers, since parseInt runs before the try block and a failure there
     * propagates to the caller.
     */
    @Override
    public boolean layoutContent() {
        // Used as pixels: getFirst serves as the screen width and getSecond as the height below.
        IntPair screenSize = DeviceInfo.getScreenSize(AdManager.sharedInstance().getApplication());
        int width = Integer.parseInt(this.adParam.getConfigValue(StringDecoder.decode(new byte[]{},100)));
        int height = Integer.parseInt(this.adParam.getConfigValue(ByteStringDecoder.decode(new byte[]{},82)));
        int left = Integer.parseInt(this.adParam.getConfigValue(StringDecoder.decode(new byte[]{},84)));
        int top = Integer.parseInt(this.adParam.getConfigValue(ByteStringDecoder.decode(new byte[]{},63)));
        // Default params fill the parent width and wrap the content height (-1 and -2).
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        Logger.logDebugAlt(this.logTag, StringDecoder.decode(new byte[]{},9) + this.adParam.getAdId());
        try {
            // Lowercased and empty when absent, so the type checks below ignore case and never see
            // null.
            String adType = !TextUtils.isEmpty(this.adParam.getAdType()) ? this.adParam.getAdType().toLowerCase() : "";
            // Pick the layout branch from the current layout type
            String currentLayout = this.layoutType;
            // The hash code is tested before equals. layoutCase 0 and 1 stand for the two known
            // layout names, and -1 sends any other name to the default branch. A null layoutType
            // throws here and ends in the catch block.
            int hashCode = currentLayout.hashCode();
            int layoutCase;
            if (hashCode != -1396342996) {
                if (hashCode == -985760068 && currentLayout.equals(StringDecoder.decode(new byte[]{},184))) {
                    layoutCase = 0;
                } else {
                    layoutCase = -1;
                }
            } else if (currentLayout.equals(StringDecoder.decode(new byte[]{},127))) {
                layoutCase = 1;
            } else {
                layoutCase = -1;
            }
            if (layoutCase != 0) {
                if (layoutCase != 1) {
                    // In the default branch layoutType is replaced by a decoded name, so onClick
                    // later compares against that name, not the ad's layout.
                    this.layoutType = StringDecoder.decode(new byte[]{},0);
                    if (top > screenSize.getSecond()) {
                        this.adParam.reportError(ByteStringDecoder.decode(new byte[]{},77), ByteStringDecoder.decode(new byte[]{},79), "", "");
                        return false;
                    } else if (top + height > screenSize.getSecond()) {
                        height = screenSize.getSecond() - top;
                        left = (screenSize.getFirst() - width) / 2;
                    }
                    // For one ad type, a width under 240dp is replaced by a 240dp square,
                    // overriding the height just computed.
                    if (TextUtils.equals(adType, ByteStringDecoder.decode(new byte[]{},237)) && width < DensityUtil.dpToPx(AdHost.getInstance4().getContext(), 240.0F)) {
                        height = DensityUtil.dpToPx(AdHost.getInstance4().getContext(), 240.0F);
                        width = height;
                    }
                    layoutParams.width = width;
                    layoutParams.height = height;
                    layoutParams.topMargin = top;
                    layoutParams.leftMargin = left;
                    // For another type both the root view and this template get a height of 90% of
                    // the width: a width of 500 gives 450.
                    if (TextUtils.equals(adType, ByteStringDecoder.decode(new byte[]{},242))) {
                        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) this.rootView.getLayoutParams();
                        layoutParams.height = layoutParams2.height = (int) (width * 0.9);
                        this.rootView.setLayoutParams(layoutParams2);
                    }
                    // The final geometry, after every adjustment above, is written back into the
                    // ad params.
                    this.adParam.putParam(StringDecoder.decode(new byte[]{},47), "" + width);
                    this.adParam.putParam(ByteStringDecoder.decode(new byte[]{},137), "" + height);
                    this.adParam.putParam(StringDecoder.decode(new byte[]{},217), "" + left);
                    this.adParam.putParam(ByteStringDecoder.decode(new byte[]{},41), "" + top);
                    if (TextUtils.equals(adType, ByteStringDecoder.decode(new byte[]{},127)) || TextUtils.equals(adType, ByteStringDecoder.decode(new byte[]{},164))) {
                        int dpToPx = DensityUtil.dpToPx(getContext(), 5.0f);
                        this.cardLayout.setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
                        this.cardLayout.setBackgroundResource(R.drawable.p5f);
                        this.closeIcon.setVisibility(0);
                    }
                    ViewGroup.LayoutParams layoutParams3 = this.contentView.getLayoutParams();
                    // With no valid current activity the content container also gets ratio 1.0 and
                    // mode 0; in both cases it fills the width.
                    if (!AdViewUtil.isValidActivity(AdHost.getInstance4().getCurrentActivity())) {
                        layoutParams3.width = -1;
                        this.contentView.setRatio(1.0f);
                        this.contentView.setRatioMode(0);
                    } else {
                        layoutParams3.width = -1;
                    }
                    this.contentView.setLayoutParams(layoutParams3);
                } else {
                    // Second known layout: params are rebuilt as full width, wrap height, centred
                    // (gravity 17), and none of the config geometry is used.
                    layoutParams = new FrameLayout.LayoutParams(-1, -2);
                    layoutParams.gravity = 17;
                }
            } else {
                // First known layout: the template fills the parent height and gets a decoded
                // background colour; the padding is 10dp.
                int padding = DensityUtil.dpToPx(getContext(), 10.0F);
                layoutParams.height = -1;
                setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{},90)));
                if (TextUtils.equals(adType, StringDecoder.decode(new byte[]{},240))) {
                    ViewGroup.LayoutParams cardParams = this.cardLayout.getLayoutParams();
                    // The card becomes a square as wide as the screen.
                    cardParams.height = cardParams.width = screenSize.getFirst();
                    this.cardLayout.setLayoutParams(cardParams);
                }
                String styleTag = this.adParam.getStyleTag();
                // Orientation value 2 is landscape; a missing current activity throws here and is
                // caught below.
                int orientation = AdHost.getInstance4().getCurrentActivity().getResources()
                        .getConfiguration().orientation;
                if (TextUtils.equals(adType, StringDecoder.decode(new byte[]{},229))
                        && styleTag.contains(StringDecoder.decode(new byte[]{},166)) && orientation == 2) {
                    ViewGroup.LayoutParams cardParams = this.cardLayout.getLayoutParams();
                    // Three quarters of the screen width, then three quarters of that as height: a
                    // width of 2400 gives a card of 1800x1350.
                    cardParams.height = (cardParams.width = screenSize.getFirst() * 3 / 4) * 3 / 4;
                    this.cardLayout.setLayoutParams(cardParams);
                }
                if (TextUtils.equals(adType, StringDecoder.decode(new byte[]{},151))
                        || TextUtils.equals(adType, ByteStringDecoder.decode(new byte[]{},115))
                        || TextUtils.equals(adType, StringDecoder.decode(new byte[]{},209))) {
                    this.cardLayout.setPadding(padding, padding, padding, padding);
                    this.cardLayout.setBackgroundResource(R.drawable.p5f);
                    // Close button mode 0 shows the small close icon; any other mode shows the rjv
                    // view and the separate close button.
                    if (RemoteConfig2.getInstance().getCloseButtonMode() == 0) {
                        this.closeIcon.setVisibility(0);
                    } else {
                        this.rootView.findViewById(R.id.rjv).setVisibility(0);
                        this.closeButton.setVisibility(0);
                    }
                }
                if (TextUtils.equals(adType, ByteStringDecoder.decode(new byte[]{},34))) {
                    // A size of zero or less leaves the countdown overlay hidden and
                    // countdownShown false.
                    int iconSize = this.adParam.getIntConfigValue(StringDecoder.decode(new byte[]{},173));
                    Logger.logDebug(this.logTag, StringDecoder.decode(new byte[]{},65) + iconSize);
                    if (iconSize > 0) {
                        this.countdownShown = true;
                        this.touchOverlay.setVisibility(0);
                        this.timerIcon.setVisibility(0);
                        this.iconView.setVisibility(0);
                        // Clamp the icon size to the 10..20 range
                        if (iconSize >= 20) {
                            iconSize = 20;
                        } else if (iconSize < 10) {
                            iconSize = 10;
                        }
                        // Worked values: 25 becomes 20, 5 becomes 10, 15 is unchanged.
                        resizeIcon(iconSize);
                    }
                }
            }
            // Reached by both known layout branches and by the default branch when the top offset
            // fits the screen; the early return skips it.
            setLayoutParams(layoutParams);
            return true;
        } catch (Exception e) {
            // Any exception in the try block is reported and yields false, and no layout params
            // are applied.
            this.adParam.reportError(ByteStringDecoder.decode(new byte[]{},231), StringDecoder.decode(new byte[]{},85), "", "");
            Logger.logDebugThrowable(this.logTag, ByteStringDecoder.decode(new byte[]{},117) + this.adParam.getAdId() + StringDecoder.decode(new byte[]{},2), e);
            return false;
        }
    }

    /**
     * Makes the icon a square of f dp. At 10dp or less the params are first replaced by a copy
     * with 22px left and top margins, and the width and height set next go onto that copy.
     */
    public final void resizeIcon(float f) {
        if (f <= 10.0f) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.iconView.getLayoutParams());
            layoutParams.setMargins(22, 22, 0, 0);
            this.iconView.setLayoutParams(layoutParams);
        }
        this.iconView.getLayoutParams().width = DensityUtil.dpToPx(AdHost.getInstance4().getApplication(), f);
        this.iconView.getLayoutParams().height = DensityUtil.dpToPx(AdHost.getInstance4().getApplication(), f);
        this.iconView.requestLayout();
    }

    /**
     * The same ad layout name that initViews copies into layoutType.
     */
    @Override
    public String getTemplateTag() {
        return this.adParam.getAdLayout();
    }

    @Override
    public void addContent(View view) {
        // Creatives are centred at their own size (wrap content, gravity 17) inside the ratio
        // container, and ViewWidthTracker then receives the added view.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 17;
        this.contentView.addView(view, layoutParams);
        ViewWidthTracker.observeWidth(view);
    }

    @Override
    public void addBitmap(Bitmap bitmap) {
        // The bitmap fills the container width and scales to fit while staying centred.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.gravity = 17;
        this.contentView.addView(imageView, layoutParams);
    }

    @Override
    public void initViews() {
        FrameLayout.LayoutParams layoutParams;
        this.layoutType = this.adParam.getAdLayout();
        // For one layout name the tree is built in code: a white root (-1 is opaque white) holding
        // only the ratio container, so cardLayout and all control fields stay null.
        if (TextUtils.equals(this.layoutType, StringDecoder.decode(new byte[]{},240))) {
            this.rootView = new FrameLayout(getContext());
            this.rootView.setBackgroundColor(-1);
            this.contentView = new RatioLayout(getContext());
            this.rootView.addView(this.contentView);
            layoutParams = new FrameLayout.LayoutParams(-2, -2);
        } else {
            // Otherwise the layout is inflated without a parent, and the card, content container
            // and controls are looked up by id.
            this.rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.eb7, null);
            this.cardLayout = (RelativeLayout) this.rootView.findViewById(R.id.dw2);
            this.contentView = (RatioLayout) this.rootView.findViewById(R.id.ei8);
            this.closeButton = (ImageView) this.rootView.findViewById(R.id.drl);
            this.closeIcon = (ImageView) this.rootView.findViewById(R.id.c58);
            this.touchOverlay = (ImageView) this.rootView.findViewById(R.id.g85);
            this.timerIcon = (ImageView) this.rootView.findViewById(R.id.dul);
            this.iconView = (ImageView) this.rootView.findViewById(R.id.xbs);
            layoutParams = new FrameLayout.LayoutParams(-2, -2);
        }
        // The builder wraps the root with the content container's id, and is stored in the
        // inherited field before the listeners are wired.
        AdLayoutHolder.LayoutBuilder layoutBuilder = new AdLayoutHolder.LayoutBuilder(this.rootView);
        layoutBuilder.setPaddingLeft(R.id.ei8);
        this.layoutBuilder = layoutBuilder;
        setupClickListeners();
        this.views.add(this.cardLayout);
        this.views.add(this.contentView);
        layoutParams.gravity = 17;
        // The root is centred in this template at its own size.
        addView(this.rootView, layoutParams);
    }

    /**
     * Only for one ad type, and only after layoutContent showed the countdown overlay and
     * layoutType equals a decoded name, the icon grows to the 20dp maximum.
     */
    @Override
    public void onClick() {
        String adType = !TextUtils.isEmpty(this.adParam.getAdType()) ? this.adParam.getAdType().toLowerCase() : "";
        if (TextUtils.equals(adType, StringDecoder.decode(new byte[]{},29)) && this.countdownShown) {
            if (StringDecoder.decode(new byte[]{},207).equals(this.layoutType)) {
                Logger.logDebug(this.logTag, StringDecoder.decode(new byte[]{},63));
                resizeIcon(20.0f);
            }
        }
    }
}
