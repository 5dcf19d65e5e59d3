// Stand-in for the app's backend (stubs/server): RelationStore.
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's backend: the relations between users for
 * the run. Follows live in Account.following (the account part counts them
 * too); likes ("small hearts", one a day per pair), visits, blacklists and
 * reports live here.
 */
public final class RelationStore {

    /** target -> liker -> the days liked, newest last. */
    private final Map<String, Map<String, List<LocalDate>>> likes = new HashMap<>();
    /** target -> visitor -> last visit time (ms), newest last. */
    private final Map<String, LinkedHashMap<String, Long>> visits = new HashMap<>();
    private final Map<String, Set<String>> blacklists = new HashMap<>();
    private final List<String[]> reports = new ArrayList<>();
    /** "visitor>user" pairs whose visit was cleared (member/clearVisit); such visits stay unrecorded. */
    private final Set<String> clearedVisits = new LinkedHashSet<>();
    private final Map<String, Long> followTimes = new HashMap<>();

    public synchronized void follow(Account from, Account to) {
        if (from.following.add(to.userID)) {
            followTimes.put(from.userID + ">" + to.userID, System.currentTimeMillis());
        }
    }

    public synchronized void unfollow(Account from, Account to) {
        from.following.remove(to.userID);
        followTimes.remove(from.userID + ">" + to.userID);
    }

    public synchronized boolean follows(Account from, Account to) {
        return from.following.contains(to.userID);
    }

    /** 0 none, 1 from follows to, 2 to follows from, 3 both (the app's focusType). */
    public synchronized int focusType(Account from, Account to) {
        return (follows(from, to) ? 1 : 0) + (follows(to, from) ? 2 : 0);
    }

    /** A like from one user to another; false when one was given today already. */
    public synchronized boolean like(Account from, Account to) {
        List<LocalDate> days = likes.computeIfAbsent(to.userID, k -> new LinkedHashMap<>())
                .computeIfAbsent(from.userID, k -> new ArrayList<>());
        if (!days.isEmpty() && days.get(days.size() - 1).equals(LocalDate.now())) {
            return false;
        }
        days.add(LocalDate.now());
        // keep the liker last in the order (newest first when listed reversed)
        Map<String, List<LocalDate>> m = likes.get(to.userID);
        m.remove(from.userID);
        m.put(from.userID, days);
        return true;
    }

    public synchronized boolean likedToday(Account from, Account to) {
        Map<String, List<LocalDate>> m = likes.get(to.userID);
        List<LocalDate> days = m == null ? null : m.get(from.userID);
        return days != null && !days.isEmpty() && days.get(days.size() - 1).equals(LocalDate.now());
    }

    /** The number of likes a user has received. */
    public synchronized int likeCount(String userID) {
        int n = 0;
        Map<String, List<LocalDate>> m = likes.get(userID);
        if (m != null) {
            for (List<LocalDate> d : m.values()) {
                n += d.size();
            }
        }
        return n;
    }

    /** How many likes one user gave another. */
    public synchronized int likesFrom(String likerID, String userID) {
        Map<String, List<LocalDate>> m = likes.get(userID);
        List<LocalDate> d = m == null ? null : m.get(likerID);
        return d == null ? 0 : d.size();
    }

    public synchronized void visit(Account from, Account to) {
        if (from == to || clearedVisits.contains(from.userID + ">" + to.userID)) {
            return;
        }
        LinkedHashMap<String, Long> m = visits.computeIfAbsent(to.userID, k -> new LinkedHashMap<>());
        m.remove(from.userID);
        m.put(from.userID, System.currentTimeMillis());
    }

    /** member/clearVisit: the visitor's visit disappears from the user's visitor list, now and later. */
    public synchronized void clearVisit(Account visitor, Account user) {
        clearedVisits.add(visitor.userID + ">" + user.userID);
        LinkedHashMap<String, Long> m = visits.get(user.userID);
        if (m != null) {
            m.remove(visitor.userID);
        }
    }

    public synchronized boolean visitCleared(Account visitor, Account user) {
        return clearedVisits.contains(visitor.userID + ">" + user.userID);
    }

    public synchronized void block(Account from, Account to) {
        blacklists.computeIfAbsent(from.userID, k -> new LinkedHashSet<>()).add(to.userID);
        unfollow(from, to);
    }

    public synchronized void unblock(Account from, Account to) {
        Set<String> s = blacklists.get(from.userID);
        if (s != null) {
            s.remove(to.userID);
        }
    }

    public synchronized boolean blocked(Account from, Account to) {
        Set<String> s = blacklists.get(from.userID);
        return s != null && s.contains(to.userID);
    }

    public synchronized void report(Account from, Account to, String reason) {
        report(from, to, reason, "");
    }

    /** A report: reporter, reported user, reason and the pictures sent with it (their names, comma separated). */
    public synchronized void report(Account from, Account to, String reason, String pictures) {
        reports.add(new String[]{from.userID, to.userID, reason, pictures});
    }

    public synchronized List<String[]> reports() {
        return new ArrayList<>(reports);
    }

    /** The ids of a user's list, newest first: 2 fans, 3 following, 4 likers, 5 blacklist, 6 visitors. */
    public synchronized List<String> list(int listType, String userID, AccountStore accounts) {
        List<String> ids = new ArrayList<>();
        switch (listType) {
            case 2:
                for (Account a : accounts.all()) {
                    if (a.following.contains(userID)) {
                        ids.add(a.userID);
                    }
                }
                ids.sort((x, y) -> Long.compare(followTime(y, userID), followTime(x, userID)));
                break;
            case 3:
                Account u = accounts.byId(userID);
                if (u != null) {
                    ids.addAll(u.following);
                    java.util.Collections.reverse(ids);
                }
                break;
            case 4:
                if (likes.containsKey(userID)) {
                    ids.addAll(likes.get(userID).keySet());
                    java.util.Collections.reverse(ids);
                }
                break;
            case 5:
                if (blacklists.containsKey(userID)) {
                    ids.addAll(blacklists.get(userID));
                    java.util.Collections.reverse(ids);
                }
                break;
            case 6:
                if (visits.containsKey(userID)) {
                    ids.addAll(visits.get(userID).keySet());
                    java.util.Collections.reverse(ids);
                }
                break;
            default:
                break;
        }
        return ids;
    }

    public synchronized long followTime(String from, String to) {
        Long t = followTimes.get(from + ">" + to);
        return t == null ? 0 : t;
    }

    public synchronized long visitTime(String visitor, String userID) {
        LinkedHashMap<String, Long> m = visits.get(userID);
        Long t = m == null ? null : m.get(visitor);
        return t == null ? 0 : t;
    }
}
