/*
 * Stand-in for VirtualView (com.vivo.advv, a renamed fork of a template view engine that can't be had): it builds
 * no views from templates; just the members that the ad SDK calls.
 */
package com.vivo.advv.vaf.virtualview.core;

import com.vivo.advv.vaf.framework.VafContext;

/**
 * A virtual view: a node of a template's view tree with its action. This stand-in builds no trees, so a view is a
 * leaf that finds no view by name.
 */
public class ViewBase {
    public static final int VISIBLE = 1;
    public static final int GONE = 2;

    protected final VafContext mContext;
    protected String mAction;
    protected String mActionParam;
    protected boolean mAutoDL;
    private int visibility = VISIBLE;

    public ViewBase(VafContext context) {
        mContext = context;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    /** The visibility with which the view shows. */
    public int decideFinalVisibility() {
        return visibility;
    }

    public String getAction() {
        return mAction;
    }

    public String getActionParam() {
        return mActionParam;
    }

    public boolean isAutoDL() {
        return mAutoDL;
    }

    public ViewBase findViewBaseByName(String name) {
        return null;
    }
}
