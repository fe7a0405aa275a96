/*
 * Runnable posted by AgentManager.login(int); when it runs, it looks up the agent for agentId and
 * calls its logout with a LoginCallback, or does nothing if no agent matches.
 */
package com.t.social;

import com.talletra.sdk.PlatformCallback;

public class LoginTask implements Runnable {
    public final int agentId;

    public LoginTask(AgentManager manager, int agentId) {
        this.agentId = agentId;

    }

    public void run() {
        PlatformCallback localPlatformAgent = AgentManager.getInstance().getAgent(this.agentId);
        if (localPlatformAgent != null) {
            localPlatformAgent.logout(new LoginCallback(this));
        }
    }
}
