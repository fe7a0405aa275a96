/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid): the listener that the SDK hands its id supplier to.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
