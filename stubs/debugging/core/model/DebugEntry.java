/*
 * Stand-in for the Tencent GDT (ad SDK) debug entry that DebugGuard checks, which can't be had; no member is called.
 */
package debugging.core.model;

public class DebugEntry {
}
