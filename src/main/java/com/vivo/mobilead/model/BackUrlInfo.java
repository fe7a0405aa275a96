package com.vivo.mobilead.model;

import java.io.Serializable;

/**
 * 从广告跳出后返回媒体应用的信息，由媒体的广告调用方给出
 */
public class BackUrlInfo implements Serializable {
}
