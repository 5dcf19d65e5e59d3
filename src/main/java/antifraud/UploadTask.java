/*
 * Background job that uploads one configured payload: a present supplier regenerates the data
 * first, then it goes out as UTF-8 bytes with the config's callback.
 */
package antifraud;

import log.LogUtil;
import net.Uploader;
import task.BackgroundTask;

class UploadTask extends BackgroundTask {
    /**
     * Run writes the supplied body back into this config's data field.
     */
    final AntiFraud.UploadConfig config;

    UploadTask(AntiFraud.UploadConfig config, boolean isSilence, int retry,
               boolean isJsonData, long connectTimeoutMs,
               boolean needSpecialEncryptData) {
        super(isSilence, retry, isJsonData, connectTimeoutMs,
                needSpecialEncryptData);

        this.config = config;
    }

    @Override
    public void run() {
        try {
            if (config.supplier != null) {
                // Without a supplier, data must already be set, or getBytes throws and the failure
                // is only logged.
                config.data = config.supplier.supply();
            }

            new Uploader()
                    .withContext(AntiFraud.context)
                    .upload(config.data.getBytes("utf-8"), null, config.callback);
        } catch (Exception e) {
            LogUtil.log("SmAntiFraud", "upload " + config.name + " failed: " + e);
        }
    }
}
