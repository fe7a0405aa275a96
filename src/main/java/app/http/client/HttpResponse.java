package app.http.client;

/**
 * An HTTP answer: its status (-1 when no answer came) and its body.
 */
public final class HttpResponse {

    private final int statusCode;
    private final String message;

    public HttpResponse(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
