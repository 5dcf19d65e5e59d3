// Stand-in for the app's backend (stubs/server): SearchStore.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend: the searches of a run. Every card search
 * (query/globalSearch.do) counts its keyword; the hot keywords (query/globalSearchKeyWord.do) are
 * the ones searched most, first searched first among equals.
 */
public final class SearchStore {

    private final Map<String, Integer> counts = new LinkedHashMap<>();

    public synchronized void searched(String keyword) {
        counts.merge(keyword, 1, Integer::sum);
    }

    /** How often a keyword was searched. */
    public synchronized int count(String keyword) {
        return counts.getOrDefault(keyword, 0);
    }

    /** The keywords searched most, at most max of them. */
    public synchronized List<String> hot(int max) {
        List<String> keys = new ArrayList<>(counts.keySet());
        keys.sort((a, b) -> counts.get(b) - counts.get(a));
        return new ArrayList<>(keys.subList(0, Math.min(max, keys.size())));
    }
}
