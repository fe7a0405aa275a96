/*
 * Stand-in for Tencent GDT's (ad SDK) stat event, which can't be had; no member is called.
 */
package com.qq.e.comm.plugin.stat;

public class StatEvent {
}
