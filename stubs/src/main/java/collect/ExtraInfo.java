package collect;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the anti-fraud (device risk) SDK's ExtraInfo collector: collects no device information,
 * so each call gives an empty map.
 */
public final class ExtraInfo {

    private ExtraInfo() {
    }

    public static Map<String, Object> collect() {
        return new HashMap<>();
    }
}
