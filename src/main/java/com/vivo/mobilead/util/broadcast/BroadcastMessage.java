/*
 * Holds a broadcast's integer code and string key. These are read either from two Intent extras or
 * given directly. ReceiverManager routes each message by its key and, on resume, replays codes 1
 * to 3 in order.
 */
package com.vivo.mobilead.util.broadcast;

import android.content.Intent;

import strings.guard.runtime.codec.impl.ByteStringDecoder;
import strings.guard.runtime.codec.impl.StringDecoder;

public class BroadcastMessage {
    public String key;
    public int code;

    public int getCode() {
        return code;
    }

    public String getKey() {
        return key;
    }

    public BroadcastMessage(Intent intent) {
        {
            if (intent != null) {
                // A missing extra yields code 0, which ReceiverManager's replay switch skips; a
                // null intent leaves code 0 and key null.
                code = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 75), 0);
                key = intent.getStringExtra(ByteStringDecoder.decode(new byte[]{}, 128));
            }
        }
    }

    public BroadcastMessage(int code, String key) {
        this.code = code;
        this.key = key;
    }
}
