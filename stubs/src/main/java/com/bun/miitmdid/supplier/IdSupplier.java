package com.bun.miitmdid.supplier;

/**
 * Stand-in for the MSA OAID SDK's IdSupplier: the device-identifier source handed to an
 * IIdentifierListener. The code only stores it, so it has no members.
 */
public interface IdSupplier {
}
