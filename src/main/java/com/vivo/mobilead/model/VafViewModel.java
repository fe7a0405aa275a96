/*
 * Pairs a view built from a template with the VafContext it was built in. Both are fixed at
 * construction.
 */
package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/**
 * 由模板生成的广告视图及其模板环境
 */
public class VafViewModel {
    /**
     * Kept next to the view so that code working on the view later can use the same template
     * environment.
     */
    private final VafContext vafContext;
    private final View view;

    public VafViewModel(VafContext vafContext, View view) {
        this.vafContext = vafContext;
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public VafContext getVafContext() {
        return vafContext;
    }
}
