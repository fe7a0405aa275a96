package com.vivo.unionsdk.channel2;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.connect.LoginState;
import com.vivo.unionsdk.connect.ServiceConnector;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

import obfuscator.runtime.strings.codec.text.ByteStringDecoder;
import obfuscator.runtime.strings.codec.text.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class RealNameInfoListener implements VivoRealNameInfoCallback {
    public final RealNameHolder outer;

    public RealNameInfoListener(RealNameHolder realNameHolder) {
        this.outer = realNameHolder;
    }

    @Override
    public void onGetRealNameInfoSucc(boolean isRealName, int recognizeResult) {
        if (isRealName) {
            UnionSdkManager.reportRealNameStatus(this.outer.owner, 0);
            return;
        }
        LoginState loginState = UnionSdkManager.getLoginSession(this.outer.owner).getState();
        if (loginState instanceof ServiceConnector) {
            if (((ServiceConnector) loginState).isBelowVersion5300()) {
                UnionSdkManager.reportRealNameStatus(this.outer.owner, 4);
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[0], 86), ByteStringDecoder.decode(new byte[]{-15}, 198));
            CommandClient.getInstance().sendCommandToServer(this.outer.activity.getPackageName(), new JumpCommand(this.outer.activity, 53, params));
        }
    }

    @Override
    public void onGetRealNameInfoFailed() {
        UnionSdkManager.reportRealNameStatus(this.outer.owner, 3);
    }
}
