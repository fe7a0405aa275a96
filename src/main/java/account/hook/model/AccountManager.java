package account.hook.model;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import app.util.Logger;
import app.platform.base.common.services.callback.account.AccountListener;
import app.util.text.crypt.strings.ByteStringDecoder;
import app.util.text.crypt.strings.StringDecoder;

public class AccountManager {

    public static AccountManager instance;

    public AccountListener listener;

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                instance = new AccountManager();
            }
        }
        return instance;
    }

    public void registerLoginCallback(Activity activity, final AccountListener listener) {
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                Logger.logDebug(StringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 145) + authToken);
                AccountInfo info = new AccountInfo();
                info.setUsername(userName);
                info.setToken(authToken);
                info.setOpenId(openId);
                cacheInfo(info);

                if (listener != null)
                    listener.onVivoAccountLogin(userName, openId, authToken);
                if (AccountManager.this.listener != null)
                    AccountManager.this.listener.onVivoAccountLogin(userName, openId, authToken);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 75));
                if (listener != null)
                    listener.onVivoAccountLoginCancel();
                if (AccountManager.this.listener != null)
                    AccountManager.this.listener.onVivoAccountLoginCancel();
            }

            @Override
            public void onVivoAccountLogout(int reason) {
                Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 82) + reason);
                if (listener != null)
                    listener.onVivoAccountLogout(reason);
                if (AccountManager.this.listener != null)
                    AccountManager.this.listener.onVivoAccountLogout(reason);
            }
        });
    }

    public static AccountInfo cacheInfo(AccountInfo info) {
        return info;
    }
}
