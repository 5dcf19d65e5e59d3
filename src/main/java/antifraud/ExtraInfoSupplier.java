/*
 * Supplies the extra-info upload body, built like the base info with the same status mask.
 */
package antifraud;

import collect.ExtraInfo;

final class ExtraInfoSupplier implements AntiFraud.UploadConfig.InfoSupplier {
    @Override
    public String supply() {
        // Bit 0x01 mirrors the local options flag and bit 0x02 the cloud state flag.
        int safeStatus = (AntiFraud.options.isStatusFlagSet() ? 0x01 : 0)
                | (AntiFraud.cloudConfig.getState().isStatusFlagSet() ? 0x02 : 0);

        return AntiFraud.serialize(AntiFraud.buildPayload(ExtraInfo.collect(), safeStatus), true);
    }
}
