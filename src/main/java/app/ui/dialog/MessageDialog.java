/*
 * Builds a custom dialog from layout resources that are looked up by name at run time, and picks
 * one of two view trees. If the first layout resolves, it is inflated and its body, icon and close
 * button are sized in code from the screen size and a stored layout mode. Otherwise a second
 * layout becomes the content, and its views are found afterwards. Both paths fill the percent text
 * from the integer progress and the message text from the string, and wire a close control to
 * dismiss. Button clicks are forwarded to listener fields that callers set later through
 * setPrimaryListener and setSecondaryListener, which also show or hide the buttons.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ex.xxpsd.vivo.R;

import app.message.toast.DensityUtil;
import app.text.StringDecoder;
import app.text.StringUtils;
import app.util.Logger;
import app.util.PrefsStore;

import java.text.DecimalFormat;

/**
 * Which of the public view fields end up non-null depends on the branch buildLayout took:
 * bodyLayout, iconView, closeButton, buttonRow and footerLayout are found only in the first
 * branch, while titleText, progressText and progressIcon are found only in the second.
 */
public class MessageDialog extends Dialog {

    /**
     * Read from PrefsStore with a default of 0. Value 0 places the footer below the button row, 1
     * places the button row below the footer, and any other value keeps the positions from the
     * inflated layout.
     */
    public int layoutMode;

    /**
     * Assigned only in the second layout branch, so setTitle has no effect on dialogs built by the
     * first branch.
     */
    public TextView titleText;//标题文本

    public TextView messageText;//消息文本

    public ImageView iconView;//图标

    /**
     * Assigned only in the second layout branch and used only by setProgress.
     */
    public TextView progressText;//进度文言

    public TextView percentText;//百分比文言

    public ImageView progressIcon;//进度图标

    public View primaryButton;//主按钮

    public View secondaryButton;//次按钮

    public ImageView closeButton;//关闭按钮

    /**
     * Read at click time by the wrapper listener on primaryButton, so replacing it after
     * construction takes effect without rewiring the view.
     */
    public View.OnClickListener primaryListener = null;//主按钮监听器

    public View.OnClickListener secondaryListener = null;//次按钮监听器

    /**
     * Kept as a field because layoutMode 0 anchors the footer BELOW this id.
     */
    public int buttonRowId;

    public LinearLayout buttonRow;

    public int footerId;

    public LinearLayout footerLayout;

    public LinearLayout bodyLayout;

    /**
     * Writes into the layout's own title view and does not call the superclass, so the window
     * title is never set. An empty title is ignored, and so is any call made while titleText is
     * null.
     */
    @Override
    public void setTitle(CharSequence title) {

        if(title.length() > 0
            && titleText != null) {

            titleText.setText(title);//设置标题文本
        }
    }

    /**
     * The message is read with length() and so must not be null. progress is divided by 100.0
     * before formatting, so 4550 becomes 45.5 before the decoded pattern and suffix are applied.
     */
    public MessageDialog(Context context, int progress, String message) {

        super(context);

        buildLayout(context, progress, message);//创建布局
    }

    /**
     * Called once from the constructor. Within each branch, content is set before views are looked
     * up or their window behaviour is changed.
     */
    public void buildLayout(Context context, int progress, String message) {

        // getIdentifier returns 0 when no resource of that name and type exists in the package,
        // and a result of 0 sends construction to the second branch below.
        int resId = getContext().getResources().getIdentifier(StringUtils.decode(new byte[]{}, 236),
                StringDecoder.decode(new byte[]{}, 206), getContext().getPackageName());//获取布局资源

        layoutMode = PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 217),
                StringUtils.decode(new byte[]{}, 105), 0);

        String info = StringDecoder.decode(new byte[]{}, 155) + layoutMode
                + StringDecoder.decode(new byte[]{}, 246) + progress;

        Logger.logDebugSecondary(StringUtils.decode(new byte[]{}, 21), info);

        if(resId > 0) {

            // Inflated with a null parent, so the root's XML layout params are not applied; the
            // view is sized by the LayoutParams passed to setContentView further down.
            RelativeLayout root = (RelativeLayout) LayoutInflater.from(getContext()).inflate(resId, null);//获取根布局

            // bodyResId and iconResId stay in locals because the sizing code below uses them as
            // RelativeLayout anchors (ABOVE the body, RIGHT_OF the icon).
            int bodyResId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 77),
                    StringUtils.decode(new byte[]{}, 224), getContext().getPackageName());//获取控件资源

            int iconResId = getContext().getResources().getIdentifier(StringUtils.decode(new byte[]{}, 236),
                    StringUtils.decode(new byte[]{}, 85), getContext().getPackageName());//获取控件资源

            bodyLayout = (LinearLayout) root.findViewById(bodyResId);//获取主体布局

            iconView = (ImageView) root.findViewById(iconResId);//获取图标

            messageText = (TextView) root.findViewById(getContext().getResources().getIdentifier(StringUtils.decode(new byte[]{}, 43),
                    StringDecoder.decode(new byte[]{}, 204), getContext().getPackageName()));//获取消息文本

            percentText = (TextView) root.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 204),
                    StringUtils.decode(new byte[]{}, 201), getContext().getPackageName()));//获取百分比文本

            primaryButton =  root.findViewById(getContext().getResources().getIdentifier(StringUtils.decode(new byte[]{}, 134),
                    StringDecoder.decode(new byte[]{}, 175), getContext().getPackageName()));//获取主按钮

            secondaryButton = root.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 93),
                    StringUtils.decode(new byte[]{}, 122), getContext().getPackageName()));//获取次按钮

            closeButton = (ImageView) root.findViewById(getContext().getResources().getIdentifier(StringUtils.decode(new byte[]{}, 255),
                    StringUtils.decode(new byte[]{}, 171), getContext().getPackageName()));//获取关闭按钮

            buttonRowId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 128),
                    StringUtils.decode(new byte[]{}, 118), getContext().getPackageName());//获取按钮行控件资源

            footerId = getContext().getResources().getIdentifier(StringUtils.decode(new byte[]{}, 206),
                    StringUtils.decode(new byte[]{}, 240), getContext().getPackageName());//获取尾控件资源

            buttonRow = (LinearLayout) root.findViewById(buttonRowId);//获取按钮行
            footerLayout = (LinearLayout) root.findViewById(footerId);//获取尾布局

            // Mode 0 replaces the footer's params so that it sits BELOW the button row with a 10dp
            // gap. Mode 1 does the reverse, so only one of the two views is ever moved.
            if(layoutMode == 0) {

                RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                buttonLayoutParams.addRule(RelativeLayout.BELOW, buttonRowId);//设置布局参数
                buttonLayoutParams.topMargin = DensityUtil.dpToPx(context, 10f);//设置顶部外边间隔
                footerLayout.setLayoutParams(buttonLayoutParams);//设置布局参数
            }else if(layoutMode == 1) {

                RelativeLayout.LayoutParams footerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                footerLayoutParams.addRule(RelativeLayout.BELOW, footerId);//设置布局参数
                footerLayoutParams.topMargin = DensityUtil.dpToPx(context, 10f);//设置顶部外边间隔
                buttonRow.setLayoutParams(footerLayoutParams);//设置布局参数
            }

            // A progress of zero or less leaves the percent text exactly as the layout defines it.
            if(progress > 0) {

                DecimalFormat decimalFormat = new DecimalFormat(StringUtils.decode(new byte[]{}, 108));//定义小数格式化器

                if(percentText != null) {

                    percentText.setText(decimalFormat.format(progress/100.0)
                            + StringUtils.decode(new byte[]{}, 67));//设置百分比文本
                }
            }

            // A TextView animates a marquee only while focused or selected, so the view is made
            // focusable in touch mode and given focus. A repeat limit of -1 repeats the marquee
            // without end.
            if(message.length() > 0
                && messageText != null) {

                messageText.setText(message);//设置消息文本
                messageText.setHorizontallyScrolling(true);//设置横向滚动
                messageText.setMarqueeRepeatLimit(-1);//设置滚动次数
                messageText.setClickable(true);//设置可否点击
                messageText.setFocusableInTouchMode(true);//设置触控态可否获取焦点
                messageText.requestFocus();//请求焦点
                // Tapping the message takes focus back, which restarts scrolling after focus has
                // moved to another view.
                messageText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // Goes through the static accessor to reach the dialog's field from inside
                        // the anonymous class.
                        getMessageText(MessageDialog.this).setClickable(true);//设置可否点击
                        getMessageText(MessageDialog.this).setFocusableInTouchMode(true);//设置触控态可否获取焦点
                        getMessageText(MessageDialog.this).requestFocus();//请求焦点
                    }
                });//设置监听器
            }

            closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    dismiss();//关闭对话框
                }
            });//设置监听器

            // The wrapper looks up primaryListener on each click, so a null listener turns the
            // click into a no-op rather than a crash.
            primaryButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if(getPrimaryListener(MessageDialog.this) != null) {

                        getPrimaryListener(MessageDialog.this).onClick(view);//主按钮被点击
                    }
                }
            });

            secondaryButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if(getSecondaryListener(MessageDialog.this) != null) {

                        getSecondaryListener(MessageDialog.this).onClick(view);//次按钮被点击
                    }
                }
            });

            // The display size in pixels decides below whether the landscape or the portrait
            // sizing applies.
            DisplayMetrics display = new DisplayMetrics();

            getWindow().getWindowManager().getDefaultDisplay().getMetrics(display);

            int widthPixels = display.widthPixels;//获取屏幕宽度 px

            int heightPixels = display.heightPixels;//获取屏幕高度 px

            int buttonHeight = DensityUtil.dpToPx(getContext(), 60);//获取主按钮高度 px
            // m is the target body size (350dp in pixels). In landscape it is capped at the screen
            // height.
            int m = DensityUtil.dpToPx(getContext(), 350);//获取主体尺寸 px

            Logger.logDebugSecondary(StringUtils.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 183) + m
                    + StringDecoder.decode(new byte[]{}, 97) + widthPixels
                    + StringUtils.decode(new byte[]{}, 208) + heightPixels);

            // Landscape is width strictly greater than height, so a square screen takes the
            // portrait path. Example: with m = 1050 px and buttonHeight = 180 px, the body is 870
            // px wide and 870 px minus 10dp tall.
            if(widthPixels > heightPixels) {

                if(m > heightPixels) {

                    m = heightPixels;
                }

                RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(
                        m - buttonHeight,
                        m - buttonHeight - DensityUtil.dpToPx(getContext(), 10));//计算参数

                // The negative bottom margin of one button height keeps the centered body from
                // being pushed by the icon stacked ABOVE it.
                bodyLayoutParams.bottomMargin = -1 * buttonHeight;//设置底部外边间隔
                bodyLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);//设置参数
                bodyLayout.setLayoutParams(bodyLayoutParams);//设置布局参数

                Logger.logDebugSecondary(StringUtils.decode(new byte[]{}, 103),
                        StringUtils.decode(new byte[]{}, 111) + m);

                Logger.logDebugSecondary(StringUtils.decode(new byte[]{}, 196),
                        StringDecoder.decode(new byte[]{}, 1) + buttonHeight);

                // The icon is narrower than m by 70dp on each side. With m = 1050 px at 3x
                // density, that gives 1050 - 2 * 210 = 630 px.
                RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(m - DensityUtil.dpToPx(getContext(), 70) * 2,
                        buttonHeight);//计算参数

                // Because the icon is laid out ABOVE the body, a negative bottom margin of 34dp
                // makes it overlap the top edge of the body by that much.
                iconLayoutParams.bottomMargin = DensityUtil.dpToPx(getContext(), -34);//设置底部外边间隔
                iconLayoutParams.topMargin = DensityUtil.dpToPx(getContext(), 10);//设置顶部外边间隔
                iconLayoutParams.addRule(RelativeLayout.ABOVE, bodyResId);//设置参数
                iconLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);//设置参数
                iconView.setLayoutParams(iconLayoutParams);//设置布局参数

                int closeHeight = DensityUtil.dpToPx(getContext(), 40);//获取关闭按钮高度 px

                // The close button is a 40dp square placed RIGHT_OF the icon and 18dp down from
                // its top, so its position depends on the icon width computed above.
                RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(closeHeight, closeHeight);//计算参数

                closeLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconResId);//设置参数
                closeLayoutParams.leftMargin = DensityUtil.dpToPx(getContext(), 10f);//设置左外边间隔
                closeLayoutParams.topMargin = DensityUtil.dpToPx(getContext(), 18f);//设置顶部外边间隔
                closeButton.setLayoutParams(closeLayoutParams);//设置布局参数
            }else{

                // In portrait the body fills the width minus 30dp on each side, and its height is
                // m without any cap.
                int margin = DensityUtil.dpToPx(getContext(), 30);

                RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, m);//计算参数

                bodyLayoutParams.rightMargin = margin;//设置右外边间隔
                bodyLayoutParams.leftMargin = margin;//设置左外边间隔
                bodyLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);//设置参数
                bodyLayout.setLayoutParams(bodyLayoutParams);//设置布局参数

                // margin is reused here for the icon's 70dp side insets, and the icon overlaps the
                // body by 22dp.
                margin = DensityUtil.dpToPx(getContext(), 70);//获取外边间隔

                RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, buttonHeight);//计算参数

                iconLayoutParams.rightMargin = margin;//设置右外边间隔
                iconLayoutParams.leftMargin = margin;//设置左外边间隔
                iconLayoutParams.bottomMargin = DensityUtil.dpToPx(getContext(), -22);//设置底部外边间隔
                iconLayoutParams.addRule(RelativeLayout.ABOVE, bodyResId);//设置参数
                iconLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);//设置参数
                iconView.setLayoutParams(iconLayoutParams);//设置布局参数
            }

            // Must come before setContentView, because Android rejects window feature requests
            // once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题

            setContentView(root,new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));//设置内容布局

            Window window = getWindow();//获取窗口

            // The window is made transparent, undimmed and full-screen, so the RelativeLayout
            // centering above is relative to the whole screen.
            if(window != null) {

                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);

                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0);
            }
        }else{

            // Second branch: the window is centered and sized to wrap its content, and all later
            // lookups go through Dialog.findViewById.
            String packName = context.getPackageName();//获取包名

            int layoutHeight;//布局高度

            int width;//窗口宽度

            int gravity;//布局对齐方式

            Window window = getWindow();//获取窗口

            // The attributes object is changed in place and then handed back through
            // setAttributes, which applies the new width and height.
            WindowManager.LayoutParams params = window.getAttributes();//获取窗口参数

            gravity = Gravity.CENTER;//设置窗口对齐方式

            layoutHeight = WindowManager.LayoutParams.WRAP_CONTENT;

            width = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setGravity(gravity);//设置窗口对齐方式
            params.width = width;//设置窗口宽度
            params.height = layoutHeight;//设置窗口高度
            window.setAttributes(params);//设置窗口参数

            Resources res = context.getResources();//获取资源
            String rootPack = context.getPackageName();//获取包名
            int rootLayoutId = res.getIdentifier(StringDecoder.decode(new byte[]{}, 229),
                    StringDecoder.decode(new byte[]{}, 57), rootPack);//获取根布局标识

            ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(rootLayoutId,null);//获取根布局

            // Unlike the other views, this one uses a compile-time id from R, and it is read
            // straight from the inflated root before that root becomes the content.
            TextView versionText = (TextView) root.findViewById(R.id.lla);//获取文本控件

            versionText.setText(StringUtils.decode(new byte[]{}, 157));//设置文本

            // Every findViewById call below searches the dialog's content, so it has to follow
            // this line or it would return null.
            setContentView(root);//设置内容

            Resources back = context.getResources();

            int backId_1 = back.getIdentifier(StringUtils.decode(new byte[]{}, 7),
                    StringDecoder.decode(new byte[]{}, 46), packName);//获取背景资源标识

            // The window background comes from a named drawable resource here, instead of the
            // transparent ColorDrawable used by the first branch.
            getWindow().setBackgroundDrawableResource(backId_1);//设置背景资源

            if(progress > 0) {

                DecimalFormat fnum = new DecimalFormat(StringUtils.decode(new byte[]{}, 4));//定义小数格式化器

                Resources prog = context.getResources();
                String progressPack = context.getPackageName();
                // This local variable shadows the percentText field, so the field stays null in
                // this branch.
                TextView percentText = (TextView) findViewById(prog.getIdentifier(StringDecoder.decode(new byte[]{}, 160),
                        StringUtils.decode(new byte[]{}, 96), progressPack));//获取百分比文本

                if(percentText != null) {

                    percentText.setText(fnum.format(progress/100.0)
                            + StringDecoder.decode(new byte[]{}, 242));//为百分比文本赋值
                }
            }

            if(message.length() > 0) {

                Resources msg = context.getResources();
                String msgPack = context.getPackageName();
                // This local variable shadows the messageText field, so getMessageText returns
                // null for dialogs built by this branch.
                TextView messageText = (TextView) findViewById(msg.getIdentifier(StringUtils.decode(new byte[]{}, 229),
                        StringDecoder.decode(new byte[]{}, 128), msgPack));//获取消息文本

                if(messageText != null) {

                    messageText.setHorizontallyScrolling(true);
                    messageText.setMarqueeRepeatLimit(-1);
                    messageText.setClickable(true);
                    messageText.setFocusableInTouchMode(true);
                    messageText.requestFocus();
                    messageText.setText(message);//为消息文本赋值
                }
            }

            Resources apkBuild_6 = context.getResources();
            String apkBuild_7 = context.getPackageName();
            // progressText and progressIcon are captured only here, and setProgress depends on
            // them later.
            progressText = (TextView) findViewById(apkBuild_6.getIdentifier(StringUtils.decode(new byte[]{}, 39),
                    StringUtils.decode(new byte[]{}, 124), apkBuild_7));

            Resources versionCode = context.getResources();
            String versionPack = context.getPackageName();
            progressIcon = (ImageView) findViewById(versionCode.getIdentifier(StringDecoder.decode(new byte[]{}, 50),
                    StringDecoder.decode(new byte[]{}, 44), versionPack));//获取进度图标

            Resources versionName = context.getResources();
            String newPack = context.getPackageName();
            ImageButton close = (ImageButton) findViewById(versionName.getIdentifier(StringDecoder.decode(new byte[]{}, 239),
                    StringUtils.decode(new byte[]{}, 50), newPack));//获取关闭按钮控件

            if(close != null) {

                close.setOnClickListener(new View.OnClickListener() {//设置点击监听器

                    @Override
                    public void onClick(View view) {

                        dismiss();//关闭当前窗口
                    }
                });
            }

            // The button is wired here but hidden just below; it becomes visible only when
            // setPrimaryListener receives a non-null listener.
            primaryButton = findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 191),
                    StringDecoder.decode(new byte[]{}, 180), context.getPackageName()));//获取主按钮

            if(primaryButton != null) {

                primaryButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        if(getPrimaryListener(MessageDialog.this) != null) {

                            getPrimaryListener(MessageDialog.this).onClick(view);//主按钮被点击
                        }
                    }
                });//设置点击监听器
            }

            primaryButton.setVisibility(View.GONE);//隐藏主按钮

            String pm = context.getPackageName();
            Resources resources = context.getResources();//获取资源

            // The secondary button follows the same rule: it is hidden by default and shown by
            // setSecondaryListener.
            secondaryButton = findViewById(resources.getIdentifier(StringUtils.decode(new byte[]{}, 214),
                    StringUtils.decode(new byte[]{}, 57), pm));//获取按钮

            if(secondaryButton != null) {

                secondaryButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        if(getSecondaryListener(MessageDialog.this) != null) {

                            getSecondaryListener(MessageDialog.this).onClick(view);//次按钮被点击
                        }
                    }
                });//设置点击监听器
            }

            secondaryButton.setVisibility(View.GONE);//隐藏次按钮

            // This is the only place titleText is assigned, which is what allows setTitle to work
            // for this branch.
            titleText = (TextView) findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 139),
                    StringUtils.decode(new byte[]{}, 142), context.getPackageName()));//获取标题文本
        }
    }

    /**
     * These static accessors give the anonymous listeners the dialog's current field values at
     * click time.
     */
    public static TextView getMessageText(MessageDialog dialog) {

        return dialog.messageText;//返回消息文本
    }

    public static View.OnClickListener getPrimaryListener(MessageDialog dialog) {

        return dialog.primaryListener;//返回主按钮监听器
    }

    public static View.OnClickListener getSecondaryListener(MessageDialog dialog) {

        return dialog.secondaryListener;//返回次按钮监听器
    }

    /**
     * Visibility follows the listener, so passing null both hides the button and detaches the
     * handler. primaryButton must have been found by buildLayout before this is called.
     */
    public void setPrimaryListener(View.OnClickListener listener) {

        primaryButton.setVisibility(listener == null
                ? View.GONE
                : View.VISIBLE);//设置是否隐藏主按钮

        primaryListener = listener;//设置主按钮监听器
    }

    /**
     * Same rule as the primary button: a null listener hides the secondary button, and a non-null
     * one shows it.
     */
    public void setSecondaryListener(View.OnClickListener listener) {

        secondaryButton.setVisibility(listener == null
                ? View.GONE
                : View.VISIBLE);//设置是否隐藏次按钮

        secondaryListener = listener;//设置次按钮监听器
    }

    /**
     * progress is a fraction that is truncated to whole percent, so 0.456 shows 45 between the
     * decoded prefix and suffix. Values of zero or less change nothing, this method never hides
     * the views, and it has an effect only on dialogs built by the second branch.
     */
    public void setProgress(float progress) {

        if(progress > 0 && progressText != null && progressIcon != null) {

            progressText.setText(StringUtils.decode(new byte[]{}, 102)
                    + (int)(progress * 100f)
                    + StringUtils.decode(new byte[]{}, 99));//设置文本

            progressText.setVisibility(View.VISIBLE);//显示进度文言
            progressIcon.setVisibility(View.VISIBLE);//显示进度图标
        }
    }
}
