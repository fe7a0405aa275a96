package com.vivo.mobilead.third.constant;

/**
 * 第三方广告来源的标识
 */
public class SdkInfo {
    /** 快手 */
    public static final Integer KUAISHOU = 4;
}
