/*
 * Cast helpers. castToList casts to a raw List, and a failed cast is passed through
 * AppHolder.markStackTrace with this class name and then rethrown.
 */
package app.util.lambda;

import java.util.List;

public class Casts {

    public static List asList(Object obj) {
        return castToList(obj);
    }

    public static <T extends Throwable> T sanitizeThrowable(T t) {
        AppHolder.markStackTrace(t, Casts.class.getName());
        return t;
    }

    public static ClassCastException sanitizeCast(ClassCastException c) {
        throw sanitizeThrowable(c);
    }

    public static List castToList(Object obj) {
        try {
            // A null argument casts and returns null. Only a non-List object reaches the catch.
            return (List) obj;
        } catch (ClassCastException e) {
            sanitizeCast(e);
            return null;
        }
    }
}
