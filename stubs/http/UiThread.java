/*
 * The code's renamed OkHttp names (package http): this one is RequestBody. It hands on to OkHttp itself.
 */
package http;

import okhttp3.RequestBody;

public final class UiThread {

    final RequestBody body;

    private UiThread(RequestBody body) {
        this.body = body;
    }

    /** A body of the bytes; a null type (text that wasn't a media type) sends none. */
    public static UiThread create(ContentType contentType, byte[] content) {
        return new UiThread(RequestBody.create(contentType == null ? null : contentType.mediaType, content));
    }
}
