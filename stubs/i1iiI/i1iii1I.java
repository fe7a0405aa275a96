/*
 * The image cache's renamed OkHttp names (package i1iiI): this one is Request, its nested iIIiIiIi_2 Request.Builder.
 * They hand on to OkHttp itself.
 */
package i1iiI;

import okhttp3.Request;

public final class i1iii1I {

    final Request request;

    i1iii1I(Request request) {
        this.request = request;
    }

    /** Request.Builder. */
    public static final class iIIiIiIi_2 {

        private final Request.Builder builder = new Request.Builder();

        /** get. */
        public iIIiIiIi_2 ii1I1iii() {
            builder.get();
            return this;
        }

        /** url. */
        public iIIiIiIi_2 iIiiiI1(String url) {
            builder.url(url);
            return this;
        }

        /** build. */
        public i1iii1I iiIIii1I() {
            return new i1iii1I(builder.build());
        }
    }
}
