/*
 * Supplies the simple-info upload body with status 0 and serialization flag false.
 */
package antifraud;

import collect.SimpleInfo;

final class SimpleInfoSupplier implements AntiFraud.UploadConfig.InfoSupplier {

    @Override
    public String supply() {
        return AntiFraud.serialize(AntiFraud.buildPayload(SimpleInfo.collect(), 0), false);
    }
}
