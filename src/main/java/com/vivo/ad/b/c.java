package com.vivo.ad.b;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.Permission;
import com.vivo.mobilead.util.NetworkUtils;

import app.shared.text.codec.StringUtils.ByteStringDecoder;
import app.shared.text.codec.StringUtils.StringDecoder;

public class c extends a<Permission> {

    private LinearLayout d;
    private TextView f;
    private TextView e;

    public c(Context context) {
        super(context);
    }

    @Override
    public View d() {
        if (this.c == null) {
            return null;
        }
        this.e = new TextView(this.c);
        this.e.setTextSize(1, 15.0f);
        this.e.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 53)));
        this.f = new TextView(this.c);
        this.f.setTextSize(1, 11.0f);
        this.f.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{},
                241)));
        this.d = new LinearLayout(this.c);
        this.d.setOrientation(1);
        this.d.addView(this.e);
        this.d.addView(this.f);
        int dpToPx = NetworkUtils.dp2px(this.c, 20.0f);
        int dpToPx2 = NetworkUtils.dp2px(this.c, 10.0f);
        NetworkUtils.dp2px(this.c, 38.33f);
        NetworkUtils.dp2px(this.c, 23.0f);
        this.d.setPadding(dpToPx, dpToPx2, 0, 0);
        return this.d;
    }

    @Override
    public void a() {
        Permission data = c();
        if (data != null) {
            this.e.setText(data.getTitle());
            this.f.setText(data.getDescribe() + StringDecoder.decode(new byte[]{}, 243));
        }
    }
}
