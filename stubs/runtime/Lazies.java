/*
 * Stand-in for kotlin.LazyKt (lazy(mode, initializer)) under the name the code was renamed to. It hands on to
 * kotlin-stdlib.
 */
package runtime;

import app.util.provider.ValueProvider;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class Lazies {

    private Lazies() {
    }

    public static LazyValue create(LazyMode mode, final ValueProvider<?> provider) {
        return new LazyValue(LazyKt.lazy(LazyThreadSafetyMode.valueOf(mode.name()), provider::get));
    }
}
