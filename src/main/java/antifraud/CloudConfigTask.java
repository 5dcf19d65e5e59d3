/*
 * Background job that refreshes cloud config when options enable it, then reports base info;
 * exceptions from either step are logged and swallowed.
 */
package antifraud;

import log.LogUtil;
import task.BackgroundTask;

final class CloudConfigTask extends BackgroundTask {

    CloudConfigTask(boolean isSilence, int retry) {
        super(isSilence, retry);
    }

    @Override
    public void run() {
        try {
            if (AntiFraud.options.isCloudConfigEnabled()) {
                AntiFraud.cloudConfig.update(AntiFraud.context);
            }

            // upload the base info
            AntiFraud.baseInfoReporter.report();
        } catch (Exception e) {
            // Both steps share one try, so a failed config update also skips the base-info report.
            LogUtil.log("SmAntiFraud", "cloudConfig update or upload base info failed: " + e);
        }
    }
}
