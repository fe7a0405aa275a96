/*
 * Runnable posted by AgentManager.login(int, int); it looks up the agent only when it runs, so an
 * agent attached after posting can still be found, and passes loginType with a LoginTypeCallback
 * to onRequestResult.
 */
package com.t.social;

import com.talletra.sdk.PlatformCallback;

public class LoginTypeTask implements Runnable {
    public final int agentId;
    public final int loginType;

    public LoginTypeTask(AgentManager manager, int agentId, int loginType) {
        this.agentId = agentId;
        this.loginType = loginType;
    }

    public void run() {
        PlatformCallback localPlatformCallback = AgentManager.getInstance().getAgent(this.agentId);
        if (localPlatformCallback != null) {
            localPlatformCallback.onRequestResult(this.loginType, new LoginTypeCallback(this));
        }
    }
}
