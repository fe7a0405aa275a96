/*
 * Generic base for row views that keeps one data item and the context for subclasses.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.View;

/**
 * 列表中一行数据的视图：createView() 建视图，bindData() 把数据 getData() 填进去，getView(数据) 依次做这两步
 */
public abstract class ListItemView<T> {
    protected Context context;
    private T data;

    public ListItemView(Context context) {
        this.context = context;
    }

    public abstract View createView();

    public abstract void bindData();

    public T getData() {
        return data;
    }

    /** 建好视图并填入数据 */
    public View getView(T data) {
        // The data is stored before createView and bindData run, so both can read it through
        // getData.
        this.data = data;
        View view = createView();
        bindData();
        return view;
    }
}
