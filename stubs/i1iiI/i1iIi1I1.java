/*
 * The image cache's renamed OkHttp names (package i1iiI): this one is Response, its nested Body the ResponseBody
 * (whose renamed name the code doesn't show). They hand on to OkHttp itself.
 */
package i1iiI;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class i1iIi1I1 {

    private final Response response;

    i1iIi1I1(Response response) {
        this.response = response;
    }

    /** body. */
    public Body ii1IiIii() {
        return response.body() == null ? null : new Body(response.body());
    }

    /** ResponseBody. */
    public static final class Body {

        private final ResponseBody body;

        Body(ResponseBody body) {
            this.body = body;
        }

        /** bytes. */
        public byte[] iIIIIIii() throws IOException {
            return body.bytes();
        }
    }
}
