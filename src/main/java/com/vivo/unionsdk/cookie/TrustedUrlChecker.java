/*
 * Decides whether a URL belongs to one of two fixed host suffixes. isTrustedUrl first checks the
 * URL's leading prefix. matchesHost then escapes characters that java.net.URI would reject,
 * extracts the host and compares it by suffix against the list. A parse exception is caught in
 * isTrustedUrl and treated as untrusted.
 */
package com.vivo.unionsdk.cookie;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import iiiI1III.iIIiIiIi.iIIiIiIi.II11i.II11i.II11i_2;
import iiiI1III.iIIiIiIi.iIIiIiIi.II11i.II11i.iIIiIiIi_2;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

public final class TrustedUrlChecker{
    /**
     * Maps each of ten characters to replacement text. The keys are boxed Character values, which
     * is what lets the autoboxed char lookup in escapeUrl find them.
     */
    private static final HashMap charEscapes = new HashMap();

    static {
        charEscapes.put('|', II11i_2.II11i(new byte[]{}, 165));
        charEscapes.put('>', iIIiIiIi_2.II11i(new byte[]{}, 220));
        charEscapes.put('<', II11i_2.II11i(new byte[]{}, 153));
        charEscapes.put('%', iIIiIiIi_2.II11i(new byte[]{}, 240));
        charEscapes.put('{', II11i_2.II11i(new byte[]{}, 192));
        charEscapes.put('}', II11i_2.II11i(new byte[]{}, 49));
        charEscapes.put('^', II11i_2.II11i(new byte[]{}, 30));
        charEscapes.put('`', II11i_2.II11i(new byte[]{}, 107));
        charEscapes.put(' ', II11i_2.II11i(new byte[]{}, 126));
        charEscapes.put('\"', iIIiIiIi_2.II11i(new byte[]{}, 190));
    }

    /**
     * Replacing these characters lets new URI(...) parse URLs containing spaces, quotes or braces
     * instead of throwing URISyntaxException. All other characters are copied unchanged.
     */
    private static String escapeUrl(String url) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (charEscapes.containsKey(c)) {
                sb.append((String)charEscapes.get(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
    public static boolean isTrustedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Only URLs starting with one of two prefixes are considered. Anything else is rejected
        // before the host list is built.
        if (!url.startsWith(iIIiIiIi_2.II11i(new byte[]{}, 149))
                && !url.startsWith(II11i_2.II11i(new byte[]{}, 189))) {
            return false;
        }

        ArrayList<String> hosts = new ArrayList<>();
        hosts.add(II11i_2.II11i(new byte[]{}, 65));
        hosts.add(iIIiIiIi_2.II11i(new byte[]{}, 87));
        try {
            return matchesHost(url, hosts);
        } catch (Exception e) {
            Logger.error(iIIiIiIi_2.II11i(new byte[]{}, 231), iIIiIiIi_2.II11i(new byte[]{}, 37), e);
            return false;
        }
    }

    public static boolean matchesHost(String url, ArrayList<String> hosts) throws URISyntaxException {
        if (!url.startsWith(iIIiIiIi_2.II11i(new byte[]{}, 198))) {
            return false;
        }
        String escapeUrl = escapeUrl(url);
        // getHost returns null when the authority cannot be read as a server name, and the empty
        // check below treats that as no match.
        String host = new URI(escapeUrl).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(II11i_2.II11i(new byte[]{}, 228));
        sb.append(host);
        String prefixedHost = sb.toString();
        for (String suffix : hosts) {
            // A suffix not already starting with a given string gets that string prepended, and
            // the host also gets a prefix, so the endsWith test compares the two in the same form.
            // The length check rejects suffixes shorter than two characters. The first matching
            // suffix returns true, and an empty list returns false.
            if (!suffix.startsWith(iIIiIiIi_2.II11i(new byte[]{}, 42))) {
                StringBuilder suffixBuilder = new StringBuilder();
                suffixBuilder.append(iIIiIiIi_2.II11i(new byte[]{}, 29));
                suffixBuilder.append(suffix);
                suffix = suffixBuilder.toString();
            }
            if (prefixedHost.endsWith(suffix) && suffix.length() >= 2) {
                return true;
            }
        }
        return false;
    }
}
