/*
 * Base for the provider classes. The arity argument is accepted and ignored, and toString returns
 * AnalyticsCore.render of this object, throwing if that result is null.
 */
package app.util.lambda;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public abstract class LambdaBase<R> implements Function<R>, Serializable {

    public LambdaBase(int arity) {
    }

    @Override
    public String toString() {
        String renderLambdaToString = AnalyticsCore.render(this);
        Intrinsics.checkExpressionValueIsNotNull(renderLambdaToString, "Reflection.renderLambdaToString(this)");
        return renderLambdaToString;
    }
}
