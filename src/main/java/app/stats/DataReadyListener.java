/*
 * Callback that receives a ParamsHolder once its data is ready.
 */
package app.stats;

public interface DataReadyListener {
    void onDataReady(ParamsHolder paramsHolder);
}
