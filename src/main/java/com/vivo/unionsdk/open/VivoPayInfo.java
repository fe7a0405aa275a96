/*
 * Holds a game's pay order and turns it into request parameters. It is built through the nested
 * Builder, with a few setters added for account and withhold data. toMapParams always sends the
 * nine core fields, even when they are null. It adds the trade number, expiry, uid with token,
 * agreement number and push flag only when they are present or switched on. The extra map filled
 * by appendExtParams is not part of toMapParams.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/** An order to pay, as the game builds it (signed by the game's server side). */
public class VivoPayInfo {
    private String productName;
    private String productDesc;
    private String cpOrderNo;
    private String notifyUrl;
    private String orderAmount;
    private String vivoSignature;
    private String appId;
    private String extInfo;
    private String extUid;
    private String transNo;
    private String expireTime;
    private String uid;
    private String token;
    private String accessOpenid;
    private String cpAgreementNo;
    /**
     * When true, toMapParams adds the agreement number under cpAgreementNo.
     */
    private boolean withHoldPay;
    private boolean pushBySdk;
    /**
     * Filled only by Builder.appendExtParams; getExtraMap hands out this live map.
     */
    private final Map<String, String> extraMap = new HashMap<>();

    /** The order's fields as request parameters. */
    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("cpOrderNumber", cpOrderNo);
        map.put("productName", productName);
        map.put("productDesc", productDesc);
        map.put("orderAmount", orderAmount);
        map.put("notifyUrl", notifyUrl);
        map.put("vivoSignature", vivoSignature);
        map.put("extInfo", extInfo);
        map.put("extUid", extUid);
        // Optional keys are left out entirely when null, rather than sent with null values.
        if (transNo != null) {
            map.put("transNo", transNo);
        }
        if (expireTime != null) {
            map.put("expireTime", expireTime);
        }
        // The token rides on the uid: it is sent whenever uid is set, even if the token itself is
        // null.
        if (uid != null) {
            map.put("uid", uid);
            map.put("token", token);
        }
        if (withHoldPay) {
            map.put("cpAgreementNo", cpAgreementNo);
        }
        if (pushBySdk) {
            // Sent as the string "true". When the flag is off the key is absent, never "false".
            map.put("pushBySdk", String.valueOf(true));
        }
        return map;
    }

    public String getAppId() {
        return appId;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getTransNo() {
        return transNo;
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    public String getExtUid() {
        return extUid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** The account's openId that the game hands with the order; the builder sets none. */
    public String getAccessOpenid() {
        return accessOpenid;
    }

    /** The withhold agreement's number; the builder sets none. */
    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    /** Whether the order carries extra parameters of its own, which older service apps can't take. */
    public boolean hasSecondNum() {
        // True as soon as appendExtParams has stored at least one key, whatever its value.
        return !extraMap.isEmpty();
    }

    /** The key under which the SDK waits for the result: the trade number once there is one, else the order's. */
    public String getCallbackKey() {
        // For example, a null or "" transNo with cpOrderNo "A1" gives "A1"; a transNo of "T9"
        // gives "T9".
        return TextUtils.isEmpty(transNo) ? cpOrderNo : transNo;
    }

    /** The amount in yuan instead of fen, as service apps before 1500 take it. */
    public void unitConvert() {
        // The amount is read as an exact decimal and shifted two places; e.g. "600" becomes "6.00"
        // and "5" becomes "0.05". A null or non-numeric amount throws inside the try and stays
        // unchanged. Each call shifts again, so running it twice divides by 10000.
        try {
            orderAmount = new BigDecimal(orderAmount).movePointLeft(2).toPlainString();
        } catch (RuntimeException e) {
            // not a number: left as it is
        }
    }

    public static class Builder {
        /**
         * The builder writes into this one instance. build returns that same object, so setters
         * called afterwards still change it.
         */
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setProductName(String productName) {
            info.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            info.productDesc = productDesc;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            info.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            info.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            info.orderAmount = orderAmount;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            info.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setAppId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            info.extInfo = extInfo;
            return this;
        }

        public Builder setExtUid(String extUid) {
            info.extUid = extUid;
            return this;
        }

        public Builder setExpireTime(String expireTime) {
            info.expireTime = expireTime;
            return this;
        }

        /**
         * A repeated key replaces its earlier value, as HashMap.put does.
         */
        public Builder appendExtParams(String key, String value) {
            info.extraMap.put(key, value);
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
