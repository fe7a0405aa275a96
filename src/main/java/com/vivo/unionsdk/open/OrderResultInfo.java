/*
 * Outside this class the fields can only be read. They are filled either by copying a pay order's
 * numbers and amount, or through the nested Builder, which writes straight into the one instance
 * that build returns.
 */
package com.vivo.unionsdk.open;

/** A payment's outcome: trade number, the game's order number, price and result code. */
public class OrderResultInfo {
    private String transNo;
    private String cpOrderNumber;
    private String productPrice;
    private int resultCode;

    /** The outcome of an order that did not go through: its numbers and price, no result yet. */
    public static OrderResultInfo fromOrderResultInfo(VivoPayInfo payInfo) {
        OrderResultInfo info = new OrderResultInfo();
        // A null order gives an empty record: all strings null and a result code of 0.
        if (payInfo != null) {
            info.transNo = payInfo.getTransNo();
            info.cpOrderNumber = payInfo.getCpOrderNo();
            // The price is the order's amount string as stored; if unitConvert has already run on
            // that order, it is in the converted unit.
            info.productPrice = payInfo.getOrderAmount();
        }
        return info;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * Each setter writes into the single instance made at construction, so calling build twice
     * returns the same object, and setters called after build still change it.
     */
    public static class Builder {
        private final OrderResultInfo info = new OrderResultInfo();

        public Builder transNo(String transNo) {
            info.transNo = transNo;
            return this;
        }

        public Builder cpOrderNumber(String cpOrderNumber) {
            info.cpOrderNumber = cpOrderNumber;
            return this;
        }

        public Builder productPrice(String productPrice) {
            info.productPrice = productPrice;
            return this;
        }

        public Builder resultCode(int resultCode) {
            info.resultCode = resultCode;
            return this;
        }

        public OrderResultInfo build() {
            return info;
        }
    }
}
