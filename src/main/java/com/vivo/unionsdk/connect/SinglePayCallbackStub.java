package com.vivo.unionsdk.connect;

import com.vivo.plugin.aidl.ISinglePayCallBack;

/** Hands the service app's payment results (by the game's order number) to UnionSdkManager on the main thread. */
public class SinglePayCallbackStub extends ISinglePayCallBack.Stub {
    public final ServiceConnector connector;

    public SinglePayCallbackStub(ServiceConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onPayResult(String transNo, String cpOrderNumber, String productPrice, String code) {
        PayCallbackStub.deliver(connector, transNo, cpOrderNumber, productPrice, code, true);
    }
}
