/*
 * Stand-in for the TK engine's layout value (com.kwad.yoga, a renamed Yoga), which can't be had; only the number is
 * read.
 */
package com.kwad.yoga;

public class YogaValue {

    public final float value;

    public YogaValue(float value) {
        this.value = value;
    }
}
