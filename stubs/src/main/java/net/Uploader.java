package net;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the anti-fraud (device risk) SDK's Uploader: sends nothing. Each upload is
 * reported to its callback as an error, code -1.
 */
public class Uploader {

    public static final int ERROR_NOT_SENT = -1;

    private Context context;

    public Uploader withContext(Context context) {
        this.context = context;
        return this;
    }

    public void upload(byte[] data, Map<String, String> headers, Callback<?> callback) {
        if (callback != null) {
            callback.onError("not sent: the anti-fraud uploader is a stand-in", ERROR_NOT_SENT);
        }
    }

    /** Told the server's reply, or the error. */
    public abstract static class Callback<T> {

        protected final boolean isSilence;
        protected final int retry;

        protected Callback(boolean isSilence, int retry) {
            this.isSilence = isSilence;
            this.retry = retry;
        }

        public abstract void onSuccess(String value);

        /** Whether the error is final; the stand-in retries nothing, so it always is. */
        public boolean onError(String err, int errCode) {
            return true;
        }
    }
}
