package collect;

/**
 * Stand-in for the anti-fraud (device risk) SDK's ResultCache: keeps the latest result in memory.
 */
public final class ResultCache {

    private static final ResultCache INSTANCE = new ResultCache();

    private volatile String result;

    private ResultCache() {
    }

    public static ResultCache getInstance() {
        return INSTANCE;
    }

    public void put(String result) {
        this.result = result;
    }
}
