/*
 * Reports whether a preloaded creative was fetched, or gives the error that stopped it.
 */
package com.vivo.mobilead.net;

import com.vivo.ad.model.AdError;

/**
 * 素材预加载的结果
 */
public interface ActionListener {
    void onSuccess();

    void onFailure(AdError error);
}
