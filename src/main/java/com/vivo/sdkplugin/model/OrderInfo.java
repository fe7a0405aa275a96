/*
 * Holds one order's number, status, transaction id, amount, pay type and extra text, which are
 * filled field by field through setters. As a ParseResult subclass it can be handed back wherever
 * a parse result is expected.
 */
package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.net.ParseResult;

/** An order as the order query answers it. */
public class OrderInfo extends ParseResult {
    private String orderNumber;
    private int status;
    private String transactionId;
    private int amount;
    private int payType;
    private String extra;

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
