/*
 * Stand-in for the TK script engine's V8 handles (com.kwad.v8, a renamed V8 binding), which can't be had: what
 * V8Array and V8Function share, a handle that can be released once.
 */
package com.kwad.v8;

public abstract class V8Value {

    private boolean released;

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }
}
