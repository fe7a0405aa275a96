package com.browser;

import android.content.Intent;
import android.os.Bundle;

import app.ui.data.ItemParcel;
import common.stringutils.StringDecoder;

/**
 * The web page that Navigator.launch/launchDetail opens: the app's web screen (com.fenrofen.WebViewActivity) for
 * the page an ItemParcel extra describes (content: the URL, label: the title).
 */
public class WebViewActivity extends com.fenrofen.WebViewActivity {

    public static final String EXTRA_ITEM = StringDecoder.decode(new byte[]{}, 253);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        ItemParcel item = intent.getParcelableExtra(EXTRA_ITEM);
        if (item != null) {
            intent.putExtra(EXTRA_URL, item.content);
            intent.putExtra(EXTRA_TITLE, item.label);
        }
        super.onCreate(savedInstanceState);
    }
}
