/*
 * Builds a jumpIndirect command of the SECRETARY type and sends it through the CommandClient
 * singleton under the manager's package name, only when checkConnected passes.
 */
package com.vivo.unionsdk.channel2;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.open.VivoConstants;

/** Task: opens the service app's secretary page. */
public class SecretaryJumpTask implements Runnable {

    public final UnionSdkManager controller;

    public SecretaryJumpTask(UnionSdkManager controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Without a connection nothing is sent and no caller is told.
        if (UnionSdkManager.checkConnected(this.controller)) {
            JumpIndirectCommand command = new JumpIndirectCommand();
            command.setParams(VivoConstants.JumpType.SECRETARY);
            CommandClient.getInstance().sendCommandToServer(UnionSdkManager.getPackageName(this.controller), command);
        }
    }
}
