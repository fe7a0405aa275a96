/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid, the China Mobile Security Alliance device-id SDK, which can't be
 * had): the supplier of the device's anonymous ids, with just the members that the app calls.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();
}
