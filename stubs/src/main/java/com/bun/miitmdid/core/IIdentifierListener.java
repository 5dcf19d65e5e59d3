package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

/**
 * Stand-in for the MSA OAID SDK's IIdentifierListener, under the obfuscated callback name
 * a(isSupported, supplier) that its implementer in the code overrides.
 */
public interface IIdentifierListener {

    void a(boolean isSupported, IdSupplier supplier);
}
