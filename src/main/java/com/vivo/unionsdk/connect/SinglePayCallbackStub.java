package com.vivo.unionsdk.connect;

import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.channel2.UnionSdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;

/** Hands the service app's payment results (by the game's order number) to UnionSdkManager on the main thread. */
public class SinglePayCallbackStub extends ISinglePayCallBack.Stub {
    public final ServiceConnector connector;

    public SinglePayCallbackStub(ServiceConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onPayResult(String transNo, String cpOrderNumber, String productPrice, final String code) {
        final OrderResultInfo info = new OrderResultInfo.Builder().transNo(transNo).cpOrderNumber(cpOrderNumber)
                .productPrice(productPrice).build();
        ServiceConnector.getHandler(connector).post(new Runnable() {
            @Override
            public void run() {
                UnionSdkManager.getInstance().onPayResult(info, code, true);
            }
        });
    }
}
