/*
 * Stand-in for kotlin.LazyThreadSafetyMode under the name the code was renamed to; called constants only.
 */
package runtime;

public enum LazyMode {
    NONE
}
