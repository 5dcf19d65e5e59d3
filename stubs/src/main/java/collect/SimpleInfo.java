package collect;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the anti-fraud (device risk) SDK's SimpleInfo collector: collects no device information,
 * so each call gives an empty map.
 */
public final class SimpleInfo {

    private SimpleInfo() {
    }

    public static Map<String, Object> collect() {
        return new HashMap<>();
    }
}
