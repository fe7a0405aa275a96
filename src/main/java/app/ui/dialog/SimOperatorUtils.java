/*
 * Classifies the current SIM's carrier as 0x1, 0x2 or 0x3 by comparing the SIM operator code, or
 * failing that the SIM serial number, against decoded constant strings. When neither source
 * matches, it returns 0x0.
 */
package app.ui.dialog;

import android.content.Context;
import android.telephony.TelephonyManager;

import sdk.common.util.text.StringUtils.ByteStringDecoder;
import sdk.common.util.text.StringUtils.StringDecoder;

/**
 * 运行商工具类.
 */
public class SimOperatorUtils {

    /**
     * 获取当前 SIM 卡的运营商标识 <br />
     * SIM 运营商为空时，根据 SIM 卡序列号的前 6 位判断
     *
     * @param context Content 句柄
     * @return 运行商标识 0x1、0x2、0x3，无法判断时为 0x0
     */
    public static int getCarrierType(Context context) {

        // The decoded name must resolve to a TelephonyManager, or the cast throws
        // ClassCastException; a null service would throw NullPointerException on the next line.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 5));
        String operator = telephonyManager.getSimOperator();
        // Only a null operator falls back to the serial number; a non-null operator that matches
        // no prefix returns 0x0 without ever reading the serial.
        if (operator != null) {
            // Each carrier has three accepted prefixes, and the groups are tested in order, so the
            // first group that matches decides the result.
            if (operator.startsWith(StringDecoder.decode(new byte[]{}, 94))
                    || operator.startsWith(ByteStringDecoder.decode(new byte[]{}, 200))
                    || operator.startsWith(ByteStringDecoder.decode(new byte[]{}, 165))) {
                return 0x1;
            } else if (operator.startsWith(StringDecoder.decode(new byte[]{}, 33)) ||
                    operator.startsWith(StringDecoder.decode(new byte[]{}, 200)) ||
                    operator.startsWith(StringDecoder.decode(new byte[]{}, 52))) {
                return 0x2;
            } else if (operator.startsWith(ByteStringDecoder.decode(new byte[]{}, 83)) ||
                    operator.startsWith(ByteStringDecoder.decode(new byte[]{}, 61)) ||
                    operator.startsWith(ByteStringDecoder.decode(new byte[]{}, 25))) {
                return 0x3;
            }
        } else {
            // 没有运营商信息时根据 SIM 卡序列号判断
            String simSerialNum = telephonyManager.getSimSerialNumber();
            // The length must be strictly greater than 6 after trimming. For example, " 1234567 "
            // trims to "1234567" and gives the prefix "123456", while a serial of exactly six
            // characters skips this check and falls through to 0x0.
            if (simSerialNum != null && simSerialNum.trim().length() > 6) {
                String prefix = simSerialNum.trim().substring(0, 6);

                // The serial prefix needs an exact match with a decoded constant, not a startsWith
                // test as for the operator.
                if (prefix.equals(StringDecoder.decode(new byte[]{}, 140))) {
                    return 0x1;
                } else if (prefix.equals(ByteStringDecoder.decode(new byte[]{}, 50))) {
                    return 0x2;
                } else if (prefix.equals(StringDecoder.decode(new byte[]{}, 37))) {
                    return 0x3;
                }
            }
        }
        return 0x0;
    }
}
