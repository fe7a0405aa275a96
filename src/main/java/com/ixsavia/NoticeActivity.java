/*
 * Shows a short text notice in a window pinned to the top of the screen: below the status bar in
 * portrait, and full width in landscape. onCreate first sets the orientation, window flags and
 * gravity, then inflates the layout, fills the text view from the intent extra and stores a
 * boolean preference. The window lets outside touches pass to the windows behind it and still
 * reports them. As a result, onTouchEvent finishes the activity on any touch outside it, and a
 * click on the layout's close view does the same.
 */
package com.ixsavia;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ex.xxpsd.vivo.R;

import sdk.core.base.util.text.StringDecoder;
import sdk.core.base.util.text.ByteStringDecoder;
import app.util.Logger;
import app.util.PrefsStore;
import app.message.toast.DensityUtil;
import app.config.remote.RemoteConfig2;

public class NoticeActivity extends Activity {

    // 启动参数：通知文字
    public static final String EXTRA_TEXT = StringDecoder.decode(new byte[]{}, 11);

    public TextView tv;
    public String str;

    /**
     * Looks up a dimension resource by its decoded name. This returns 0 when the id is not found,
     * and the 30dp fallback applies only if the lookup throws.
     */
    public int getStatusBarHeight() {
        int height = 0;
        try {
            int resourceId = getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 40), ByteStringDecoder.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 48));
            if (resourceId > 0) {
                height = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            // 状态栏高度获取失败时的默认值
            height = DensityUtil.dpToPx(this, 30.0F);
        }
        return height;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // target 28 及以上且运行在 Android 8.x 时不设置屏幕方向
        int targetSdkVersion = getApplicationInfo().targetSdkVersion;
        int orientation = RemoteConfig2.getInstance().getScreenOrientation();
        // The orientation request is skipped only for target 28 or higher running on API 26 or 27.
        // The remote orientation value is still used below for the layout choices.
        if (targetSdkVersion >= 28 && Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            Logger.logDebugSecondary(StringDecoder.decode(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 121));
        } else {
            setRequestedOrientation(orientation);
        }

        // 窗口非模态，窗口以外的触摸交给后面的窗口
        getWindow().setFlags(32, 32);
        // 接收窗口以外的触摸事件
        getWindow().setFlags(262144, 262144);

        // 配置窗口到顶部
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        int gravity = Gravity.TOP;
        attributes.gravity = gravity;
        attributes.horizontalMargin = 0f;
        int y = 0;
        // Landscape spans the full width at y 0. Other orientations keep the default width and are
        // shifted down by the status bar height, so the notice sits beneath the status bar.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.verticalMargin = 0f;
        } else {
            y = getStatusBarHeight();
        }
        attributes.y = y;

        window.setAttributes(attributes);

        // The window attributes are applied before super.onCreate and setContentView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tcv);
        findViewById(R.id.bde).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra gives null, which setText shows as empty text.
        str = getIntent().getStringExtra(EXTRA_TEXT);
        tv = (TextView) findViewById(R.id.ddp);
        // In landscape the text gets a smaller size, left alignment, 10dp side margins and a 2dp
        // top margin. These new layout params replace the ones from the XML layout.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 128));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
            tv.setGravity(Gravity.LEFT);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DensityUtil.dpToPx(this, 10f);
            layoutParams.rightMargin = DensityUtil.dpToPx(this, 10f);
            layoutParams.topMargin = DensityUtil.dpToPx(this, 2f);
            tv.setLayoutParams(layoutParams);
        }
        tv.setText(str);
        // 写入布尔标记
        PrefsStore.putBoolean2(ByteStringDecoder.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 243), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch outside the window finishes the activity and consumes the event.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
