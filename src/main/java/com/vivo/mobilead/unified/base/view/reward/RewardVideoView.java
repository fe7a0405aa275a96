/*
 * Runs a full-screen rewarded video ad. It pulls named widgets out of a template-built
 * VafViewModel view tree, fills them with AdItem data, plays the video and grants the reward once
 * playback reaches a configured time or the video completes. setAdData must be called first: it
 * binds the widgets, registers this object as the template event processor and starts playback,
 * after which awsCallback drives the countdown, the reward, stall detection and the switch to the
 * end card. Template actions arrive through process and the AdActionCallback methods and end in
 * the openLanding methods, which hand clicks to DownloadUtil and report them. Flags shared by
 * these callbacks decide whether closing shows a confirm dialog, an end card or a detail page, or
 * finishes the hosting Activity.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdSlotConfig;
import com.vivo.ad.model.AppDetailInfo;
import com.vivo.ad.model.ViewportSize;
import com.vivo.ad.view.AdDetailDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache2.FileCache;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.media.VideoPlayCallback;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.VafViewModel;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.vaf.AdActionCallback;
import com.vivo.mobilead.unified.base.vaf.widget.EndCardWidget;
import com.vivo.mobilead.unified.base.vaf.widget.OverlayWidget;
import com.vivo.mobilead.unified.base.vaf.widget.RatingBarWidget;
import com.vivo.mobilead.unified.base.vaf.widget.ToggleImageWidget;
import com.vivo.mobilead.unified.base.vaf.widget.VideoWidget;
import com.vivo.mobilead.unified.base.view.ConfirmDialog;
import com.vivo.mobilead.unified.base.view.HintView;
import com.vivo.mobilead.unified.base.view.StyledConfirmDialog;
import com.vivo.mobilead.unified.base.view.dialog.BaseConfirmDialog;
import com.vivo.mobilead.unified.base.view.dialog.listener.ConfirmDialogListener;
import com.vivo.mobilead.unified.base.view.dialog.model.ClickInfo;
import com.vivo.mobilead.unified.base.view.reward.web.EndCardPanel;
import com.vivo.mobilead.unified.base.view.web.WebCallback;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AppInstallUtil;
import com.vivo.mobilead.util.AppUtil;
import com.vivo.mobilead.util.AssetUtils;
import com.vivo.mobilead.util.DeviceUtils;
import com.vivo.mobilead.util.DownloadButtonUtil;
import com.vivo.mobilead.util.DownloadUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.ShowReporter;
import com.vivo.mobilead.util.thread.SafeRunnable;

import protect.runtime.runtime.strings.strings.ByteStringDecoder;
import protect.runtime.runtime.strings.strings.StringDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Serves both as the IEventProcessor for template events and as the AdActionCallback for the
 * overlay widget, so template actions and overlay clicks reach the same landing and reporting
 * paths.
 */
public class RewardVideoView extends BaseRewardView implements IEventProcessor,
        AdActionCallback {

    // ViewBase 的可见性取值
    private static final int VISIBILITY_VISIBLE = 1;
    private static final int VISIBILITY_GONE = 2;

   /**
    * Context given to the constructor. Dialogs, detail pages and asset loading use it, while the
    * Activity checks before a landing or finish use getContext() instead.
    */
   private Context hostContext;
   private VafViewModel vafModel;
   private int templateType;
   /**
    * True only when templateType is 45; the end-card panel and its web callback branch on this
    * value.
    */
   private boolean portrait;
    public VideoWidget videoView;
    public OverlayWidget overlayView;
    public ToggleImageWidget flipView;
    public EndCardWidget cardView;
   private HintView loadingView;
   /**
    * Confirm dialog shown when the user closes before the reward. The constructor installs a plain
    * ConfirmDialog and setAdData may swap it for the styled variant.
    */
   private BaseConfirmDialog<AdItem> dialogHolder;
    public ViewBase pageView;
   private NativeText titleText;
   private NativeImage coverImage;
   private NativeImage bannerImage;
   private NativeText tipText;
   private NativeText countdownText;
   private NativeLine dividerLine;
    public EndCardPanel bottomPanel;
    public AdItem adModel;
    public UnifiedVivoRewardVideoAdListener rewardListener;
    public MediaListener mediaListener;
    public BackUrlInfo backUrlInfo;
    public String sourceAppend;
    /**
     * Single-thread executor created by startTimer on each video start to poll for the first
     * positive play position. It shuts itself down once that is seen, and releaseResources also
     * shuts it down.
     */
    private ScheduledExecutorService timerExecutor;
    private AdDetailDialog adDialog;
    public int adIndex;
    /**
     * Set while one of this view's dialogs is on screen; resumeAd returns without resuming while
     * it is true.
     */
    public boolean dialogShowing;
    public boolean muted;
    /**
     * Reward latch: once true, no code in this class calls onRewardVerify again. The progress,
     * start, completion and click paths all check and set it.
     */
    public volatile boolean rewarded;
    public boolean interacted;
    /**
     * Last window focus state; onPlayStateChanged reloads the player at once only while this is
     * true.
     */
    private boolean windowFocused;
    /**
     * Set by onVideoError. It makes handleClose show the confirm dialog, blocks resumeAd and
     * changes the reasons that showEndPage and closeActivity report.
     */
    private boolean suspended;
    /**
     * Marks a player reload still owed. It is set when a play-state change arrives without window
     * focus or when an error happens with no network, and cleared by the focus handler or by
     * resumeAd.
     */
    private boolean pendingResume;
    /**
     * Play position saved when an error occurs; resumeAd seeks back to it before resuming.
     */
    private long pausedPosition;
    /**
     * Set when handleAdEnd runs; from then on showStatusHint shows nothing.
     */
    private boolean closing;
    private boolean actionTaken;
    /**
     * Latch that limits onVideoStuck to a single stuck-video report.
     */
    private boolean closePending;
    /**
     * Web end-card load state from the panel callback: pending after a load starts, loaded after a
     * landscape load result. setEndCardMode uses both flags to choose preview or full display
     * first.
     */
    private boolean endCardLoaded;
    private boolean endCardPending;
    /**
     * Screen coordinates of the latest touch, saved in dispatchTouchEvent and reported as the
     * click origin by openLandingSimple and openLandingWithPos.
     */
    private int lastRawX;
    private int lastRawY;
    public long currentPosition;
    public long duration;
    /**
     * Percent of the duration after which playEnded is set. The default is 80, replaced by the
     * slot threshold in setAdData.
     */
    private int progressPercent = 80;
    /**
     * Number of onProgress ticks between stall checks. The default is 5, replaced by the slot
     * check interval.
     */
    private int reportInterval = 5;
    private boolean playEnded;
    /**
     * Whole seconds of playback needed for the reward. The default is 30; a value of 0 grants the
     * reward as soon as the video starts.
     */
    private int rewardSeconds = 30;
    /**
     * Tick counter and the play time saved at the previous stall check, both used only by
     * onProgress.
     */
    private int progressTicks;
    private long lastProgress;
    /**
     * Countdown length in seconds, set by refreshCountdown to the shorter of the video duration
     * and rewardSeconds.
     */
    private int countdownSeconds;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Seconds before the end card is forced into full display. At 0 or below, setEndCardMode shows
     * it fully at once.
     */
    private long endCardDelay;
    /**
     * Gate for template events: while false, process consumes every event without acting.
     * setAdData and the near-end progress path clear it; preparation, the delayed runnable and
     * errors set it.
     */
    private boolean processEnabled;
    /**
     * Once true, the click show-report is not sent again by this instance; both report methods
     * share it.
     */
    private boolean impressionRecorded;
    /**
     * Checked only by the mute action; releaseResources sets it to true.
     */
    private boolean eventsEnabled = true;
    private boolean autoPlayed;
    private boolean exposureReported;
    public String adToken;
    /**
     * Set when the completion show-report has been sent. Together with suspended, it selects the
     * reason strings sent on close and on detail-page opening.
     */
    public boolean completeReportedFlag;
    private String reportId;
    /**
     * Value returned by the last DownloadUtil.handleClick in openLandingWithModel; it is passed
     * into every click report.
     */
    public int downloadId;
    /**
     * Whether DownloadButtonUtil classes the ad as a video ad. For such ads, clicks and the end of
     * playback show the end card instead of a detail page.
     */
    private boolean isVideoAdFlag;
    /**
     * True when the end card was reached after playback ended, and false when a click opened it.
     * onCloseClicked uses it to choose between returning to the video and finishing.
     */
    private boolean endCardMode;

    /**
     * Grants the reward if it has not been granted yet and hides the countdown. It returns true
     * only when this call granted the reward and a listener received onRewardVerify; a second call
     * returns false and does nothing.
     */
    private boolean incrementRewardIfNeeded() {
        boolean verified = false;
        if (!rewarded) {
            rewarded = true;
            if (rewardListener != null) {
                rewardListener.onRewardVerify();
                verified = true;
            }
            hideCountdown();
        }
        return verified;
    }

    /**
     * Treats the end card as visible when the tip text is visible or the bottom panel reports it
     * is showing; showStatusHint uses this to pick its hint text.
     */
    private boolean isEndCardVisible() {
        ViewBase tipTextView = tipText;
        if (tipTextView != null && tipTextView.getVisibility() == VISIBILITY_VISIBLE) {
            return true;
        } else if (bottomPanel.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * Close request path. With the reward already granted it tears down and ends the ad. Before
     * the reward, it pauses and asks for confirmation only once playback passed the end threshold
     * or failed; otherwise it ends without asking.
     */
    private void handleClose() {
        if (rewarded) {
            releaseResources();
            handleAdEnd(adModel);
            return;
        }

        if (playEnded || suspended) {
            if (videoView != null) {
                videoView.pause();
            }

            showDialogView();
        } else {
            releaseResources();
            handleAdEnd(adModel);
        }
    }

    /**
     * Sends the exposure report to both AdReporter and ShowReporter, guarded so that repeated
     * calls from the polling timer report only once.
     */
    private void reportExposure() {
        if (!exposureReported) {
            exposureReported = true;
            AdReporter.reportExposure(adModel, sourceAppend, adToken,
                    com.vivo.mobilead.config.sdk.SdkInfo.sdkVersion + "", 1, reportId);
            ShowReporter.report(adModel, AdConstants.ShowEvent.EXPOSURE, sourceAppend);
        }
    }

    private void disableProcessing() {
        processEnabled = false;
    }

    /**
     * Countdown length, for example: a 15000 ms video with rewardSeconds 30 gives min(15, 30) =
     * 15; a 45000 ms video gives 30. With no video widget the previous value is kept.
     */
    private void refreshCountdown() {
        if (videoView != null) {
            countdownSeconds = Math.min(videoView.getDuration() / 1000, rewardSeconds);
        }
    }

    /**
     * Polls the play position every 100 ms, starting at once. Exposure is reported only after the
     * video has really advanced past position 0, not merely started.
     */
    private void startTimer() {
        timerExecutor = new ScheduledThreadPoolExecutor(1);
        timerExecutor.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Falls back to the last position stored by onProgress once the video widget has
                // been released.
                int position = videoView == null ? (int) currentPosition : videoView.getCurrentPosition();
                if (position > 0) {
                    reportExposure();
                    // The task shuts down its own executor, so polling stops after the first
                    // positive position.
                    timerExecutor.shutdown();
                }
            }
        }, 0L, 100L, TimeUnit.MILLISECONDS);
    }

    /**
     * Finishes the page with isUserClick false, so closeActivity sends the non-user close report
     * rather than the user close with a reason.
     */
    private void closeAfterDelay() {
        closeActivity(false);
    }

    private void enableProcessing() {
        processEnabled = true;
    }

    /**
     * Lets the children handle the touch first, then records its raw screen coordinates for later
     * click reports; the coordinates update for every touch event, not only taps.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean dispatched = super.dispatchTouchEvent(ev);
        lastRawX = (int) ev.getRawX();
        lastRawY = (int) ev.getRawY();
        return dispatched;
    }

    /**
     * Pairs with onPlayStateChanged: a reload deferred while the window had no focus runs here
     * once focus returns, and the pending flag is cleared so it runs once.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        windowFocused = hasWindowFocus;
        if (!hasWindowFocus) {
            return;
        }
        boolean needResume = pendingResume;
        VideoWidget playerView = videoView;
        if (needResume && playerView != null) {
            playerView.reload();
            pendingResume = false;
        }
    }

    /**
     * Template event entry point. Null events return false; while processing is gated off, events
     * are consumed with no effect. Otherwise the action name picks a landing, click report, popup,
     * start/pause, mute, app-info dialog or close branch.
     */
    @Override
    public boolean process(EventData data) {
        if (data == null || data.mVB == null || data.mContainer == null) {
            return false;
        }

        if (!processEnabled) {
            return true;
        }

        String actionType = data.mVB.getAction();
        int x = data.rawX;
        int y = data.rawY;
        int viewX = data.x;
        int viewY = data.y;
        String debugMessage = StringDecoder.decode(new byte[]{}, 65) + actionType
                + ByteStringDecoder.decode(new byte[]{}, 208) + data.mView.getVisibility()
                + StringDecoder.decode(new byte[]{}, 57) + data.mVB.decideFinalVisibility();
        LogUtil.d(ByteStringDecoder.decode(new byte[]{}, 64), debugMessage);
        // 跳转落地页
        if (ByteStringDecoder.decode(new byte[]{}, 112).equals(actionType)) {
            // Reads the auto-deeplink flag and an optional value from the widget's JSON action
            // parameter. A parse failure is logged and leaves the value empty, so the landing
            // still proceeds.
            boolean isDeeplink = data.mVB.isAutoDL();
            String extraParam = "";
            if (!TextUtils.isEmpty(data.mVB.getActionParam())) {
                String actionParameter = data.mVB.getActionParam();
                if (!com.vivo.advv.TextUtils.isEmpty(actionParameter)) {
                    try {
                        JSONObject clickParam = new JSONObject(actionParameter);
                            extraParam = JsonParserUtil.getString(ByteStringDecoder.decode(
                                    new byte[]{54, 89, 88, 115, 106, 43, 83, 108, 49, 55, 76, 84, 10}, 138),
                                    clickParam);
                    } catch (Exception e) {
                        LogUtil.e(StringDecoder.decode(new byte[]{}, 27), "" + e.getMessage());
                    }
                }
            }

            openLandingWithModel(isDeeplink, null, x, y, viewX, viewY, extraParam, reportId, downloadCallback);
        } else if (!com.vivo.advv.TextUtils.isEmpty(actionType)) {
        // 上报点击
            boolean isDeepLink = data.mVB.isAutoDL();
            String extraParam = "";
            if (!TextUtils.isEmpty(data.mVB.getActionParam())) {
                String actionParameter = data.mVB.getActionParam();
                try  {
                    JSONObject clickParam = new JSONObject(actionParameter);
                        extraParam = JsonParserUtil.getString(StringDecoder.decode(
                                new byte[]{-24, -124, -19, -114, -27, -92, -42, -77, -46}, 139), clickParam);
                } catch (Exception e) {
                    LogUtil.e(StringDecoder.decode(new byte[]{}, 57),
                            ByteStringDecoder.decode(new byte[]{}, 145) + e.getMessage());
                }
            }

            // For any other non-empty action, a click is reported here before the action-specific
            // branches below also run; a mute toggle or a close action therefore also produces
            // this click report.
            AdReporter.reportClick(adModel, extraParam, x, y, viewX, viewY, downloadId,
                    sourceAppend, adToken, com.vivo.mobilead.config.sdk.SdkInfo.sdkVersion + "",
                    1, "", isDeepLink, -1, reportId);
        }

        // Opens the image popup only while the banner image is visible; otherwise the event is
        // consumed without effect.
        if (ByteStringDecoder.decode(new byte[]{}, 96).equals(actionType)) {
            if (bannerImage == null || bannerImage.getVisibility() != VISIBILITY_VISIBLE) {
                return true;
            }
            // The JSON position code maps 2 to bottom, 3 to top and anything else to center. The
            // ratio starts at 0 and is reset to 0 on any parse failure. Example: code 3 with ratio
            // 0.6 shows the popup at Gravity.TOP with 0.6.
            float ratio = 0.0F;
            int view_position = Gravity.CENTER;
                String actionparam =  data.mVB.getActionParam();
                 if (!TextUtils.isEmpty(actionparam)) {
                     try {
                         JSONObject body = new JSONObject(actionparam);
                         int num = JsonParserUtil.getInt(ByteStringDecoder.decode(
                                 new byte[]{87, 106, 78, 83, 80, 108, 69, 50, 101, 104, 86, 50, 70, 50, 77, 75,
                                         90, 81, 115, 61, 10}, 62), body);
                            switch(num){
                                case 2:
                                    view_position = Gravity.BOTTOM;
                                    break;
                                case 3:
                                    view_position = Gravity.TOP;
                                    break;
                                default:
                                    view_position = Gravity.CENTER;
                                    break;
                            }

                            ratio = JsonParserUtil.getFloat(ByteStringDecoder.decode(new byte[]{}, 36), body);
                     } catch (Exception e) {
                         LogUtil.e(ByteStringDecoder.decode(new byte[]{}, 141),
                                 StringDecoder.decode(new byte[]{}, 108) + e.getMessage());
                         ratio = 0.0F;
                     }
                 }
            // Passing showListener and dismissListener makes the popup pause the ad while it is up
            // and resume it on dismiss, the same as the confirm dialog.
            new com.vivo.ad.popup.image.ImagePopupDialog(hostContext).setAdItem(adModel)
                    .setSourceAppend(sourceAppend).setOnShowListener(showListener)
                    .setOnDismissListener(dismissListener).show(view_position, ratio);
            return true;
        }

        // The start and pause branches look up the video widget by name in the event's own
        // container; nothing happens if that name resolves to something other than a VideoWidget.
        if (StringDecoder.decode(new byte[]{}, 21).equals(actionType)) {
            ViewBase rootView = data.mContainer.getVirtualView();
            if (rootView != null) {
                ViewBase vb = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 233));
                if (vb instanceof VideoWidget) {
                    VideoWidget videoWidget = (VideoWidget) vb;
                    videoWidget.start();
                }
            }
        } else if (ByteStringDecoder.decode(new byte[]{}, 109).equals(actionType)) {
            ViewBase rootView = data.mContainer.getVirtualView();
            if (rootView != null) {
                ViewBase videoBase = rootView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 30));
                if (videoBase instanceof VideoWidget) {
                    VideoWidget videoWidget = (VideoWidget) videoBase;
                    videoWidget.pause();
                }
            }
        }

        // Mute toggle: flips the shared muted flag, applies it to the video and switches the
        // toggle icon to match. The new state also applies to later binds, since bindVideoView and
        // bindActionButton read muted.
        if (StringDecoder.decode(new byte[]{}, 201).equals(actionType)) {
            if (!eventsEnabled) {
                return true;
            }
            ViewBase rootView = data.mContainer.getVirtualView();
            if (rootView != null) {
                ViewBase vb = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 195));
                if (vb instanceof VideoWidget) {
                    VideoWidget videoWidget = (VideoWidget) vb;
                    muted = !muted;
                    videoWidget.setMute(muted);

                    ViewBase vbFlip = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 27));
                    if (vbFlip instanceof ToggleImageWidget) {
                        ToggleImageWidget flipWidget = (ToggleImageWidget) vbFlip;
                        if (muted) {
                            flipWidget.showMuted();
                        } else {
                            flipWidget.showUnmuted();
                        }
                    }
                }
            }
        } else if (ByteStringDecoder.decode(new byte[]{}, 168).equals(actionType)) {
            // Both app-info actions report the info click and open the detail dialog; they differ
            // only in the flag passed to showDialog.
            AdReporter.reportAppInfoClick(adModel, sourceAppend);
            showAdDialog(true);
        } else if (ByteStringDecoder.decode(new byte[]{}, 110).equals(actionType)) {
            AdReporter.reportAppInfoClick(adModel, sourceAppend);
            showAdDialog(false);
        } else if (StringDecoder.decode(new byte[]{}, 247).equals(actionType)) {
            // One close action goes through handleClose, which may ask for confirmation; the other
            // goes through onCloseClicked, which may return from a click-opened end card to the
            // video.
            LogUtil.w(ByteStringDecoder.decode(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 187));
            requestClose();
        } else if (ByteStringDecoder.decode(new byte[]{}, 55).equals(actionType)) {
            LogUtil.w(ByteStringDecoder.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 156));
            onCloseClicked();
        }
        // Handled and unrecognised actions alike return true, so the event counts as consumed.
        return true;
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        rewardListener = listener;
    }

    /**
     * Creates the loading hint, the default confirm dialog and the end-card panel up front, so the
     * methods that use them work before setAdData; bottomPanel is never reassigned afterwards.
     */
    public RewardVideoView(Context context, VafViewModel vafModel, int templateType) {
        super(context);
        this.hostContext = context;
        this.vafModel = vafModel;
        this.templateType = templateType;
        this.portrait = (templateType == 45);
        loadingView = new HintView(context);
        dialogHolder = new ConfirmDialog(context);
        bottomPanel = new EndCardPanel(context);
    }

    /**
     * Reward-granted state of the bottom bar: countdown and divider gone, tip text shown. Each
     * change is skipped if the view already has that visibility.
     */
    public void hideCountdown() {
        if (countdownText != null && countdownText.getVisibility() != VISIBILITY_GONE) {
            countdownText.setVisibility(VISIBILITY_GONE);
        }
        if (dividerLine != null && dividerLine.getVisibility() != VISIBILITY_GONE) {
            dividerLine.setVisibility(VISIBILITY_GONE);
        }
        if (tipText != null && tipText.getVisibility() != VISIBILITY_VISIBLE) {
            tipText.setVisibility(VISIBILITY_VISIBLE);
        }
    }

    /**
     * Reward-pending state once playback passes the threshold: countdown, divider and tip text all
     * visible.
     */
    public void showBottomBar() {
        if (countdownText != null && countdownText.getVisibility() != VISIBILITY_VISIBLE) {
            countdownText.setVisibility(VISIBILITY_VISIBLE);
        }
        if (dividerLine != null && dividerLine.getVisibility() != VISIBILITY_VISIBLE) {
            dividerLine.setVisibility(VISIBILITY_VISIBLE);
        }
        if (tipText != null && tipText.getVisibility() != VISIBILITY_VISIBLE) {
            tipText.setVisibility(VISIBILITY_VISIBLE);
        }
    }

    public void showLoadingHint() {
        if (loadingView == null) {
            return;
        }
        loadingView.show(StringDecoder.decode(new byte[]{}, 113));
    }

    /**
     * Installs fresh listeners on every call before showing, so the dialog always acts on the
     * current adModel and pauses/resumes the ad through showListener and dismissListener.
     */
    public void showDialogView() {
        dialogHolder.setOnActionListener(new ConfirmDialogListener() {
            @Override
            public void onAction(int clickType, ClickInfo adClickInfo) {
                AdItem adItem = adModel;
                // 501 and 504 close the page, 502 resumes, 503 is the button click and 505 the
                // video-area click. Both click types open the landing with the interceptor and
                // grant the reward if it is still pending.
                switch (clickType) {
                    case 501:
                        closeAfterDelay();
                        break;
                    case 502:
                        resumeAd();
                        break;
                    case 503:
                        if (adItem != null && adClickInfo != null) {
                            handleAdClick(adClickInfo.getX(), adClickInfo.getY(), clickType, adModel);
                        }
                        break;
                    case 504:
                        if (adItem != null) {
                            closeAfterDelay();
                        }
                        break;
                    case 505:
                        if (adItem != null) {
                            onEndCardClick(adClickInfo.getX(), adClickInfo.getY(), clickType, adItem);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        dialogHolder.setOnDismissListener(dismissListener);
        dialogHolder.setOnShowListener(showListener);
        dialogHolder.show();
    }

    public void requestClose() {
        handleClose();
    }

    // 关闭页面
    public void onCloseClicked() {
        // A video ad whose end card was opened by a click (endCardMode false) goes back to the
        // video: overlay and player resume, the page returns and the panel hides. After the end of
        // playback, or for other ads, the page is finished as a user close.
        try  {
            if (!endCardMode && isVideoAdFlag) {
                if (overlayView != null) {
                    overlayView.resume();
                }
                if (videoView != null) {
                    videoView.resume();
                }
                showPageView();
                bottomPanel.hide();
            } else {
                if (overlayView != null) {
                    overlayView.stop();
                }
                closeActivity(true);
                AdReporter.reportCloseClick(adModel, sourceAppend);
            }
        } catch (Exception e) {
            LogUtil.e(StringDecoder.decode(new byte[]{}, 75),
                    ByteStringDecoder.decode(new byte[]{}, 119) + e.getMessage());
        }
    }

    public void showPageView() {
        if (pageView != null) {
            pageView.setVisibility(VISIBILITY_VISIBLE);
        }
    }

    public void hidePageView() {
        if (pageView != null) {
            pageView.setVisibility(VISIBILITY_GONE);
        }
    }

    /**
     * Common teardown before ending or closing: re-enables events, dismisses the hint, stops the
     * player and shuts down the exposure timer. Shutdown errors are ignored so teardown continues.
     */
    public void releaseResources() {
        eventsEnabled = true;
        hideLoadingView();
        if (videoView != null) {
            videoView.stop();
        }

        try {
            if (timerExecutor != null) {
                timerExecutor.shutdown();
            }
        } catch (Exception e) {
        }
    }

    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }

    /**
     * Stops and hides the player, then drops the reference; from then on position reads fall back
     * to the currentPosition and duration fields.
     */
    public void releaseVideoView() {
        if (videoView != null) {
            videoView.stop();
            videoView.setVisibility(VISIBILITY_GONE);
            videoView = null;
        }
    }

    /**
     * Reports the overlay's recorded start and end coordinates, where absent overlays report 0,
     * then tears down playback and lets the panel finish its interaction state.
     */
    @Override
    public void onInteractionFinished() {
        double startX = 0d;
        double startY = 0d;
        double endX = 0d;
        if (overlayView != null) {
            startX = overlayView.getStartX();
            startY = overlayView.getStartY();
            endX = overlayView.getEndX();
        }
        AdReporter.reportInteraction(adModel, sourceAppend, startX, startY, endX);
        releaseResources();
        bottomPanel.finishInteraction();
    }

    @Override
    public void onHintRequested() {
        showStatusHint();
    }

    @Override
    public void onReady() {

    }

    /**
     * Pauses both the player and the end-card panel, so a dialog pauses whichever is active.
     */
    @Override
    public void pauseAd() {
        if (videoView != null) {
            videoView.pause();
        }
        bottomPanel.pause();
    }

    /**
     * Resume path used after dialogs. It does nothing while a dialog is up or after an error. An
     * owed reload restarts the player at the position saved on error; then the active panel
     * resumes instead of the player.
     */
    @Override
    public void resumeAd() {
        if (dialogShowing || suspended) {
            return;
        }

        VideoWidget playerView = videoView;
        if (pendingResume && playerView != null) {
            pendingResume = false;
            playerView.stop();
            playerView.seekTo(pausedPosition);
        }

        // When the end-card panel is active, only the panel resumes and the video stays paused.
        if (bottomPanel.isActive()) {
            bottomPanel.resume();
            return;
        }
        if (playerView != null) {
            playerView.resume();
        }
    }

    /**
     * Shows one of two hint texts depending on whether the end card is visible; it is skipped once
     * the ad has ended or the view has no context.
     */
    public void showStatusHint() {
        if (closing || getContext() == null) {
            return;
        }

        String hintText = ByteStringDecoder.decode(new byte[]{}, 61);
        if (isEndCardVisible()) {
            hintText = ByteStringDecoder.decode(new byte[]{}, 152);
        }
        showHint(hintText);
    }

    public void showHint(String hintText) {
        if (loadingView != null) {
            loadingView.show(hintText);
        }
    }

    /**
     * Forwards width, height, downPosX and downPoy as the four report coordinates of the landing,
     * with the gesture's value as the extra parameter.
     */
    @Override
    public void onGestureClick(ViewBase view, boolean isDeeplink, String value, int clickPosX, double clickPosY,
                  int width, int height, int downPosX, int downPoy) {
        openLandingWithModel(isDeeplink, null, width, height, downPosX, downPoy, value, reportId,
                downloadCallback);
    }

    /**
     * View clicks carry no touch position, so fixed coordinate values are reported together with
     * the viewport size and the widget's action parameter.
     */
    @Override
    public void onViewClick(ViewBase view, ViewportSize size, boolean isDeeplink) {
        openLandingWithModel(isDeeplink, size, -999, -999, -99, -999,
                com.vivo.mobilead.unified.base.view.util.VafUtils.getActionParamValue(view), reportId,
                downloadCallback);
    }

    @Override
    public void onClick(ViewBase view, boolean isDeeplink, String extrasValue, int downPosX,
                  int downPosY, int upPosX, int upPosY) {
        openLandingWithModel(isDeeplink, null, downPosX, downPosY, upPosX, upPosY, extrasValue,
                reportId, downloadCallback);
    }

    /**
     * Opens the app detail page. On completion no report is requested; otherwise a report is
     * requested only after an error or a completion report. One of two reason strings is chosen by
     * completion-without-error, and the current play position is passed along.
     */
    private void showEndPage(boolean isPlayComplete){
        boolean needReport = true;
        if (isPlayComplete) {
            needReport = false;
        } else {
            needReport = suspended || completeReportedFlag;
        }
        String reason = StringDecoder.decode(new byte[]{}, 89);
        if (completeReportedFlag && !suspended) {
            reason = StringDecoder.decode(new byte[]{}, 250);
        }
        int playPosition = videoView == null ? (int) currentPosition : videoView.getCurrentPosition();
        AppInstallUtil.openDetail(hostContext, adModel, false, false, backUrlInfo, sourceAppend, -1, 1, adIndex,
                needReport, reason, playPosition, isPlayComplete);
    }
    /**
     * Creates a new detail dialog each time and hooks dialogListener so that the ad pauses while
     * the dialog is shown and resumes when it is dismissed.
     */
    private void showAdDialog(boolean isYes) {
        if (adModel == null) {
            return;
        }

        adDialog = new AdDetailDialog(getContext(), adModel, sourceAppend);
        if (dialogListener != null) {
            adDialog.setDialogListener(dialogListener);
        }
        if (adDialog != null && !adDialog.isShowing()) {
            adDialog.showDialog(isYes);
        }
    }

    /**
     * Entry point that must run before playback. It stores the ad data, chooses the confirm dialog
     * style, gates events off until the video is prepared, applies the slot config, binds the
     * template and starts the video, then wires and loads the end-card panel.
     */
    @Override
    public void setAdData(AdItem adModel, BackUrlInfo backUrlInfo, String sourceAppend,
            int adIndex, int adStyle) {
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.sourceAppend = sourceAppend;
        this.adToken = adModel.getBidToken();
        this.adIndex = adIndex;
        this.isVideoAdFlag = DownloadButtonUtil.isVideoAd(adModel);
        if (adModel != null) {
            if (adModel.getReportConfig() != null && hostContext != null) {
                // Click style 1 with any dialog style other than 1 selects StyledConfirmDialog;
                // any other combination keeps the plain ConfirmDialog. Without a report config the
                // constructor's dialog stays.
                if (adModel.getReportConfig().getClickStyle() == 1 && adModel.getReportConfig().getDialogStyle() != 1) {
                    dialogHolder = new StyledConfirmDialog(hostContext);
                } else {
                    dialogHolder = new ConfirmDialog(hostContext);
                }
            }

            if (dialogHolder != null) {
                dialogHolder.setData(adModel);
            }
        }

        // Events stay ignored until onVideoPrepared, or an error, re-enables them, so template
        // taps during loading do nothing.
        disableProcessing();

        // Slot config values replace the field defaults, for example threshold 90 instead of 80
        // and reward time 15 instead of 30; the close delay is read but not stored.
        AdSlotConfig adSlotConfig = adModel.getReportConfig();
        if (adSlotConfig != null) {
            this.progressPercent = adSlotConfig.getThreshold();
            this.reportInterval = adSlotConfig.getCheckInterval();
            adSlotConfig.getCloseDelay();
            this.rewardSeconds = adSlotConfig.getRewardTime();
            this.endCardDelay = adSlotConfig.getEndCardDelay();
        }

        // The panel gets its data before bindVideoView, because binding calls bottomPanel.bind,
        // initViews and setupViews on it.
        this.bottomPanel.setAdData(adModel, sourceAppend, backUrlInfo, adIndex, adStyle);
        bindVideoView(adModel, null, hostContext);

        bottomPanel.setVideoAd(isVideoAdFlag);
        bottomPanel.setPortrait(portrait);
        // Web end-card callback. In portrait, a load result clears interacted and a click reports
        // a video click and notifies onAdClick. In landscape, a load result marks the card loaded
        // and reports one load event per callback.
        bottomPanel.setWebCallback(new WebCallback(){
            private boolean reported = false;
            @Override
            public void onLoadResult(String url) {
                if (portrait) {
                    interacted = false;
                } else {
                    endCardLoaded = true;
                    if (!reported) {
                        AdReporter.reportEvent(RewardVideoView.this.adModel,
                                StringDecoder.decode(new byte[]{}, 220), sourceAppend, "");
                        reported = true;
                    }
                }
            }

            @Override
            public void onLoadStart() {
                interacted = true;
                endCardPending = true;
            }

            @Override
            public void onClick(int count, boolean needDeepLink) {
                if (portrait) {
                    reportVideoEvent(-999, -999,
                            -999, -999, 0.0, 0.0, 6, 1, false, "",
                            needDeepLink, -1);
                    if (rewardListener != null) {
                        rewardListener.onAdClick();
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
        bottomPanel.load();
    }

    /**
     * Button click from the confirm dialog. Type 503 takes the full landing path with the
     * interceptor and grants a pending reward; other types take the simple path. The listener
     * hears onAdClick in both cases.
     */
    public void handleAdClick(int clickPosX, int clickPosY, int clickType, AdItem adItem) {
        boolean deeplink = AppUtil.isAutoDownloadOnButton(adItem);
        if (clickType == 503) {
            openLanding(deeplink, 4, 1, clickPosX, clickPosY, downloadCallback, clickType);
            incrementRewardIfNeeded();
        } else {
            // Passes deeplink type 2, which openLandingSimple turns into deeplinkEnable true.
            openLandingSimple(deeplink, 4, 2, clickPosX, clickPosY);
        }
        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
    }

    /**
     * Video-area counterpart of handleAdClick, keyed on click type 505 and using the on-video
     * auto-download setting instead of the on-button one.
     */
    public void onEndCardClick(int clickPosX, int clickPosY, int clickType, AdItem adItem) {
        boolean deeplink = AppUtil.isAutoDownloadOnVideo(adItem);
        if (clickType == 505) {
            openLanding(deeplink, 4, 1, clickPosX, clickPosY, downloadCallback, clickType);
            incrementRewardIfNeeded();
        } else {
            openLandingSimple(deeplink, 4, 1, clickPosX, clickPosY);
        }
        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
    }

    /**
     * Binds the template to the ad. setAdData passes null for adParams, so from that call
     * sourceAppend keeps the value setAdData stored.
     */
    private void bindVideoView(AdItem adItem, AdParams adParams, Context context) {
        if (adParams != null) {
            sourceAppend = adParams.getSourceAppend();
        }
        if (adParams != null) {
            adParams.getVideoPolicy();
        }
        // 构建Vaf，初始化界面
        View vafView = vafModel.getView();
        // Binding needs the template view to be an IContainer with a root virtual view; otherwise
        // no widgets are bound and the view is not added.
        if (vafView instanceof IContainer) {
            ViewBase rootView = ((IContainer) vafView).getVirtualView();
            if (rootView != null) {
                pageView = rootView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 33));
                if (pageView != null) {
                    pageView.setVisibility(VISIBILITY_VISIBLE);
                }
                // Panel binding happens before the video lookup so the panel can take its own
                // widgets from the same root.
                bottomPanel.bind(this, rootView);

                ViewBase vbContent = rootView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 255));
                // First fills the video widget with path, cover, IDs and mute state; playback
                // itself starts later in bindActionButton.
                if (vbContent instanceof VideoWidget) {
                    videoView = (VideoWidget) vbContent;
                    videoView.setAutoPlay(true);
                    AdInfo dlInfo = adItem.getCardConfig();
                    if (dlInfo != null) {
                        videoView.setVideoPath(dlInfo.getVideoPath());
                    }

                    if (dlInfo != null) {
                        videoView.setCoverUrl(dlInfo.getIconUrl());
                    }
                    videoView.setMaterialId(adItem.getCreativeId());
                    videoView.setRequestId(adItem.getBidToken());
                    videoView.setCoverVisible(true);
                    videoView.setMute(muted);

                }

                // 样式类型为4时显示切换图标
                int flipType = com.vivo.mobilead.util.AdStyleUtil.getStyleType(adItem);
                boolean flipEnable = (flipType == 4);
                ViewBase vbFlip = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 64));
                if (vbFlip instanceof ToggleImageWidget) {
                    flipView = (ToggleImageWidget) vbFlip;
                    if (!flipEnable) {
                        vbFlip.setVisibility(VISIBILITY_GONE);
                    } else {
                        String frontUrl = flipView.getFirstImage();
                        String backUrl = flipView.getSecondImage();
                        // If either toggle image name is missing, both are replaced by the
                        // built-in asset names; the bitmaps are set only when both load.
                        if (com.vivo.advv.TextUtils.isEmpty(frontUrl)
                                || com.vivo.advv.TextUtils.isEmpty(backUrl)) {
                            frontUrl =
                                    StringDecoder.decode(new byte[]{}, 191);
                            backUrl =
                                    StringDecoder.decode(new byte[]{}, 210);
                        }
                        Bitmap front =
                                AssetUtils.loadBitmap(context, frontUrl);
                        Bitmap back =
                                AssetUtils.loadBitmap(context, backUrl);
                        if (front != null && back != null) {
                            flipView.setBitmaps(new Bitmap[]{front, back});
                        }

                        if (muted) {
                            flipView.showMuted();
                        } else {
                            flipView.showUnmuted();
                        }
                    }
                }

                // Widget binding runs in a fixed order: page texts, countdown views, app info,
                // ratings, then the panel's initViews, the end card and the panel's setupViews.
                // The panel setup steps sit around the end-card bind, so this order should be
                // kept.
                bindViews(rootView, adItem, context);
                bindCountdownViews(rootView);
                bindInfoTexts(rootView, adItem);
                bindRatingViews(rootView, adItem, context);
                bottomPanel.initViews(context);

                ViewBase vbCard = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 44));
                if (vbCard instanceof EndCardWidget) {
                    cardView = (EndCardWidget) vbCard;
                    cardView.bind(adItem);
                }
                bottomPanel.setupViews();

                // The overlay supplies reportId for later click reports and gets this object as
                // its action callback; the click bar widget is bound alongside it.
                ViewBase vbOvl = rootView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 214));
                if (vbOvl instanceof OverlayWidget) {
                    overlayView = (OverlayWidget) vbOvl;
                    reportId = overlayView.getReportId();

                    overlayView.setActionCallback(this);
                    ViewBase vbClickBar = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 211));
                    overlayView.bind(adModel, vbClickBar);
                }
            }

            // The event processor is registered, and the view added and started, only when a
            // VafContext exists, so template events are never routed to a view that was not added.
            if (vafModel != null) {
                VafContext vafContext = vafModel.getVafContext();
                if (vafContext != null) {
                    vafContext.getEventManager().register(0, this);
                    addView(vafView);

                    bindActionButton(adItem);
                }
            }
        }
    }

    /**
     * Starts playback once a card config with a non-empty video URL and a video widget exist. This
     * is where awsCallback is attached, which then drives the countdown, the reward, stall checks
     * and the end of the ad.
     */
    private void bindActionButton(AdItem adModel) {
        AdInfo dlInfo = adModel.getCardConfig();
        if (dlInfo == null) {
            return;
        }
        String url = dlInfo.getVideoUrl();
        VideoWidget playerView = videoView;
        if (TextUtils.isEmpty(url) || playerView == null) {
            return;
        }
        playerView.setVideoPath(dlInfo.getVideoPath());
        playerView.setCoverUrl(dlInfo.getIconUrl());
        playerView.setMaterialId(adModel.getCreativeId());
        playerView.setRequestId(adModel.getBidToken());
        playerView.setMute(muted);
        playerView.setPlayCallback(awsCallback);
        playerView.reload();
        playerView.start();
    }

    /**
     * Binds the title, cover and banner widgets from the page container and builds the text shown
     * both there and on the end-card panel.
     */
    private void bindViews(ViewBase rootView, AdItem adItem, Context context) {
        ViewBase vbPage = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 25));
        if (vbPage != null) {
            ViewBase vbTitle = vbPage.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 144));
            if (vbTitle instanceof NativeText) {
                titleText = (NativeText) vbTitle;
            }

            ViewBase vbCover = vbPage.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 72));
            if (vbCover instanceof NativeImage) {
                coverImage = (NativeImage) vbCover;
            }
        }

        String title = adItem.getAppName();
        String desc = adItem.getDesc();
        if (desc == null) {
            desc = "";
        }
        Bitmap bitmap =
                FileCache.getInstance().loadBitmap(adItem.getIconUrl());
        // Without an icon bitmap the app name is prefixed to the description, cut to 4 characters
        // if it contains Chinese or else to 8. Example: a 10-letter Latin name keeps its first 8
        // letters, followed by the description.
        if (bitmap == null && !TextUtils.isEmpty(title)) {
            if (DeviceUtils.containsChinese(title)) {
                if (title.length() > 4) {
                    title = title.substring(0, 4);
                }
            } else if (title.length() > 8) {
                title = title.substring(0, 8);
            }

            desc = title + desc;
        }

        setCoverImage(desc, bitmap);

        // A banner with no image source of its own falls back to a built-in asset drawable.
        ViewBase bannerView = null;
        if (vbPage != null) {
            bannerView = vbPage.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 143));
        }

        if (bannerView instanceof NativeImage) {
            bannerImage = (NativeImage) bannerView;
            String bitmapToLoad = bannerImage.getSrc();
            if (com.vivo.advv.TextUtils.isEmpty(bitmapToLoad)) {
                bannerImage
                        .setImageDrawable(AssetUtils.loadDrawable(context,
                                ByteStringDecoder.decode(new byte[]{}, 110)), true);
            }
        }

        bottomPanel.setTitle(desc, bitmap);
    }

    /**
     * Shows the icon bitmap on the cover, or hides the cover when there is none; the title text is
     * set only for non-empty text.
     */
    public void setCoverImage(String coverText, Bitmap coverBitmap) {
        if (coverBitmap != null) {
            if (coverImage != null) {
                coverImage.setBitmap(coverBitmap);
            }
        } else if (coverImage != null) {
            coverImage.setVisibility(VISIBILITY_GONE);
        }

        if (titleText != null && !TextUtils.isEmpty(coverText)) {
            titleText.setText(coverText);
        }
    }

    /**
     * All three countdown widgets start hidden and only appear through the bottom-bar methods. The
     * tip text receives a default if the template left it empty.
     */
    private void bindCountdownViews(ViewBase rootView) {
        ViewBase vbTip = rootView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 53));
        if (vbTip instanceof NativeText) {
            vbTip.setVisibility(VISIBILITY_GONE);
            tipText = (NativeText) vbTip;
            String value = tipText.getText();
            if (com.vivo.advv.TextUtils.isEmpty(value)) {
                tipText.setText(ByteStringDecoder.decode(new byte[]{}, 47));
            }
        }

        ViewBase vbLine = rootView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 76));
        if (vbLine instanceof NativeLine) {
            vbLine.setVisibility(VISIBILITY_GONE);
            dividerLine = (NativeLine) vbLine;
        }

        ViewBase vbText = rootView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 78));
        if (vbText instanceof NativeText) {
            vbText.setVisibility(VISIBILITY_GONE);
            countdownText = (NativeText) vbText;
        }
    }

    /**
     * If the ad has no app info, all six info widgets are hidden. Otherwise each one is filled
     * only when the template left it empty, so template-supplied text wins.
     */
    private void bindInfoTexts(ViewBase rootView, AdItem adItem) {
        ViewBase vbApkMd5 = rootView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 209));
        ViewBase vbApkAuth = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 40));
        ViewBase vbApkSize = rootView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 15));
        ViewBase vbApkVer = rootView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 190));
        ViewBase vbApkPriv = rootView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 31));
        ViewBase vbApkNum = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 132));

        if (!com.vivo.mobilead.util.AppInfoUtil.hasAppInfo(adItem)) {
            if (vbApkMd5 != null) {
                vbApkMd5.setVisibility(VISIBILITY_GONE);
            }
            if (vbApkAuth != null) {
                vbApkAuth.setVisibility(VISIBILITY_GONE);
            }
            if (vbApkSize != null) {
                vbApkSize.setVisibility(VISIBILITY_GONE);
            }
            if (vbApkVer != null) {
                vbApkVer.setVisibility(VISIBILITY_GONE);
            }
            if (vbApkPriv != null) {
                vbApkPriv.setVisibility(VISIBILITY_GONE);
            }
            if (vbApkNum != null) {
                vbApkNum.setVisibility(VISIBILITY_GONE);
            }
            return;
        }

        AppDetailInfo detailInfo = adItem.getBannerConfig();
        if (vbApkMd5 instanceof NativeText) {
            NativeText md5View = (NativeText) vbApkMd5;
            String detailText = md5View.getText();
            if (com.vivo.advv.TextUtils.isEmpty(detailText)) {
                md5View.setText(detailInfo.getName());
            }
        }

        if (vbApkAuth instanceof NativeText) {
            NativeText authView = (NativeText) vbApkAuth;
            String detailText = authView.getText();
            if (com.vivo.advv.TextUtils.isEmpty(detailText)) {
                authView.setText(StringDecoder.decode(new byte[]{}, 150) + detailInfo.getSource());
            }
        }

        if (vbApkSize instanceof NativeText) {
            NativeText sizeView = (NativeText) vbApkSize;
            String detailText = sizeView.getText();
            if (com.vivo.advv.TextUtils.isEmpty(detailText)) {
                // Size is shown in kilobyte units by integer division, for example 2,097,152
                // becomes 2048 followed by the unit suffix.
                sizeView.setText((detailInfo.getSize() / 1024L) + ByteStringDecoder.decode(new byte[]{}, 94));
            }
        }

        if (vbApkVer instanceof NativeText) {
            NativeText verView = (NativeText) vbApkVer;
            String detailText = verView.getText();
            if (com.vivo.advv.TextUtils.isEmpty(detailText)) {
                verView.setText(StringDecoder.decode(new byte[]{}, 245));
            }
        }

        if (vbApkPriv instanceof NativeText) {
            NativeText privView = (NativeText) vbApkPriv;
            String detailText = privView.getText();
            if (com.vivo.advv.TextUtils.isEmpty(detailText)) {
                privView.setText(ByteStringDecoder.decode(new byte[]{}, 192));
            }
        }

        if (vbApkNum instanceof NativeText) {
            NativeText numView = (NativeText) vbApkNum;
            String detailText = numView.getText();
            if (com.vivo.advv.TextUtils.isEmpty(detailText)) {
                numView.setText(detailInfo.getVersionName());
            }
        }
    }

    /**
     * With a banner config, the rating bar, rating text, category and icon are filled; without
     * one, all five widgets are hidden. The download-count widget is only ever hidden here.
     */
    private void bindRatingViews(ViewBase rootView, AdItem adItem, Context context) {
        AppDetailInfo detailInfo = adItem.getBannerConfig();
        ViewBase vbRate = rootView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 181));
        ViewBase vbRateTxt = rootView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 161));
        ViewBase vbDlNum = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 52));
        ViewBase vbAppType = rootView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 19));
        ViewBase vbAppIcon = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 206));

        if (detailInfo != null) {
            // The rating is clamped to 4.0 through 5.0: 3.2 shows as 4.0, 5.6 as 5.0 and 4.5 stays
            // 4.5.
            float score = 5.0f;
            if (detailInfo != null) {
                score = detailInfo.getRating();
                if (score < 4.0f) {
                    score = 4.0f;
                }
                if (score > 5.0f) {
                    score = 5.0f;
                }
            }
            if (vbRate instanceof RatingBarWidget) {
                RatingBarWidget rateBar = (RatingBarWidget) vbRate;
                rateBar.setRating(score);
            }

            if (vbRateTxt instanceof NativeText) {
                NativeText rateText = (NativeText) vbRateTxt;
                String currentText = rateText.getText();
                if (com.vivo.advv.TextUtils.isEmpty(currentText)) {
                    rateText.setText(score + "");
                }
            }

            if (vbAppType instanceof NativeText) {
                NativeText typeView = (NativeText) vbAppType;
                String currentText = typeView.getText();
                if (com.vivo.advv.TextUtils.isEmpty(currentText)) {
                    String type = detailInfo.getCategory();
                    if (!com.vivo.advv.TextUtils.isEmpty(type)) {
                        typeView.setText(type + StringDecoder.decode(new byte[]{}, 4));
                    }
                }
            }

            if (vbAppIcon instanceof NativeImage) {
                NativeImage iconView = (NativeImage) vbAppIcon;
                String currentImg = iconView.getSrc();
                if (com.vivo.advv.TextUtils.isEmpty(currentImg)) {
                    iconView
                            .setImageDrawable(AssetUtils.loadDrawable(context,
                                    StringDecoder.decode(new byte[]{}, 42)), true);
                }
            }
        } else {
            if (vbRate != null) {
                vbRate.setVisibility(VISIBILITY_GONE);
            }
            if (vbRateTxt != null) {
                vbRateTxt.setVisibility(VISIBILITY_GONE);
            }
            if (vbDlNum != null) {
                vbDlNum.setVisibility(VISIBILITY_GONE);
            }
            if (vbAppType != null) {
                vbAppType.setVisibility(VISIBILITY_GONE);
            }
            if (vbAppIcon != null) {
                vbAppIcon.setVisibility(VISIBILITY_GONE);
            }
        }
    }

    /**
     * Notifies onAdClose, reports the close with the current play position, tears down and
     * finishes the hosting Activity. Without a player the position reported is 0.
     */
    private void closeActivity(boolean isUserClick) {
        int progress = 0;
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }

        VideoWidget playerView = videoView;
        if (playerView != null) {
            progress = playerView.getCurrentPosition();
        }

        if (!isUserClick) {
            AdReporter.reportClose(adModel,
                    sourceAppend, adToken, 1, progress, 7);
        } else {
        // A user close reports one of two reasons: the second applies when completion was reported
        // and no error occurred.
        String closeType = ByteStringDecoder.decode(new byte[]{}, 117);
        if (completeReportedFlag && !suspended) {
            closeType = ByteStringDecoder.decode(new byte[]{}, 109);
        }
            AdReporter.reportCloseWithReason(adModel,
                    sourceAppend, adToken, -1, progress, 16, closeType, -1);
        }

        // Teardown runs before finish so the player and timer stop even if the context is not an
        // Activity.
        releaseResources();

        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Click path without an interceptor. It does nothing if the host Activity is finishing.
     * Deeplink type 2 enables deeplink, and the last touch coordinates are reported with a fixed
     * click area code.
     */
    private void openLandingSimple(boolean isH5, int downloadMode, int deeplinkType,
            int customType, int adType) {
        Context context = getContext();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }

        boolean deeplinkEnable = deeplinkType == 2;
        DownloadUtil.handleSimpleClick(context, adModel, isH5, deeplinkEnable,
                downloadMode, deeplinkType, sourceAppend, adToken, backUrlInfo, 1, adIndex);
        reportVideoEvent(lastRawX, lastRawY, customType, adType, 0.0, 0.0,
                downloadMode, deeplinkType, false,
                StringDecoder.decode(new byte[]{}, 45), isH5, -2);
    }

    /**
     * Delegates to openLandingWithPos with zero click ratios and no video-button click.
     */
    private void openLanding(boolean isH5, int downloadMode, int deeplinkType, int customType,
            int adType, DownloadUtil.ClickInterceptor listener, int clickType) {
        openLandingWithPos(isH5, downloadMode, deeplinkType, customType, adType,
                0.0, 0.0, false, clickType, listener);
    }

    /**
     * Same guard and deeplink rule as the simple path, but it passes the interceptor to
     * DownloadUtil and reports the given click type as the click area.
     */
    private void openLandingWithPos(boolean isH5, int downloadMode, int deeplinkType, int customType,
                                    int adType, double clickRatioX, double clickRatioY, boolean isVideoClick,
                                    int clickType, DownloadUtil.ClickInterceptor listener) {
        Context context = getContext();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }

        boolean deeplinkEnable = deeplinkType == 2;
        DownloadUtil.handleClick(context, adModel, isH5, deeplinkEnable,
                downloadMode, deeplinkType, sourceAppend, adToken, backUrlInfo, 1, adIndex, listener);
        reportVideoEvent(lastRawX, lastRawY, customType, adType, clickRatioX,
                clickRatioY, downloadMode, deeplinkType,
                isVideoClick, "", isH5, clickType);
    }

    /**
     * Template click path. onAdClick fires before the Activity check, so the listener is told of
     * the click even when the page is finishing. The returned download id is stored for the click
     * reports.
     */
    private void openLandingWithModel(boolean isH5, ViewportSize size, int reportDownX,
            int reportDownY, int reportUpX, int reportUpY, String extra, String reportID,
            DownloadUtil.ClickInterceptor listener) {
        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
        Context context = getContext();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }

        downloadId = DownloadUtil.handleClick(context, adModel, isH5,
                false, -1, -1, sourceAppend, adToken, backUrlInfo, 1, adIndex, listener);
        reportClickEvent(size, reportDownX, reportDownY, reportUpX, reportUpY, extra,
                "", isH5, -1, reportID);

    }

    /**
     * Lets a click switch the screen itself instead of landing. It returns true after opening the
     * end card for video ads, or the detail page for ads that have one; deeplink clicks qualify
     * only in download mode 1, for the detail page only when the app is not installed.
     */
    private DownloadUtil.ClickInterceptor downloadCallback = new DownloadUtil.ClickInterceptor() {
        @Override
        public boolean intercept(AdItem adItem, boolean isDeeplink) {
            if (!isDeeplink) {
                if (isVideoAdFlag) {
                    setEndCardMode(false);
                    return true;
                } else if (adItem.hasDetailPage()) {
                    actionTaken = true;
                    showEndPage(false);
                    return true;
                }
            }

            AppDetailInfo detailInfo = adItem.getBannerConfig();
            if (isDeeplink && isVideoAdFlag && detailInfo != null
                    && detailInfo.getDownloadMode() == 1) {
                setEndCardMode(false);
                return true;
            }

            if (isDeeplink && detailInfo != null
                    && detailInfo.getDownloadMode() == 1
                    && adItem.hasDetailPage()
                    && !AppInstallUtil.isAppInstalled(hostContext, detailInfo.getPackageName())) {
                actionTaken = true;
                showEndPage(false);
                return true;
            }

            return false;
        }
    };

    /**
     * Sends the click show-report once per instance, unless the AdManager flag read first is true,
     * then records the flag; the full click report is sent on every call.
     */
    public void reportClickEvent(ViewportSize clicksSize, int fromX, int fromY, int toX, int toY,
            String schemaParameter, String level, boolean isH5, int idClickArea, String reportID) {
        if (!impressionRecorded) {
            boolean hideReport = AdManager.getInstance()
                    .getBoolean(ByteStringDecoder.decode(new byte[]{}, 251), false);
            if (!hideReport) {
                impressionRecorded = true;
                ShowReporter.reportClick(adModel, AdConstants.ShowEvent.CLICK, fromX, fromY, toX, toY,
                        -999, -999, -999, -999, clicksSize, sourceAppend);
                AdManager.getInstance().putBoolean(StringDecoder.decode(new byte[]{}, 28), impressionRecorded);
            }
        }

        AdReporter.reportClick(adModel, schemaParameter, fromX, fromY, toX, toY, downloadId, sourceAppend,
                adToken, com.vivo.mobilead.config.sdk.SdkInfo.sdkVersion + "", 1,
                level, isH5, idClickArea, reportID);
    }

    /**
     * Video click report: the same once-only show-report gate, with a viewport built from the skip
     * config and the given width and height, followed by a video-click report on every call.
     */
    public void reportVideoEvent(int fromX, int fromY, int toX, int toY, double w, double h,
            int nClkUrl, int id, boolean nClkOnVideoPlayButton, String appStatus,
            boolean fDeepLink, int idClickArea) {
        if (!impressionRecorded) {
            boolean hideReport = AdManager.getInstance()
                    .getBoolean(StringDecoder.decode(new byte[]{}, 125), false);
            if (!hideReport) {
                impressionRecorded = true;
                ViewportSize size = new ViewportSize(adModel.getSkipConfig());
                size.setWidth(w);
                size.setHeight(h);
                ShowReporter.reportClick(adModel, AdConstants.ShowEvent.CLICK, fromX, fromY, toX, toY,
                        -999, -999, -999, -999, size, sourceAppend);
                AdManager.getInstance().putBoolean(ByteStringDecoder.decode(new byte[]{}, 6), impressionRecorded);
            }
        }

        // For click areas 3, 4, 503 and 505 with click style 1, the first strategy's count adds a
        // parameter: 503 and 505 put 10 when the count is at least 10, 3 and 4 put the count
        // itself when positive. Example: count 12 on 503 gives 10.
        Map<String, String> params = new HashMap<>();
        if (idClickArea == 3 || idClickArea == 4 || idClickArea == 505
                || idClickArea == 503) {
            AdItem adItem = adModel;
            if (adItem != null && adItem.getReportConfig() != null
                    && adItem.getReportConfig().getClickStyle() == 1) {
                List<AdMaterial> materials = adItem.getReportConfig().getStrategies();
                if (materials != null && materials.size() > 0) {
                    AdMaterial adMaterial = materials.get(0);
                    if (adMaterial != null) {
                        int clickTopLeftX = adMaterial.getCount();
                        if (idClickArea == 505
                                || idClickArea == 503) {
                            if (clickTopLeftX >= 10) {
                                params.put(
                                        StringDecoder.decode(new byte[]{}, 194),
                                        String.valueOf(10)
                                );
                            }
                        } else {
                            if (clickTopLeftX > 0) {
                                params.put(
                                        ByteStringDecoder.decode(new byte[]{}, 132), String.valueOf(clickTopLeftX));
                            }
                        }
                    }
                }
            }
        }

        // Click areas 505 and 503 each add their own marker entry, with values 0 and 1.
        if (idClickArea == 505) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 122), String.valueOf(0));
        } else if (idClickArea == 503) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 232), String.valueOf(1));
        }

        AdReporter.reportVideoClick(adModel, -1, nClkUrl, id, fromX, fromY, toX, toY, downloadId,
                sourceAppend, adToken, com.vivo.mobilead.config.sdk.SdkInfo.sdkVersion + "", 1,
                nClkOnVideoPlayButton, appStatus, -999, fDeepLink);
    }

    /**
     * Shows the remaining seconds as remaining minus total between two text pieces. Example:
     * countdown 15 and 4 seconds played show 11. Negative inputs or a missing widget leave the
     * text unchanged.
     */
    public void updateCountdownText(long remaining, long total) {
        if (remaining < 0 || total < 0 || countdownText == null) {
            return;
        }

        if (countdownText.getVisibility() != VISIBILITY_VISIBLE) {
            countdownText.setVisibility(VISIBILITY_VISIBLE);
        }
        countdownText.setText(ByteStringDecoder.decode(new byte[]{}, 32) + (remaining - total)
                + StringDecoder.decode(new byte[]{}, 125));
    }

    /**
     * Player callback attached in bindActionButton. Its progress handler updates positions, gates
     * events near the end, checks for stalls, grants the time-based reward, updates the countdown
     * and marks the end threshold.
     */
    public VideoPlayCallback awsCallback = new VideoPlayCallback() {
        // 延时标志位，防止多次执行
        public boolean resumeFlag = false;

        // Re-enables template events; posted once, 500 ms after playback first comes within 500 ms
        // of the end.
        public Runnable resumeRunnable = new Runnable() {
            @Override
            public void run() {
                enableProcessing();
            }
        };

        @Override
        public void onProgress(long playTime, long total) {
            // 广告播放时间
            currentPosition = playTime;
            duration = total;

            // Example: total 20000 and playTime 19600 leave 400 ms, so events stop until the
            // delayed runnable re-enables them.
            if (total - playTime <= 500L) {
                disableProcessing();
                // 延时500ms后再恢复响应vaf事件
                if (!resumeFlag) {
                    resumeFlag = true;
                    postDelayed(resumeRunnable, 500L);
                }
            }
            // Every reportInterval ticks, playback that moved less than 1000 ms since the previous
            // check counts as stalled, for example 12000 then 12400: resources are released, error
            // 40221 goes to mediaListener and the ad ends. At the first check lastProgress is 0,
            // so a playTime under 1000 ms also counts.
            progressTicks++;
            if (progressTicks % reportInterval == 0) {
                if (Math.abs(lastProgress - playTime) < 1000L) {
                    releaseResources();
                    if (mediaListener != null) {
                        mediaListener
                                .onVideoError(new VivoAdError(40221, ByteStringDecoder.decode(new byte[]{}, 178)));
                    }
                    if (videoView != null) {
                        videoView.markStalled();
                    }
                    handleAdEnd(adModel);
                    return;
                }
                lastProgress = playTime;
            }
            // Whole seconds are compared, so with rewardSeconds 30 the reward is granted at
            // playTime 30000 but not at 29999.
            if (!rewarded && playTime / 1000L >= rewardSeconds) {
                rewarded = true;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
                hideCountdown();
            }
            if (!rewarded) {
                updateCountdownText(countdownSeconds, playTime / 1000L);
            }

            // With progressPercent 80 and total 20000, playTime 15500 gives 16500/20000 = 0.825 >
            // 0.8, so playEnded is set once. The bar then shows the tip alone if the reward is
            // granted, or the countdown with the tip if not.
            if (!playEnded && (float) (playTime + 1000L) / total > (float) progressPercent / 100) {
                playEnded = true;
                if (rewarded) {
                    hideCountdown();
                } else {
                    showBottomBar();
                }
            }
        }

        // Fixes the countdown length from the prepared duration, shows the full count and opens
        // the event gate closed by setAdData.
        @Override
        public void onVideoPrepared() {
            refreshCountdown();
            updateCountdownText(countdownSeconds, 0L);
            enableProcessing();
        }

        // Notifies the listeners and reports the start on every start, including restarts, but
        // sends the video-start show-report once. A reward time of 0 grants the reward here. Each
        // start begins a new exposure poll.
        @Override
        public void onVideoStart() {
            VideoWidget playerView = videoView;
            if (playerView != null) {
                playerView.onStarted();
            }
            if (mediaListener != null) {
                mediaListener.onVideoStart();
                mediaListener.onVideoPlay();
            }
            if (rewardListener != null) {
                rewardListener.onAdShow();
            }
            if (!rewarded && rewardSeconds == 0) {
                rewarded = true;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
                hideCountdown();
            }
            AdReporter.reportVideoStart(adModel, sourceAppend,
                    adToken, com.vivo.mobilead.config.sdk.SdkInfo.sdkVersion + "");
            if (!autoPlayed) {
                autoPlayed = true;
                ShowReporter.report(adModel, AdConstants.ShowEvent.VIDEO_START,
                        sourceAppend);
            }
            showLoadingHint();
            startTimer();
        }

        @Override
        public void onVideoResume() {
            if (mediaListener != null) {
                mediaListener.onVideoPlay();
            }
        }

        @Override
        public void onVideoPause() {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoCompletion() {
            onVideoFinished();
        }

        // Any non-zero state reloads the player at once when the window has focus; otherwise the
        // reload waits for onWindowFocusChanged.
        @Override
        public void onPlayStateChanged(int state) {
            VideoWidget playerView = videoView;
            if (playerView != null) {
                if (state != 0) {
                    if (windowFocused) {
                        playerView.reload();
                    } else {
                        pendingResume = true;
                    }
                }
            }
        }

        // Error handling: marks the video as ended and suspended, so closing asks for confirmation
        // and resumeAd refuses, re-enables events, shows the tip, forwards the mapped error and
        // saves the play position.
        @Override
        public void onVideoError(int what, int extra, String msg) {
            playEnded = true;
            suspended = true;
            enableProcessing();
            hideCountdown();
            if (mediaListener != null) {
                mediaListener.onVideoError(
                        // 视频播放出错
                        new VivoAdError(
                                com.vivo.mobilead.unified.base.error.ErrorMessages.parseCount(what),
                                msg));
            }
            if (videoView != null) {
                // 记录出错时的播放位置，恢复播放时跳转
                pausedPosition = videoView.getPlayPosition();
            }
            // Without a network the reload is owed, so resumeAd will seek back to the saved
            // position.
            if (NetworkUtils.isNetworkUnavailable(getContext())) {
                pendingResume = true;
            }
            AdReporter.reportVideoError(adModel, 1,
                    sourceAppend, adToken);
        }

        // Reports a stuck video once with the played time, or 0 without a player; playback is left
        // as it is.
        @Override
        public void onVideoStuck() {
            if (!closePending) {
                closePending = true;
                long position = 0L;
                if (videoView != null) {
                    position = videoView.getPlayedTime();
                }
                AdReporter.reportVideoStuck(adModel, sourceAppend,
                        adToken, com.vivo.mobilead.config.sdk.SdkInfo.sdkVersion + "",
                        position);
            }
        }
    };

    /**
     * Ends the ad. Without a landing URL, a video ad shows the end card, an ad with a detail page
     * opens it and closes, and any other ad shows the panel fallback and reports it. With a
     * landing URL, the detail page opens and the page closes.
     */
    private void handleAdEnd(AdItem adItem) {
        if (overlayView != null) {
            overlayView.stop();
        }

        // Set before any branch so that hint requests are ignored from here on.
        closing = true;
        if (TextUtils.isEmpty(adItem.getLandingUrl())) {
            releaseVideoView();
            if (isVideoAdFlag) {
                setEndCardMode(true);
                return;
            }
            if (adItem.hasDetailPage()) {
                showEndPage(true);
                closeActivity(true);
                return;
            }
            if (pageView != null) {
                pageView.setVisibility(VISIBILITY_GONE);
            }
            bottomPanel.showFallback();
            AdReporter.reportEvent(adItem,
                    StringDecoder.decode(new byte[]{}, 216), sourceAppend, "");
        } else {
            // The player is released in both branches before the screen changes, so no position is
            // read from it afterwards.
            releaseVideoView();
            AppInstallUtil.openDetail(getContext(), adItem, false, false, backUrlInfo, sourceAppend, -1, 1, adIndex,
                    false, "", -1, false);
            closeAfterDelay();
        }
    }

    /**
     * Completion path: grants a pending reward, notifies listeners, reports completion with the
     * final position and duration, sends the completion show-report once, then tears down and ends
     * the ad.
     */
    public void onVideoFinished() {
        if (!rewarded) {
            rewarded = true;
            if (rewardListener != null) {
                rewardListener.onRewardVerify();
            }
            hideCountdown();
        }
        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }

        // Falls back to the stored fields when the player is gone, for example after a stall
        // already ended the ad.
        int current = videoView == null ? (int) currentPosition : videoView.getCurrentPosition();
        int duration = videoView == null ? (int) this.duration : videoView.getDuration();
        AdReporter.reportVideoComplete(adModel, current, duration, 1, sourceAppend,
                adToken);

        if (!completeReportedFlag) {
            completeReportedFlag = true;
            /* 调用展示类埋点上报 */
            ShowReporter.report(adModel, AdConstants.ShowEvent.VIDEO_COMPLETE, sourceAppend);
        }
        // Teardown runs before handleAdEnd, so the player is stopped before it is released and the
        // end card or detail page appears.
        releaseResources();
        handleAdEnd(adModel);
    }

    /**
     * Shows the end card. A click entry (false) pauses the video first. With a delay, a finished
     * or not-yet-started web load shows the preview and a load in progress shows the full card,
     * then full display is forced after the delay; for example 3 gives 3000 ms.
     */
    private void setEndCardMode(boolean endCardMode) {
        try {
            this.endCardMode = endCardMode;
            if (!endCardMode) {
                if (videoView != null) {
                    videoView.pause();
                }
            }

            if (overlayView != null) {
                overlayView.hide();
            }

            if (bottomPanel == null) {
                return;
            }
            if (endCardDelay > 0L) {
                if (endCardLoaded || !endCardPending) {
                    bottomPanel.showPreview();
                } else {
                    bottomPanel.showFull();
                }
                hidePageView();
                bottomPanel.prepare();
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bottomPanel.showFull();
                    }
                }, endCardDelay * 1000L);
            } else {
                hidePageView();
                bottomPanel.prepare();
                bottomPanel.showFull();
            }
        } catch (Exception e) {
            LogUtil.e(StringDecoder.decode(new byte[]{}, 64),
                    StringDecoder.decode(new byte[]{}, 37) + e.getMessage());
        }
    }

    /**
     * Hooks the detail dialog into the same pause-on-show and resume-on-dismiss path used by the
     * other dialogs.
     */
    private AdDetailDialog.DialogListener dialogListener = new AdDetailDialog.DialogListener() {

        @Override
        public void onShow() {
            onDialogShown();
        }

        @Override
        public void dismiss() {
            onDialogDismissed();
        }
    };

    /**
     * Clears the dialog flag before resuming, since resumeAd refuses while a dialog is flagged.
     */
    public void onDialogDismissed() {
        dialogShowing = false;
        resumeAd();
    }

    /**
     * Sets the dialog flag and pauses both the player and the end-card panel.
     */
    public void onDialogShown() {
        dialogShowing = true;
        pauseAd();
    }

    /**
     * Shared by the confirm dialog and the image popup, so both pause the ad while visible.
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            onDialogShown();
        }
    };

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            onDialogDismissed();
        }
    };
}
