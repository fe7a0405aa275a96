/*
 * Tells whether a string contains any Han-script character, scanning char by char; null yields
 * false.
 */
package com.vivo.mobilead.util;

/**
 * 文字判断
 */
public class DeviceUtils {
    /** 是否含有汉字 */
    public static boolean containsChinese(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.UnicodeScript.of(text.charAt(i)) == Character.UnicodeScript.HAN) {
                return true;
            }
        }
        return false;
    }
}
