/*
 * Stand-in for the TK script engine's V8 function handle (com.kwad.v8), which can't be had: the script function is
 * a Java body given by whoever stands in for the script.
 */
package com.kwad.v8;

public class V8Function extends V8Value {

    private final Runnable body;

    public V8Function(Runnable body) {
        this.body = body;
    }

    /** Runs the function; a released handle can't be called. */
    public Object call(Object receiver, V8Array parameters) {
        if (isReleased()) {
            throw new IllegalStateException("released");
        }
        body.run();
        return null;
    }
}
