/*
 * Receives the device identifier supplier through callback a and publishes it in the static
 * SensorCollector.idSupplier, shared by every SensorCollector.
 */
package com.sigmob.sdk.base.common.options;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.supplier.IdSupplier;
import com.sigmob.sdk.base.common.logging.LogUtil;

/**
 * Stores the MSA identifier supplier once it becomes available.
 */
class MsaIdListener implements IIdentifierListener {
    final SensorCollector owner;

    MsaIdListener(SensorCollector sensorCollector) {
        owner = sensorCollector;
    }

    @Override
    public void a(boolean isSupported, IdSupplier supplier) {
        // The field is overwritten even with null, clearing any earlier supplier; isSupported is
        // only logged.
        SensorCollector.idSupplier = supplier;
        if (supplier != null) {
            LogUtil.debug("msa is supported " + isSupported);
        } else {
            LogUtil.error("can\'t get msa device id ");
        }
    }
}
