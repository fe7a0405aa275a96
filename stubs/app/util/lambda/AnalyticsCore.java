/*
 * Stand-in for kotlin.jvm.internal.Reflection.renderLambdaToString under the name the code was renamed to. Kotlin's
 * takes only its own lambda type, so the rendering (the lambda's first interface, as Kotlin shows it) is written here.
 */
package app.util.lambda;

public final class AnalyticsCore {

    private AnalyticsCore() {
    }

    public static String render(Object lambda) {
        return lambda.getClass().getGenericInterfaces()[0].toString();
    }
}
