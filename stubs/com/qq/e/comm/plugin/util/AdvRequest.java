/*
 * Stand-in for Tencent GDT's (ad SDK) video report that AdvProxy hands to its native part; no member is called.
 */
package com.qq.e.comm.plugin.util;

public class AdvRequest {
}
