/*
 * Upload callback that parses a successful response into the shared result cache and notifies no
 * listener.
 */
package antifraud;

import collect.ResultCache;
import net.Uploader;

final class ForwardCallback extends Uploader.Callback<Object> {
    ForwardCallback(boolean isSilence, int retry) {
        super(isSilence, retry);
    }

    @Override
    public void onSuccess(String value) {
        ResultCache.getInstance().put(AntiFraud.parseResult(value));
    }
}
