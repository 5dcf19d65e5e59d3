/*
 * Upload callback whose success handler does nothing, for uploads whose response goes unused.
 */
package antifraud;

import net.Uploader;

final class NoopCallback extends Uploader.Callback<Object> {
    NoopCallback(boolean isSilence, int retry) {
        super(isSilence, retry);
    }

    @Override
    public void onSuccess(String value) {

    }
}
