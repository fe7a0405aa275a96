/*
 * Posts a config version and a load URL to a fixed endpoint. ConfigParser parses the reply, and a
 * ConfigCallback wrapper passes the result on to the given ChannelManager.ReadCallback.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.HttpClient;

import protect.runtime.text.codec.StringUtils.ByteStringDecoder;
import protect.runtime.text.codec.StringUtils.StringDecoder;

import java.util.HashMap;

public class ConfigRequest {
    public static void send(String configLoadUrl, String configVersion, ChannelManager.ReadCallback readCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 133), configVersion);
        params.put(StringDecoder.decode(new byte[]{}, 228), configLoadUrl);
        ConfigCallback configCallback = new ConfigCallback(readCallback);
        ConfigParser dataParser = new ConfigParser();
        HttpClient.request(StringDecoder.decode(new byte[]{}, 14), params, configCallback, dataParser);
    }
}
