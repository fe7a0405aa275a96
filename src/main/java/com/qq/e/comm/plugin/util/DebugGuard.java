package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.stat.StatEvent;

import debugging.core.model.DebugEntry;

/**
 * Returns at once when the entry is null or when DebugSwitch.isEnabled() reports false.
 */
public class DebugGuard {
  public static void checkNonNull(DebugEntry paramDebugEntry) {
    if (paramDebugEntry == null) {
      return;
    }
    boolean bool = DebugSwitch.isEnabled();
    if (!bool) {
      return;
    }
    new StatEvent();
    paramDebugEntry.toString();
    throw null;
  }
}
