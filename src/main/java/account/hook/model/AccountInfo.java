package account.hook.model;

import app.platform.base.common.services.callback.account.AccountData;
import app.util.text.crypt.strings.ByteStringDecoder;
import app.util.text.crypt.strings.StringDecoder;

public class AccountInfo implements AccountData {

    public String username;
    public String openId;
    public String token;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    @Override
    public String toString() {
        return ByteStringDecoder.decode(new byte[]{}, 36) + username + '\'' + StringDecoder.decode(new byte[]{}, 33) + openId + '\'' + StringDecoder.decode(new byte[]{}, 78) + token + '\'' + '}';
    }
}
