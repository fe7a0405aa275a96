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
    public void onPayResult(String transNo, String cpOrderNumber, String productPrice, final String code) {
        final OrderResultInfo info = new OrderResultInfo.Builder().transNo(transNo).cpOrderNumber(cpOrderNumber)
                .productPrice(productPrice).build();
        ServiceConnector.getHandler(connector).post(new Runnable() {
            @Override
            public void run() {
                UnionSdkManager.getInstance().onPayResult(info, code, false);
            }
        });
    }
}
