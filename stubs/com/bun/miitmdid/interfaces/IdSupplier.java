// Stand-in for the device identifier (OAID) SDK, which no registry serves.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
