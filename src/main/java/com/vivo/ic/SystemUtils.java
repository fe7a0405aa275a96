/*
 * Reads device facts from Build: whether the brand or the manufacturer is vivo, ignoring case, and
 * the product name.
 */
package com.vivo.ic;

import android.os.Build;

/**
 * 系统信息
 */
public class SystemUtils {

    /** 是否 vivo 手机（按品牌或厂商判断） */
    public static boolean isVivoPhone() {
        return "vivo".equalsIgnoreCase(Build.BRAND) || "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getProductName() {
        return Build.PRODUCT;
    }
}
