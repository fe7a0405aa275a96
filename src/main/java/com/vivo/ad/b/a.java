package com.vivo.ad.b;

import android.content.Context;
import android.view.View;

/**
 * 列表中一行数据的视图：d() 建视图，a() 把数据 c() 填进去，b(数据) 依次做这两步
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

    /** 建好视图并填入数据 */
    public View b(T data) {
        this.data = data;
        View view = d();
        a();
        return view;
    }
}
