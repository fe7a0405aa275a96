/*
 * The image cache's renamed OkHttp names (package i1iiI): this one is Callback.
 */
package i1iiI;

import java.io.IOException;

public interface i1iii11I_2 {

    /** onFailure. */
    void iIIiIiIi(iiiI1III_2 call, IOException e);

    /** onResponse. */
    void II11i(iiiI1III_2 call, i1iIi1I1 response);
}
