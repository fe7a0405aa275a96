package app.platform.base.common.services.callback.account;

/** Told of the vivo account's sign-in, its cancel and its sign-out. */
public interface AccountListener {

    void onVivoAccountLogin(String openId, String authToken, String userName);

    void onVivoAccountLoginCancel();

    void onVivoAccountLogout(int reason);
}
