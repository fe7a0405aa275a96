/* Stand-in for the channel-reader library's v2 reader (outside code): the same ZIP-comment reading. */
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public final class V2ChannelReader {
    private V2ChannelReader() {
    }

    public static ChannalInfo readChannl(File apk, String packageName) {
        return ChannelReaderUtil.readChannel(apk, packageName);
    }
}
