// Stand-in for the app's backend (stubs/server): WalletStore.
package stubserver;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's backend: what a user holds and has spent.
 * <ul>
 * <li>coin balances (0 for a new user); a coin spent on someone (a gift in a live room) goes through
 *     {@link #spend}: it leaves the giver's balance and is written to the ledger, from which the
 *     rankings, the wealth level (coins given) and the live (charm) level (coins received) are
 *     computed;</li>
 * <li>orders: coin recharges (pay/rechargeOrder) and memberships (member/payOrder). No billing
 *     service ever confirms one here, so every order stays unpaid and neither the balance nor the
 *     membership changes;</li>
 * <li>treasure chests: one per wealth level, opened to a user when the level is reached, to be taken
 *     within {@link #CHEST_DAYS} days ({@link #takeChest}), afterwards expired;</li>
 * <li>anchors (users allowed to broadcast) and the level privileges they took;</li>
 * <li>membership (none is ever paid for) and the hide status members may set.</li>
 * </ul>
 */
public final class WalletStore {

    /** Coins given in total from which each wealth level (index + 1) starts. */
    static final long[] WEALTH_LEVELS = {0, 100, 300, 600, 1000, 2000, 5000, 10000, 20000, 50000, 100000, 200000};
    /** Coins received in total from which each live level (index + 1) starts. */
    static final long[] LIVE_LEVELS = {0, 500, 2000, 8000, 30000, 100000};
    /** Days a chest can be taken once its level is reached. */
    static final int CHEST_DAYS = 7;
    static final long DAY = 86_400_000L;

    /** A coin pack of the shop. */
    public static final class Pack {
        public final String goodId;
        public final float money;
        public final long coins;
        public final String discount;

        Pack(String goodId, float money, long coins, String discount) {
            this.goodId = goodId;
            this.money = money;
            this.coins = coins;
            this.discount = discount;
        }
    }

    /** A membership product. */
    public static final class Product {
        public final int productId;
        public final String name;
        public final String desc;
        public final double price;
        public final int days;

        Product(int productId, String name, String desc, double price, int days) {
            this.productId = productId;
            this.name = name;
            this.desc = desc;
            this.price = price;
            this.days = days;
        }
    }

    /** An order; paid stays false (no billing service confirms one). */
    public static final class Order {
        public final String orderId;
        public final String userID;
        /** "coin" or "vip". */
        public final String kind;
        /** The coin pack's goodId or the membership product's id. */
        public final String item;
        public final double money;
        public final long time;
        boolean paid;

        Order(String orderId, String userID, String kind, String item, double money, long time) {
            this.orderId = orderId;
            this.userID = userID;
            this.kind = kind;
            this.item = item;
            this.money = money;
            this.time = time;
        }

        public boolean paid() {
            return paid;
        }
    }

    /** Coins one user gave another. */
    static final class Spend {
        final String from;
        final String to;
        final long amount;
        final long time;

        Spend(String from, String to, long amount, long time) {
            this.from = from;
            this.to = to;
            this.amount = amount;
            this.time = time;
        }
    }

    /** A chest of one wealth level: opened when the level was reached, taken or not. */
    public static final class Chest {
        public final int level;
        public final long openedAt;
        long takenAt;

        Chest(int level, long openedAt) {
            this.level = level;
            this.openedAt = openedAt;
        }

        public long expiresAt() {
            return openedAt + CHEST_DAYS * DAY;
        }

        public long takenAt() {
            return takenAt;
        }
    }

    final List<Pack> packs = List.of(
            new Pack("coin6", 6f, 60, ""),
            new Pack("coin30", 30f, 300, ""),
            new Pack("coin98", 98f, 1000, "+20"),
            new Pack("coin298", 298f, 3100, "+120"));
    final List<Product> products = List.of(
            new Product(1, "VIP", "1 month_31 days", 30.0, 31),
            new Product(2, "VIP", "3 months_93 days", 80.0, 93),
            new Product(3, "VIP", "12 months_366 days", 298.0, 366));

    private final Map<String, Long> coins = new HashMap<>();
    private final List<Spend> ledger = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, Map<Integer, Chest>> chests = new HashMap<>();
    private final Set<String> anchors = new HashSet<>();
    private final Map<String, Set<Integer>> privilegesTaken = new HashMap<>();
    private final Map<String, Long> vipUntil = new HashMap<>();
    private final Map<String, Integer> hideStatus = new HashMap<>();
    private int nextOrder = 1;

    // ---- coins ----

    public synchronized long coins(String userID) {
        return coins.getOrDefault(userID, 0L);
    }

    /** Adds coins (a paid recharge, an income); never called for an unpaid order. */
    public synchronized void credit(String userID, long amount) {
        coins.merge(userID, amount, Long::sum);
    }

    /** Takes coins from the balance for what goes to no one user (a red envelope's pot): false when short. */
    public synchronized boolean take(String userID, long amount) {
        if (amount <= 0 || coins(userID) < amount) {
            return false;
        }
        coins.put(userID, coins(userID) - amount);
        return true;
    }

    /**
     * Gives coins from one user to another (a gift): false, and nothing changes, when the giver holds
     * fewer; else the balance drops and the ledger records it.
     */
    public synchronized boolean spend(String from, String to, long amount) {
        if (amount <= 0 || coins(from) < amount) {
            return false;
        }
        coins.put(from, coins(from) - amount);
        ledger.add(new Spend(from, to, amount, System.currentTimeMillis()));
        return true;
    }

    /** Coins the user gave since the time (ms) and before the end. */
    public synchronized long given(String userID, long since, long until) {
        long sum = 0;
        for (Spend s : ledger) {
            if (s.from.equals(userID) && s.time >= since && s.time < until) {
                sum += s.amount;
            }
        }
        return sum;
    }

    /** Coins the user received since the time (ms) and before the end. */
    public synchronized long received(String userID, long since, long until) {
        long sum = 0;
        for (Spend s : ledger) {
            if (s.to.equals(userID) && s.time >= since && s.time < until) {
                sum += s.amount;
            }
        }
        return sum;
    }

    /**
     * The users ranked by coins received (anchors) or given (fans) in [since, until), the most first;
     * users with none are left out.
     */
    public synchronized List<Map.Entry<String, Long>> rank(boolean byReceived, long since, long until) {
        Map<String, Long> sums = new LinkedHashMap<>();
        for (Spend s : ledger) {
            if (s.time >= since && s.time < until) {
                sums.merge(byReceived ? s.to : s.from, s.amount, Long::sum);
            }
        }
        List<Map.Entry<String, Long>> list = new ArrayList<>(sums.entrySet());
        list.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        return list;
    }

    /** Who gave the user coins since the time (ms), the most first. */
    public synchronized List<Map.Entry<String, Long>> givers(String userID, long since) {
        Map<String, Long> sums = new LinkedHashMap<>();
        for (Spend s : ledger) {
            if (s.to.equals(userID) && s.time >= since) {
                sums.merge(s.from, s.amount, Long::sum);
            }
        }
        List<Map.Entry<String, Long>> list = new ArrayList<>(sums.entrySet());
        list.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        return list;
    }

    static int levelOf(long total, long[] table) {
        int level = 1;
        for (int i = 0; i < table.length; i++) {
            if (total >= table[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    public synchronized int wealthLevel(String userID) {
        return levelOf(given(userID, 0, Long.MAX_VALUE), WEALTH_LEVELS);
    }

    public synchronized int liveLevel(String userID) {
        return levelOf(received(userID, 0, Long.MAX_VALUE), LIVE_LEVELS);
    }

    // ---- anchors and their privileges ----

    public synchronized void markAnchor(String userID) {
        anchors.add(userID);
    }

    public synchronized boolean isAnchor(String userID) {
        return anchors.contains(userID);
    }

    public synchronized boolean privilegeTaken(String userID, int type) {
        return privilegesTaken.getOrDefault(userID, Set.of()).contains(type);
    }

    /** Takes the live privilege of the type (its level = type): false when not reached or taken. */
    public synchronized boolean takePrivilege(String userID, int type) {
        if (!isAnchor(userID) || type < 1 || type > liveLevel(userID) || privilegeTaken(userID, type)) {
            return false;
        }
        privilegesTaken.computeIfAbsent(userID, k -> new HashSet<>()).add(type);
        return true;
    }

    // ---- treasure chests ----

    /** The user's chests, one per wealth level reached (opened now for a level newly reached). */
    public synchronized List<Chest> chests(String userID, long since) {
        Map<Integer, Chest> mine = chests.computeIfAbsent(userID, k -> new LinkedHashMap<>());
        int level = wealthLevel(userID);
        for (int l = 1; l <= level; l++) {
            if (!mine.containsKey(l)) {
                mine.put(l, new Chest(l, l == 1 ? since : System.currentTimeMillis()));
            }
        }
        return new ArrayList<>(mine.values());
    }

    /** Takes the chest of the level: false when it is not open, taken, or expired. */
    public synchronized boolean takeChest(String userID, int level, long since) {
        for (Chest c : chests(userID, since)) {
            if (c.level == level && c.takenAt == 0 && System.currentTimeMillis() < c.expiresAt()) {
                c.takenAt = System.currentTimeMillis();
                return true;
            }
        }
        return false;
    }

    // ---- orders and membership ----

    synchronized Order order(String userID, String kind, String item, double money) {
        Order o = new Order("LD" + System.currentTimeMillis() + "-" + nextOrder++, userID, kind, item, money,
                System.currentTimeMillis());
        orders.add(o);
        return o;
    }

    /** The user's orders, oldest first. */
    public synchronized List<Order> orders(String userID) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders) {
            if (o.userID.equals(userID)) {
                out.add(o);
            }
        }
        return out;
    }

    public synchronized boolean isVip(String userID) {
        return vipUntil.getOrDefault(userID, 0L) > System.currentTimeMillis();
    }

    public synchronized int vipDays(String userID) {
        long left = vipUntil.getOrDefault(userID, 0L) - System.currentTimeMillis();
        return left <= 0 ? 0 : (int) ((left + DAY - 1) / DAY);
    }

    /** 1 hidden, 2 visible (the default). */
    public synchronized int hideStatus(String userID) {
        return hideStatus.getOrDefault(userID, 2);
    }

    synchronized void setHideStatus(String userID, int status) {
        hideStatus.put(userID, status);
    }

    static long startOfDay(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
