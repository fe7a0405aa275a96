/*
 * Mutable record of one app waiting for its page: the package name, when it was added, and whether
 * its install broadcast has arrived.
 */
package com.vivo.mobilead.lifecycle;

/**
 * 一个待展示页面的应用：包名、加入时间、是否已收到其安装广播
 */
public class PageEntry {
    private String packageName;
    private long addTime;
    private boolean received;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }
}
