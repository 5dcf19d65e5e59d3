/*
 * Upload callback that caches the parsed response and passes results, with code 0, or handled
 * errors to the registered listener.
 */
package antifraud;

import collect.ResultCache;
import log.LogUtil;
import net.Uploader;

final class ResultCallback extends Uploader.Callback<Object> {
    ResultCallback(boolean isSilence, int retry) {
        super(isSilence, retry);
    }

    @Override
    public void onSuccess(String value) {
        LogUtil.log("SmAntiFraud", "onSucc begin.");
        ResultCache.getInstance().put(AntiFraud.parseResult(value));

        // Holding the class lock means the null check and the call see one listener against other
        // code that locks AntiFraud.class.
        synchronized (AntiFraud.class) {
            if (AntiFraud.listener != null) {
                // The response is parsed a second time here instead of reusing the cached value.
                AntiFraud.listener.onReceive(AntiFraud.parseResult(value), 0);
            }
        }
    }

    @Override
    public boolean onError(String err, int errCode) {
        LogUtil.log("SmAntiFraud", "onError begin");
        boolean handled = super.onError(err, errCode);

        synchronized (AntiFraud.class) {
            // Only errors the base callback reports as handled reach the listener; the rest return
            // silently.
            if (handled && AntiFraud.listener != null) {
                AntiFraud.listener.onReceive(err, errCode);
            }
        }

        return handled;
    }
}
