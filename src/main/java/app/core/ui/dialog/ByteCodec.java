/*
 * Keeps a monthly paid total and, before a purchase, may block it with a modal notice when the
 * game level and that total break fixed limits. init must run first to open the preferences file
 * that holds the total, and resetIfNewMonth zeroes the total when the month changes.
 * showLimitDialogIfNeeded takes the total from the countdown service when one is present, picks a
 * message from the level and amount, and passes it to showNotice. recordOrder adds each successful
 * order to the preferences and to that service.
 */
package app.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.xxpsd.vivo.R;
import com.renbevik.ConfigCache;

import app.config.remote.RemoteConfig2;
import com.device.DeviceInfo;
import app.util.Logger;
import app.util.MmkvStore;
import com.vivo.mobilead.util.thread.ThreadUtils;

import ads.host.plugin.AdHost;
import app.services.ServiceLocator;
import app.message.services.modules.CountdownService;
import app.ui.dialog.PayManager;
import app.ui.dialog.model.PayOrder;
import app.support.text.codec.StringUtils.StringDecoder;
import app.support.text.codec.StringUtils.ByteStringDecoder;

import java.util.Calendar;

public class ByteCodec {
    /**
     * Cached level, where -1 means not read yet: the first limit check loads it from MmkvStore and
     * later checks reuse it.
     */
    public int level = -1;
    /**
     * Running monthly total. It is seeded from preferences in init and replaced by the service
     * total whenever one is available.
     */
    public int count = 0;
    /**
     * Stays null until init runs, so every method that reads or writes prefs needs init first.
     */
    public SharedPreferences prefs = null;

    public void init(String fileName) {
        prefs = PayManager.getInstance5().getApplication().getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        count = prefs.getInt(StringDecoder.decode(new byte[]{}, 184), 0);
        // Runs after count is loaded, so a total left from an earlier month is zeroed before it is
        // used.
        this.resetIfNewMonth();
    }

    public void resetIfNewMonth() {
        Calendar calendar = Calendar.getInstance();
        long now = System.currentTimeMillis();
        calendar.setTimeInMillis(now);
        int curMonth = calendar.get(Calendar.MONTH);
        // With no stored time the default is now, so the months match and nothing is reset on the
        // first run.
        calendar.setTimeInMillis(prefs.getLong(StringDecoder.decode(new byte[]{}, 253), now));
        if (curMonth != calendar.get(Calendar.MONTH)) {
            // Clears the stored total and the in-memory total together.
            prefs.edit().putInt(ByteStringDecoder.decode(new byte[]{}, 16), 0).apply();// NON-NLS
            count = 0;
        }
    }

    public boolean showLimitDialogIfNeeded(int amount) {
        String enable = ConfigCache.fetchConfig(ByteStringDecoder.decode(new byte[]{}, 148));
        // Because && binds tighter than ||, checks run when the fetched flag is present and
        // differs from the decoded value, or in debug mode whatever the flag says.
        if (enable != null && !enable.equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 120)) || RemoteConfig2.getInstance().isDebugMode()) { // NON-NLS
            try {
                CountdownService spirit = ServiceLocator.countdownService;
                if (spirit != null) {
                    // The service total replaces the local count, and any error from the service
                    // is swallowed so the local value is kept.
                    count = spirit.getSpentTotal();
                }
            } catch (Throwable t) {
                // ignore
            }

            if (level == -1) {
                // 获取游戏等级
                String levelStr;
                // The key that supplies the level depends on whether the first key holds a
                // non-empty string.
                if (TextUtils.isEmpty(MmkvStore.getString(StringDecoder.decode(new byte[]{}, 169), ""))) { // NON-NLS
                    levelStr = MmkvStore.getString(ByteStringDecoder.decode(new byte[]{}, 241), ByteStringDecoder.decode(new byte[]{}, 180)); // NON-NLS
                } else {
                    levelStr = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 161), ByteStringDecoder.decode(new byte[]{}, 106)); // NON-NLS
                }

                // A stored string that is not a number makes parseInt throw NumberFormatException
                // out of this method.
                level = Integer.parseInt(levelStr);
            }

            String message = null;

            String content = ByteStringDecoder.decode(new byte[]{}, 240) + count + ByteStringDecoder.decode(new byte[]{}, 157) + level;
            Logger.logDebugSecondary(ByteStringDecoder.decode(new byte[]{}, 108), content);

            // 等级
            if (level < 0) {
                // Negative levels and levels below 8 always get a message, so any amount is
                // refused.
                message = StringDecoder.decode(new byte[]{}, 23); // NON-NLS
            } else if (level < 8) {
                message = ByteStringDecoder.decode(new byte[]{}, 98); // NON-NLS
            } else if (level < 16) {

                // Levels 8 to 15 allow up to 5000 per order and 20000 per month. With count 18000
                // and amount 3000 the sum is 21000, so the notice shows a remainder of 2000 as
                // 20.0.
                if (amount <= 5000 && count + amount <= 20000) {
                    // 未超出限额
                } else {
                    int remain = 20000 - count;
                    // Clamped to zero so an overspent total never shows a negative remainder.
                    if (remain < 0) {
                        remain = 0;
                    }
                    message = ByteStringDecoder.decode(new byte[]{}, 81) + remain / 100.0f + ByteStringDecoder.decode(new byte[]{}, 22); // NON-NLS
                }
            } else if (level < 18) {
                // Levels 16 and 17 double both caps. Levels 18 and above leave message null, so
                // the purchase passes.
                if (amount <= 10000 && count + amount <= 40000) {
                    // 未超出限额
                } else {
                    int remain = 40000 - count;
                    if (remain < 0) {
                        remain = 0;
                    }
                    message = StringDecoder.decode(new byte[]{}, 193) + remain / 100.0f + StringDecoder.decode(new byte[]{}, 23); // NON-NLS
                }
            }

            if (message != null) {
                showNotice(message);
                // true tells the caller that a notice was shown. false means the purchase may go
                // on.
                return true;
            }
        }
        return false;
    }

    public void recordOrder(PayOrder param) {
        resetIfNewMonth();
        // Only status 0 is counted, and the phase value is used as the amount.
        if (param.getStatus() == 0) {
            addAmount(param.getPhase());
            prefs.edit().putLong(StringDecoder.decode(new byte[]{}, 56), System.currentTimeMillis()).apply();

            try {
                CountdownService spirit = ServiceLocator.countdownService;
                if (spirit != null) {
                    spirit.addSpent(param.getPhase());
                    // Reads the service total again after adding, so count follows the service
                    // rather than the local addition.
                    count = ServiceLocator.countdownService.getSpentTotal();
                }
            } catch (Throwable t) {
                // ignore
            }
        }
    }

    public void addAmount(int i) {
        count += i;
        prefs.edit().putInt(ByteStringDecoder.decode(new byte[]{}, 99), getCount() + i).apply();
        prefs.edit().putInt(StringDecoder.decode(new byte[]{}, 148), getPersistedCount() + i).apply();
    }

    public final void showNotice(final String content) {
        // Posted to the main thread because the dialog and its views must be built there, while
        // callers may be on any thread.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The dialog, the inflater and the screen size all use the same display context
                // from AdHost.
                final Dialog dialog = new Dialog(AdHost.getInstance4().getDisplayContext(), R.style.w98);
                dialog.setCancelable(true);//按屏幕返回键和BACK都可以消除dialog
                // Outside taps are ignored, so only back or the confirm button closes the dialog.
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();

                if (window != null) {
                    // With the window background removed, only the inflated layout is visible.
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    if (lp != null) {
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        lp.gravity = Gravity.CENTER;
                    }
                    window.setAttributes(lp);
                }
                LayoutInflater inflater = LayoutInflater.from(AdHost.getInstance4().getDisplayContext());
                LinearLayout dialogView = (LinearLayout) inflater.inflate(R.layout.xad, null);
                TextView tvContent = dialogView.findViewById(R.id.tv_content);
                TextView tvConfirm = dialogView.findViewById(R.id.tv_OK);

                // getFirst is used as the screen width, and the content is sized to four fifths of
                // it, so 1080 gives 864.
                int width = DeviceInfo.getScreenSize(AdHost.getInstance4().getDisplayContext()).getFirst();

                //设置对话框的大小
                dialog.setContentView(dialogView, new LinearLayout.LayoutParams(width * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT));

                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                tvContent.setText(content);
                dialog.show();
            }
        });

    }

    public int getPersistedCount() {
        // Reads the stored value directly, without using the in-memory count.
        return prefs.getInt(StringDecoder.decode(new byte[]{}, 11), 0);
    }

    public int getCount() {
        // Returns the in-memory total, which may have come from the countdown service rather than
        // from preferences.
        return count;
    }
}
