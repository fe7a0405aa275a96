package com.vivo.unionsdk.open;

/** How the game starts the SDK: whether privacy is already agreed, its app type and the process to run in. */
public class VivoConfigInfo {
    private boolean passPrivacy;
    private int appType = -1;
    private String processName;
    private boolean selfCheck = true;

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    /** Whether the SDK checks the app's manifest against its reference at start; it does unless told otherwise. */
    public boolean isSelfCheck() {
        return selfCheck;
    }

    public String getProcessName() {
        return processName;
    }
}
