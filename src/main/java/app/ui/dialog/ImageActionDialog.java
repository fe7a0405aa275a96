/*
 * Builds a full-screen, transparent Android dialog from a layout resource looked up by name, then
 * rearranges its two rows, content box, icon and close button in code. The constructor runs
 * initViews, which finds every view through Resources.getIdentifier, reads a stored layout mode to
 * decide which row sits on top, and sizes the content area by comparing screen width with height.
 * Click handlers on the positive, negative and close views forward to listener fields that callers
 * set later through the three setters; only the close view also dismisses the dialog. The setters
 * also show or hide their button, so initViews must have assigned the views first.
 */
package app.ui.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.util.Logger;
import app.util.PrefsStore;
import app.message.toast.DensityUtil;
import app.secure.strings.codec.impl.StringCodec;
import app.secure.strings.codec.impl.StringDecoder;

public class ImageActionDialog extends Dialog {
    /**
     * Resource ids of the two row containers, kept so a RelativeLayout BELOW rule can point one
     * row at the other.
     */
    public int firstRowId;
    public int secondRowId;
    /**
     * Read from PrefsStore in initViews with default 0; 0 keeps the second row below the first, 1
     * puts the first row below the second, and any other value leaves the inflated arrangement as
     * it is.
     */
    public int layoutMode;
    /**
     * 关闭按钮
     */
    public ImageView closeButton;
    /**
     * 中间内容
     */
    public LinearLayout contentLayout;
    /**
     * 顶部ICON
     */
    public ImageView iconImage;
    /**
     * 第一行容器
     */
    public LinearLayout firstRow;
    /**
     * 第二行容器
     */
    public LinearLayout secondRow;
    public View positiveButton;
    public View negativeButton;

    /**
     * Null by default; each click wrapper checks for null, so a click with no listener does
     * nothing (the close view still dismisses).
     */
    public View.OnClickListener positiveListener = null;
    public View.OnClickListener negativeListener = null;
    public View.OnClickListener closeListener = null;

    public ImageActionDialog(Context context) {
        super(context);
        // Runs in the constructor so the view fields are filled before a caller can reach the
        // setters.
        initViews(context);
    }

    public void setPositiveListener( final View.OnClickListener listener) {
        // A null listener hides the button with GONE, which also frees its layout space, while a
        // non-null one makes it VISIBLE; the click wrapper reads positiveListener at click time,
        // so replacing it later takes effect without rebinding.
        int visibility = View.GONE;
        if(listener != null)
            visibility = View.VISIBLE;
        // positiveButton is only assigned inside the layoutId branch of initViews, so this call
        // depends on that branch having run.
        positiveButton.setVisibility(visibility);
        this.positiveListener = listener;
    }

    public void setNegativeListener(final View.OnClickListener listener){
        int visibility = View.GONE;
        if(listener != null)
            visibility = View.VISIBLE;
        negativeButton.setVisibility(visibility);
        this.negativeListener = listener;
    }

    /**
     * Unlike the other two setters, this one leaves the close view's visibility unchanged.
     */
    public void setCloseListener(final View.OnClickListener listener){
        this.closeListener = listener;
    }


    /**
     * 初始化view
     *
     * @param context
     */
    public void initViews(final Context context) {

        // getIdentifier looks up a resource by name, type and package; the inflated root is cast
        // to RelativeLayout below, so that resource must have a RelativeLayout root.
        int layoutId = context.getResources().getIdentifier(StringCodec.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 95), context.getPackageName());
        layoutMode = PrefsStore.getInt(StringCodec.decode(new byte[]{}, 91), StringDecoder.decode(new byte[]{}, 64), 0);
        // All later lookups and sizing happen only inside this branch; when it is skipped, no view
        // field is assigned and no content view is set.
        if (layoutId != -1) {
            ///使用自定义布局文件
            LayoutInflater inflater = LayoutInflater.from(context);
            RelativeLayout layout = (RelativeLayout) inflater.inflate(layoutId, null);
            // contentId and iconId stay in locals because later rules (ABOVE contentId, RIGHT_OF
            // iconId) anchor the icon and close button to these views.
            int contentId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 166), context.getPackageName());
            int iconId = context.getResources().getIdentifier(StringCodec.decode(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 123), context.getPackageName());
            contentLayout = (LinearLayout) layout.findViewById(contentId);
            iconImage = (ImageView) layout.findViewById(iconId);
            positiveButton = layout.findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 63), StringCodec.decode(new byte[]{}, 70), context.getPackageName()));
            negativeButton = layout.findViewById(context.getResources().getIdentifier(StringCodec.decode(new byte[]{}, 217), StringCodec.decode(new byte[]{}, 75), context.getPackageName()));
            closeButton = (ImageView) layout.findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 3), context.getPackageName()));
            firstRowId = getContext().getResources().getIdentifier(StringCodec.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 252), getContext().getPackageName());
            secondRowId = getContext().getResources().getIdentifier(StringCodec.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 244), getContext().getPackageName());
            firstRow = (LinearLayout) layout.findViewById(firstRowId);
            secondRow = (LinearLayout) layout.findViewById(secondRowId);
            // Replacing a row's LayoutParams discards the rules the XML gave it, so only BELOW,
            // full width and a 20dp top margin remain.
            if (layoutMode == 0) {
                /////如果是标准模式
                RelativeLayout.LayoutParams secondRowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                secondRowParams.addRule(RelativeLayout.BELOW, firstRowId);
                secondRowParams.topMargin = DensityUtil.dpToPx(context, 20.0F);
                secondRow.setLayoutParams(secondRowParams);
            } else if (layoutMode == 1) {
                /////如果是反转标准模式
                RelativeLayout.LayoutParams firstRowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                firstRowParams.addRule(RelativeLayout.BELOW, secondRowId);
                firstRowParams.topMargin = DensityUtil.dpToPx(context, 20.0F);
                firstRow.setLayoutParams(firstRowParams);
            }
            ////绑定关闭按钮点击事件
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The close view's alpha is animated from 0 to 1 over 300 ms, the listener is
                    // notified, and dismiss() follows in the same call without waiting for the
                    // animation.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
                    animator.setDuration(300);
                    animator.start();
                    if (closeListener != null)
                        closeListener.onClick(view);
                    dismiss();
                }
            });
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (positiveListener != null)
                        positiveListener.onClick(view);
                }
            });
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (negativeListener != null)
                        negativeListener.onClick(view);
                }
            });
            /////获取屏幕尺寸
            DisplayMetrics metrics = new DisplayMetrics();
            // Pixel size of the default display; the orientation test below compares these two
            // values.
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            //对话框内容位置
            int separateLineHeight = DensityUtil.dpToPx(context, 60.0F);
            //对话框内容高度
            int contentHeight = DensityUtil.dpToPx(context, 340.0F);
            String logMessage = StringCodec.decode(new byte[]{}, 199) + contentHeight + StringCodec.decode(new byte[]{}, 138) + width + StringCodec.decode(new byte[]{}, 65) + height;
            Logger.logDebugSecondary(StringDecoder.decode(new byte[]{}, 185), logMessage);
            ////检测屏幕是否为横屏
            if (width > height) {
                //对话框中间内容高度
                if (contentHeight > height)
                    contentHeight = height;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(contentHeight - separateLineHeight, contentHeight - separateLineHeight - DensityUtil.dpToPx(context, 10.0F));
                params.bottomMargin = -1 * separateLineHeight;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(params);
                logMessage = StringCodec.decode(new byte[]{}, 254) + contentHeight;
                Logger.logDebugSecondary(StringCodec.decode(new byte[]{}, 207), logMessage);
                logMessage = StringDecoder.decode(new byte[]{}, 57) + separateLineHeight;
                Logger.logDebugSecondary(StringCodec.decode(new byte[]{}, 194), logMessage);
                int iconWidth = DensityUtil.dpToPx(context, 70.0F);
                // Icon width is contentHeight minus twice 70dp; in the same example 600 − 280 =
                // 320 px wide and 120 px tall, placed above the content box and pulled 34dp into
                // it by the negative bottom margin.
                params = new RelativeLayout.LayoutParams(contentHeight - iconWidth * 2, separateLineHeight);
                params.bottomMargin = DensityUtil.dpToPx(context, -34.0F);
                params.topMargin = DensityUtil.dpToPx(context, 10.0F);
                params.addRule(RelativeLayout.ABOVE, contentId);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                iconImage.setLayoutParams(params);
                ////设置close按钮
                int closeWidth = DensityUtil.dpToPx(context, 40.0F);
                params = new RelativeLayout.LayoutParams(closeWidth, closeWidth);
                // The close button is 40dp square, placed to the right of the icon with 10dp left
                // and 18dp top margins.
                params.addRule(RelativeLayout.RIGHT_OF, iconId);
                params.leftMargin = DensityUtil.dpToPx(context, 10.0F);
                params.topMargin = DensityUtil.dpToPx(context, 18.0F);
                closeButton.setLayoutParams(params);
            } else {
                // Portrait branch: the content box fills the width less 30dp on each side and
                // keeps the uncapped 340dp height; at density 2 on a 720 px wide screen that is
                // 660 px wide and 680 px tall.
                int paddingW = DensityUtil.dpToPx(context, 30.0F);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight);
                params.rightMargin = paddingW;
                params.leftMargin = paddingW;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(params);
                ///对话框为竖屏，调整图标宽度，限制图标宽度
                int iconWidth = DensityUtil.dpToPx(context, 70.0F);
                // The icon spans the width minus 70dp on each side and overlaps the content box by
                // 22dp through the negative bottom margin; the close button keeps its XML layout
                // in this branch.
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, separateLineHeight);
                params.rightMargin = iconWidth;
                params.leftMargin = iconWidth;
                params.bottomMargin = DensityUtil.dpToPx(context, -22.0F);
                params.addRule(RelativeLayout.ABOVE, contentId);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                iconImage.setLayoutParams(params);
            }
            // requestWindowFeature must be called before setContentView, so it comes only after
            // all views are arranged.
            requestWindowFeature(Window.FEATURE_NO_TITLE);//除去标题
            setContentView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window win = getWindow();
            if (win != null) {
                // Clearing the dim flag, with zero dim amount and a fully transparent background,
                // leaves only the inflated layout visible over the screen beneath; setLayout makes
                // the window fill the screen so the RelativeLayout rules above apply against the
                // full display.
                win.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//清除属性
                win.getDecorView().setPadding(0, 0, 0, 0);//设置内边距为0
                ColorDrawable draw = new ColorDrawable(0x00000000);
                win.setBackgroundDrawable(draw);
                win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//设置窗口和屏幕等宽高
                win.setDimAmount(0.0f);//设置黑暗度
            }
        }
    }
}
