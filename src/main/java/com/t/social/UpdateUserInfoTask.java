/*
 * Runnable posted by AgentManager.updateUserInfo(int, int); when it runs, it looks up the agent
 * for agentId and chooses the call by mode. With no matching agent it does nothing.
 */
package com.t.social;

import com.talletra.sdk.PlatformCallback;

public class UpdateUserInfoTask implements Runnable {
    public final int agentId;
    public final int mode;

    public UpdateUserInfoTask(AgentManager manager, int agentId, int mode) {
        this.agentId = agentId;
        this.mode = mode;

    }

    public void run() {
        final PlatformCallback localPlatformAgent = AgentManager.getInstance().getAgent(this.agentId);
        if (localPlatformAgent != null) {
            // Mode 0 calls requestLogin; any other value, such as 2, calls exit(callback, 2) with
            // the mode passed through unchanged.
            if (mode == 0) {
                localPlatformAgent.requestLogin(new UpdateUserInfoCallback(this));
                return;
            }
            localPlatformAgent.exit(new UpdateUserInfoDelayCallback(this), mode);
        }
    }
}
