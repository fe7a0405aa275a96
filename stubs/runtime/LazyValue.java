/*
 * Stand-in for kotlin.Lazy under the name the code was renamed to. It hands on to kotlin-stdlib's Lazy.
 */
package runtime;

import kotlin.Lazy;

public final class LazyValue {

    private final Lazy<Object> lazy;

    LazyValue(Lazy<Object> lazy) {
        this.lazy = lazy;
    }

    /** The value, made by the provider on the first call. */
    public Object getValue() {
        return lazy.getValue();
    }
}
