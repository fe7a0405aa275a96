package com.vivo.ad.b;

import android.content.Context;
import android.view.View;

/**
 * 列表中一行数据的视图：d() 建视图，a() 把数据 c() 填进去
 */
public abstract class a<T> {
    protected Context c;
    private T data;

    public a(Context context) {
        this.c = context;
    }

    public abstract View d();

    public abstract void a();

    public T c() {
        return data;
    }
}
