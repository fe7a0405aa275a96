package com.vivo.unionsdk.open;

/** A signing (withhold) payment's data; the web channel doesn't take such payments. */
public class SignPayInfo {
}
