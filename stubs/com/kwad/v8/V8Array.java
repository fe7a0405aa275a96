/*
 * Stand-in for the TK script engine's V8 array handle (com.kwad.v8), which can't be had; only release is called.
 */
package com.kwad.v8;

public class V8Array extends V8Value {
}
