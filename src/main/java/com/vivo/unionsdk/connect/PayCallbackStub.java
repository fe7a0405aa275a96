package com.vivo.unionsdk.connect;

import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.unionsdk.channel2.UnionSdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;

/** Hands the service app's payment results (by the SDK's trade number) to UnionSdkManager on the main thread. */
public class PayCallbackStub extends IPayAndRechargeCallBack.Stub {
    public final ServiceConnector connector;

    public PayCallbackStub(ServiceConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onPayResult(String transNo, String cpOrderNumber, String productPrice, String code) {
        deliver(connector, transNo, cpOrderNumber, productPrice, code, false);
    }

    /** Hands one payment result to UnionSdkManager on the connection's main-thread handler. */
    static void deliver(ServiceConnector connector, String transNo, String cpOrderNumber, String productPrice,
                        final String code, final boolean single) {
        final OrderResultInfo info = new OrderResultInfo.Builder().transNo(transNo).cpOrderNumber(cpOrderNumber)
                .productPrice(productPrice).build();
        ServiceConnector.getHandler(connector).post(new Runnable() {
            @Override
            public void run() {
                UnionSdkManager.getInstance().onPayResult(info, code, single);
            }
        });
    }
}
