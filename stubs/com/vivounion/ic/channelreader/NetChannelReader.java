/*
 * Stand-in for the channel-reader library's network fallback (outside code that can't be had): asks the server
 * (the project's server setting, path /union/channel) for the package's channel and hands on the answer's text,
 * "" when the server knows none or can't be reached.
 */
package com.vivounion.ic.channelreader;

import android.content.Context;

import app.config.ServerSetting;

import com.vivo.unionsdk.open.ChannelInfoCallback;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class NetChannelReader {
    private NetChannelReader() {
    }

    public static void getChannelInfo(Context context, String packageName, ChannelInfoCallback callback) {
        String channel = "";
        try {
            URL url = new URL(ServerSetting.url("/union/channel?pkg=" + URLEncoder.encode(packageName, "UTF-8")));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            if (connection.getResponseCode() == 200) {
                try (InputStream in = connection.getInputStream()) {
                    channel = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
                }
            }
            connection.disconnect();
        } catch (Exception e) {
            channel = "";
        }
        callback.onReadResult(channel);
    }
}
