/*
 * Describes a load failure sent to LoadListener: code is always -1, and a message is set only for
 * kind 0, which RequestTask passes after an exception.
 */
package com.vivo.unionsdk.net;

import textguard.runtime.strings.codec.StringUtils.ByteStringDecoder;

public class LoadError {
    private boolean enabled;
    private int code;
    private String message;

    public LoadError(int i) {
        this.enabled = false;
        this.code = -1;
        if (i == 0) {
            this.message = ByteStringDecoder.decode(new byte[]{}, 67);
        }
    }

    public String getMessage() {
        return this.message;
    }

    public int getCode() {
        return this.code;
    }
}
