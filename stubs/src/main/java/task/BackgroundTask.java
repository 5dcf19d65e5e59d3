package task;

/**
 * Stand-in for the anti-fraud (device risk) SDK's BackgroundTask: a Runnable that carries its
 * run settings. Nothing here schedules it.
 */
public abstract class BackgroundTask implements Runnable {

    protected final boolean isSilence;
    protected final int retry;
    protected final boolean isJsonData;
    protected final long connectTimeoutMs;
    protected final boolean needSpecialEncryptData;

    protected BackgroundTask(boolean isSilence, int retry) {
        this(isSilence, retry, false, 0L, false);
    }

    protected BackgroundTask(boolean isSilence, int retry, boolean isJsonData,
                             long connectTimeoutMs, boolean needSpecialEncryptData) {
        this.isSilence = isSilence;
        this.retry = retry;
        this.isJsonData = isJsonData;
        this.connectTimeoutMs = connectTimeoutMs;
        this.needSpecialEncryptData = needSpecialEncryptData;
    }
}
