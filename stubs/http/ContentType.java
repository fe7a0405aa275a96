/*
 * The code's renamed OkHttp names (package http): this one is MediaType. It hands on to OkHttp itself.
 */
package http;

import okhttp3.MediaType;

public final class ContentType {

    final MediaType mediaType;

    private ContentType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /** The media type, or null when the text isn't one (as MediaType.parse). */
    public static ContentType parse(String text) {
        MediaType type = MediaType.parse(text);
        return type == null ? null : new ContentType(type);
    }
}
