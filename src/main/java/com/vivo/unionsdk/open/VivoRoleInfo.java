package com.vivo.unionsdk.open;

/** The player's role in the game, as the game reports it. */
public class VivoRoleInfo {
    private final String roleId;
    private final String roleLevel;
    private final String roleName;
    private final String areaId;
    private final String areaName;

    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String areaId, String areaName) {
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.roleName = roleName;
        this.areaId = areaId;
        this.areaName = areaName;
    }

    /** The role's fields in the constructor's order, as the SDK's reports carry them. */
    public String[] toReportValues() {
        return new String[]{roleId, roleLevel, roleName, areaId, areaName};
    }
}
