/*
 * Supplies the base-info upload body: freshly collected base info plus a status mask, serialized
 * with the flag true.
 */
package antifraud;

import collect.BaseInfo;

final class BaseInfoSupplier implements AntiFraud.UploadConfig.InfoSupplier {
    @Override
    public String supply() {
        // 0x01 comes from local options and 0x02 from cloud state, so both set gives 3.
        int safeStatus = (AntiFraud.options.isStatusFlagSet() ? 0x01 : 0)
                | (AntiFraud.cloudConfig.getState().isStatusFlagSet() ? 0x02 : 0);

        return AntiFraud.serialize(AntiFraud.buildPayload(BaseInfo.collect(), safeStatus), true);
    }
}
