/*
 * Callback that receives a single string result.
 */
package app.stats;

public interface StringCallback {
    void onResult(String str);
}
