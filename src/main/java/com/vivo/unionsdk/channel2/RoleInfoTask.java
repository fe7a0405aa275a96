/*
 * Runs against a UnionSdkManager: when a role is set, its report values go to ReportHelper under
 * the event name roleInfo, with the manager's app context.
 */
package com.vivo.unionsdk.channel2;

import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.report.ReportHelper;

/** Task: reports the game's role (id, level, name, area) with the SDK's events. */
public class RoleInfoTask implements Runnable {

    public final UnionSdkManager controller;
    public final VivoRoleInfo roleInfo;

    public RoleInfoTask(UnionSdkManager controller, VivoRoleInfo roleInfo) {
        this.controller = controller;
        this.roleInfo = roleInfo;
    }

    @Override
    public void run() {
        // A null role sends no event, and nothing tells the caller.
        if (this.roleInfo != null) {
            ReportHelper.reportEvent(UnionSdkManager.getAppContext(this.controller), "roleInfo",
                    this.roleInfo.toReportValues());
        }
    }
}
