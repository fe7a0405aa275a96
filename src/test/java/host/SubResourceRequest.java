package host;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import java.util.HashMap;
import java.util.Map;

/** A request for one of a page's images or scripts, not for the page itself: what a web client's error hears. */
public final class SubResourceRequest implements WebResourceRequest {
    private final String url;

    public SubResourceRequest(String url) {
        this.url = url;
    }

    public Uri getUrl() { return Uri.parse(url); }
    public boolean isForMainFrame() { return false; }
    public boolean isRedirect() { return false; }
    public boolean hasGesture() { return false; }
    public String getMethod() { return "GET"; }
    public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
}
