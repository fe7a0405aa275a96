package com.vivo.unionsdk.net;

/** Hears how a request ended. */
public interface LoadListener {
    void onDataLoadSucceeded(ParseResult result);

    void onDataLoadFailed(LoadError error);
}
