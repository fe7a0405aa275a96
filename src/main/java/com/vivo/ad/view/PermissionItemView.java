/*
 * Row view for one permission in the ad detail dialog: a vertical layout with a 15 dip title above
 * an 11 dip description. getView from ListItemView calls createView and then bindData, which
 * copies the permission's title and description into the text views.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.Permission;
import com.vivo.mobilead.util.NetworkUtils;

import app.shared.text.codec.StringUtils.ByteStringDecoder;
import app.shared.text.codec.StringUtils.StringDecoder;

public class PermissionItemView extends ListItemView<Permission> {

    private LinearLayout layout;
    private TextView describeView;
    private TextView titleView;

    public PermissionItemView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        if (this.context == null) {
            // Without a context no view is created and null is returned.
            return null;
        }
        this.titleView = new TextView(this.context);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        // Text colors are parsed from decoded strings; Color.parseColor throws if the decoded text
        // is not a valid color.
        this.titleView.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 53)));
        this.describeView = new TextView(this.context);
        this.describeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
        this.describeView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{},
                241)));
        this.layout = new LinearLayout(this.context);
        this.layout.setOrientation(LinearLayout.VERTICAL);
        this.layout.addView(this.titleView);
        this.layout.addView(this.describeView);
        int dpToPx = NetworkUtils.dp2px(this.context, 20.0f);
        int dpToPx2 = NetworkUtils.dp2px(this.context, 10.0f);
        NetworkUtils.dp2px(this.context, 38.33f);
        NetworkUtils.dp2px(this.context, 23.0f);
        // Indents 20 dp on the left and 10 dp on top, with no right or bottom padding.
        this.layout.setPadding(dpToPx, dpToPx2, 0, 0);
        return this.layout;
    }

    @Override
    public void bindData() {
        Permission data = getData();
        // Null data leaves both text views empty.
        if (data != null) {
            this.titleView.setText(data.getTitle());
            // The description is followed by a decoded suffix string.
            this.describeView.setText(data.getDescribe() + StringDecoder.decode(new byte[]{}, 243));
        }
    }
}
