package com.vivo.unionsdk.open;

/** A recharge's data; the web channel answers recharges with -11 (not supported). */
public class VivoRechargeInfo {
}
