// Stand-in for the app's backend (stubs/server): LiveStore.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's backend: live streaming for the run. Who
 * applied to broadcast (live/saveAskForLive.do; an application is granted when
 * it is filed complete), the rooms (one per anchor, keeping the type and topic
 * of her start (startLive) and her cover, live from the anchor's own
 * enterLive until stopLive), who watches each room and who was put out of it,
 * reports, the live categories an anchor said they are good at, and what users
 * buy with the wallet's coins (WalletStore's balance: recharges go through
 * billing stand-ins that answer unpaid): gifts, cars and a room's guard, each
 * paid once to the room's anchor and kept in the records; the room admins and
 * the red envelopes sent in a room. The gifts and cars on sale are a fixed catalog.
 */
public final class LiveStore {

    /** The live categories, by type (LiveFindBean.AllTypeLiveInfo.type). */
    public static final String[] CATEGORIES = {"歌神", "视频", "游戏", "美食", "音乐", "运动", "户外", "手工", "更多",
            "口才", "二次元"};

    /** An anchor's filed application. */
    public static final class Application {
        public final String userId;
        public final String realName;
        public final String cardId;
        public final String phone;
        public final String goodAt;
        public final long time = System.currentTimeMillis();

        Application(String userId, String realName, String cardId, String phone, String goodAt) {
            this.userId = userId;
            this.realName = realName;
            this.cardId = cardId;
            this.phone = phone;
            this.goodAt = goodAt;
        }
    }

    /** One anchor's room; live between the anchor's start and stop. */
    public static final class Room {
        public final String anchorId;
        public final String roomId;
        public int tvType;
        public String topic = "";
        /** The room's cover (a voice live shows it), empty for the anchor's own picture. */
        public String coverPicMD5 = "";
        public long startTime;
        public long endTime;
        public boolean live;
        /** Who is in the room now, in order of entry. */
        final Set<String> audience = new LinkedHashSet<>();
        /** Everyone who entered while the room was live, counted per start. */
        int visits;
        /** Who the anchor put out of the room (live/forbidUser.do); they may not enter again. */
        final Set<String> kicked = new LinkedHashSet<>();

        Room(String anchorId, String roomId) {
            this.anchorId = anchorId;
            this.roomId = roomId;
        }

        public synchronized List<String> audience() {
            return new ArrayList<>(audience);
        }

        public int visits() {
            return visits;
        }

        public synchronized boolean kicked(String userId) {
            return kicked.contains(userId);
        }
    }

    /** A car (an entrance effect) on sale: id, name, price in coins for its days. */
    public static final class Car {
        public final String carId;
        public final String name;
        public final int price;
        public final int days;

        Car(String carId, String name, int price, int days) {
            this.carId = carId;
            this.name = name;
            this.price = price;
            this.days = days;
        }
    }

    /** The cars on sale. */
    public static final List<Car> CARS = List.of(new Car("1", "单车", 100, 30), new Car("2", "跑车", 1000, 30),
            new Car("3", "游艇", 5000, 30));

    /** A gift on sale in rooms: id, name, price in coins; random gifts are sent from the "do" list. */
    public static final class Gift {
        public final int giftId;
        public final String name;
        public final int price;
        public final boolean random;

        Gift(int giftId, String name, int price, boolean random) {
            this.giftId = giftId;
            this.name = name;
            this.price = price;
            this.random = random;
        }
    }

    /** The gifts on sale. */
    public static final List<Gift> GIFTS = List.of(new Gift(1, "玫瑰", 1, false), new Gift(2, "棒棒糖", 10, false),
            new Gift(3, "皇冠", 520, false), new Gift(4, "幸运盒", 20, true));

    private final WalletStore wallet;
    private final RecordStore records;
    /** anchor -> the guard of the room: user id and the coins they paid. */
    private final Map<String, Object[]> guards = new HashMap<>();

    /** user -> car id -> the time the car is owned until. */
    private final Map<String, Map<String, Long>> ownedCars = new HashMap<>();
    /** user -> the car they ride in. */
    private final Map<String, String> equippedCars = new HashMap<>();

    private final Map<String, Application> applications = new LinkedHashMap<>();
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final List<String[]> reports = new ArrayList<>();
    /** Each live start: anchor id, topic, start time (the program list). */
    private final List<Object[]> starts = new ArrayList<>();
    private int nextRoom = 1000;

    LiveStore(WalletStore wallet, RecordStore records) {
        this.wallet = wallet;
        this.records = records;
    }

    public synchronized Application apply(String userId, String realName, String cardId, String phone,
            String goodAt) {
        Application a = new Application(userId, realName, cardId, phone, goodAt);
        applications.put(userId, a);
        return a;
    }

    public synchronized Application application(String userId) {
        return applications.get(userId);
    }

    /** Whether the user may broadcast. */
    public synchronized boolean isAnchor(String userId) {
        return applications.containsKey(userId);
    }

    public synchronized Room room(String anchorId) {
        return rooms.get(anchorId);
    }

    /** The room of the id, or of its chat room's id: the app names the IM chat room by the anchor. */
    public synchronized Room roomById(String roomId) {
        for (Room r : rooms.values()) {
            if (r.roomId.equals(roomId) || r.anchorId.equals(roomId)) {
                return r;
            }
        }
        return null;
    }

    /** The anchor's start (live/startLive.do): her room keeps the type, topic and a given cover of her live. */
    public synchronized Room prepare(String anchorId, int tvType, String topic, String coverPicMD5) {
        Room r = rooms.computeIfAbsent(anchorId, k -> new Room(k, String.valueOf(nextRoom++)));
        r.tvType = tvType;
        r.topic = topic;
        if (!coverPicMD5.isEmpty()) {
            r.coverPicMD5 = coverPicMD5;
        }
        return r;
    }

    /** Sets the cover of the anchor's room; null when she has no room. */
    public synchronized Room setCover(String anchorId, String coverPicMD5) {
        Room r = rooms.get(anchorId);
        if (r != null) {
            r.coverPicMD5 = coverPicMD5;
        }
        return r;
    }

    /** Starts (or keeps) the anchor's room live. */
    public synchronized Room start(String anchorId, int tvType) {
        Room r = rooms.computeIfAbsent(anchorId, k -> new Room(k, String.valueOf(nextRoom++)));
        if (!r.live) {
            r.live = true;
            r.tvType = tvType;
            r.startTime = System.currentTimeMillis();
            r.endTime = 0;
            r.visits = 0;
            r.audience.clear();
            starts.add(new Object[]{anchorId, r.topic, r.startTime});
        }
        return r;
    }

    /** Ends the anchor's live; answers the room, or null when it was not live. */
    public synchronized Room stop(String anchorId) {
        Room r = rooms.get(anchorId);
        if (r == null || !r.live) {
            return null;
        }
        r.live = false;
        r.endTime = System.currentTimeMillis();
        r.audience.clear();
        return r;
    }

    public synchronized void enter(Room r, String userId) {
        if (r.audience.add(userId)) {
            r.visits++;
        }
    }

    public synchronized void leave(Room r, String userId) {
        r.audience.remove(userId);
    }

    /** The anchor puts users out of the room. */
    public synchronized void kick(Room r, List<String> userIds) {
        for (String id : userIds) {
            if (!id.equals(r.anchorId)) {
                r.kicked.add(id);
                r.audience.remove(id);
            }
        }
    }

    /** A report of an anchor or viewer: reporter, reported, reason. */
    public synchronized void report(String from, String userId, String reason) {
        reports.add(new String[]{from, userId, reason});
    }

    public synchronized List<String[]> reports() {
        return new ArrayList<>(reports);
    }

    /** The rooms live now, fullest first, then the newest. */
    public synchronized List<Room> liveRooms() {
        List<Room> list = new ArrayList<>();
        for (Room r : rooms.values()) {
            if (r.live) {
                list.add(r);
            }
        }
        list.sort(Comparator.comparingInt((Room r) -> -r.audience.size()).thenComparingLong(r -> -r.startTime));
        return list;
    }

    /** The live rooms whose anchor is good at the category (the category's title is in the application). */
    public synchronized List<Room> liveRoomsOfType(int type) {
        List<Room> list = new ArrayList<>();
        if (type < 0 || type >= CATEGORIES.length) {
            return list;
        }
        for (Room r : liveRooms()) {
            Application a = applications.get(r.anchorId);
            if (a != null && a.goodAt.contains(CATEGORIES[type])) {
                list.add(r);
            }
        }
        return list;
    }

    /** The live starts, newest first: anchor id, topic, start time. */
    public synchronized List<Object[]> starts() {
        List<Object[]> list = new ArrayList<>(starts);
        java.util.Collections.reverse(list);
        return list;
    }

    public static Car car(String carId) {
        for (Car c : CARS) {
            if (c.carId.equals(carId)) {
                return c;
            }
        }
        return null;
    }

    /** Until when the user owns the car (ms), 0 when not (or no longer). */
    public synchronized long ownedUntil(String userId, String carId) {
        Long until = ownedCars.getOrDefault(userId, Map.of()).get(carId);
        return until == null || until < System.currentTimeMillis() ? 0 : until;
    }

    /** The user's coins: the wallet's balance. */
    public synchronized int coins(String userId) {
        return (int) wallet.coins(userId);
    }

    /**
     * Pays amount items of price coins from the user to the anchor, once: the wallet's balance and
     * ledger (ranks, levels), the records (the anchor's income, the user's consumption); false, and
     * nothing taken, when the balance is short.
     */
    public synchronized boolean pay(String userId, String anchorId, String itemId, String name, int price,
            int amount) {
        if (amount < 1 || !wallet.spend(userId, anchorId, (long) price * amount)) {
            return false;
        }
        records.gift(userId, anchorId, itemId, name, price, amount);
        return true;
    }

    /** The room's guard: user id and the coins paid, or null. */
    public synchronized Object[] guard(String anchorId) {
        return guards.get(anchorId);
    }

    /** The coins a new guard must pay: more than the guard now (at least 1000). */
    public synchronized int guardPrice(String anchorId) {
        Object[] g = guards.get(anchorId);
        return g == null ? 1000 : (Integer) g[1] + 100;
    }

    /** A user bids to guard the room; false when the bid is too low or their balance short. */
    public synchronized boolean becomeGuard(String anchorId, String userId, int bid) {
        if (bid < guardPrice(anchorId) || !pay(userId, anchorId, "guard", "守护", bid, 1)) {
            return false;
        }
        guards.put(anchorId, new Object[]{userId, bid});
        return true;
    }

    /** Buys (or extends) a car for its days in the anchor's room, paying its price; false when the balance is short. */
    public synchronized boolean buyCar(String userId, String anchorId, Car car, int periods) {
        if (!pay(userId, anchorId, "car" + car.carId, car.name, car.price, periods)) {
            return false;
        }
        Map<String, Long> mine = ownedCars.computeIfAbsent(userId, k -> new HashMap<>());
        long from = Math.max(System.currentTimeMillis(), mine.getOrDefault(car.carId, 0L));
        mine.put(car.carId, from + periods * car.days * 86_400_000L);
        equippedCars.putIfAbsent(userId, car.carId);
        return true;
    }

    /** Rides in another owned car; false when the user does not own it. */
    public synchronized boolean equipCar(String userId, String carId) {
        if (ownedUntil(userId, carId) == 0) {
            return false;
        }
        equippedCars.put(userId, carId);
        return true;
    }

    public synchronized String equippedCar(String userId) {
        String id = equippedCars.get(userId);
        return id != null && ownedUntil(userId, id) > 0 ? id : null;
    }

    // ---- ranks, admins and red envelopes of the rooms ----

    /** The coins the anchor received in all (the room's dobi count). */
    public synchronized long historyCoins(String anchorId) {
        return wallet.received(anchorId, 0, Long.MAX_VALUE);
    }

    /** The anchors ranked by coins received since the time, the most first. */
    public synchronized List<Map.Entry<String, Long>> anchorRank(long since) {
        return wallet.rank(true, since, Long.MAX_VALUE);
    }

    /** Where the anchor stands in the rank (1 the first), 0 when not in it. */
    public static int place(List<Map.Entry<String, Long>> rank, String userId) {
        for (int i = 0; i < rank.size(); i++) {
            if (rank.get(i).getKey().equals(userId)) {
                return i + 1;
            }
        }
        return 0;
    }

    /** The anchor's room admins: they may put viewers out, as the anchor may. */
    private final Map<String, Set<String>> admins = new HashMap<>();

    public synchronized void addAdmin(String anchorId, String userId) {
        admins.computeIfAbsent(anchorId, k -> new LinkedHashSet<>()).add(userId);
    }

    public synchronized boolean isAdmin(String anchorId, String userId) {
        return admins.getOrDefault(anchorId, Set.of()).contains(userId);
    }

    /** A red envelope sent in a room: its coins in parts, each snatched once, one a user. */
    public static final class Bonus {
        public final String bonusId;
        public final String anchorId;
        public final String fromId;
        public final int coins;
        final List<Integer> parts = new ArrayList<>();
        /** Who snatched a part, and how many coins. */
        final Map<String, Integer> snatched = new LinkedHashMap<>();

        Bonus(String bonusId, String anchorId, String fromId, int coins) {
            this.bonusId = bonusId;
            this.anchorId = anchorId;
            this.fromId = fromId;
            this.coins = coins;
        }

        public synchronized Map<String, Integer> snatched() {
            return new LinkedHashMap<>(snatched);
        }

        public synchronized boolean open() {
            return !parts.isEmpty();
        }
    }

    private final List<Bonus> bonuses = new ArrayList<>();
    private int nextBonus = 1;

    /** Sends a red envelope of coins in num parts in the anchor's room; null, and nothing taken, when short. */
    public synchronized Bonus sendBonus(String anchorId, String userId, int coins, int num) {
        if (num < 1 || coins < num || !wallet.take(userId, coins)) {
            return null;
        }
        Bonus b = new Bonus(String.valueOf(nextBonus++), anchorId, userId, coins);
        for (int i = 0; i < num; i++) {
            b.parts.add(coins / num + (i < coins % num ? 1 : 0));
        }
        bonuses.add(0, b);
        return b;
    }

    /** The red envelopes sent in the anchor's room, newest first. */
    public synchronized List<Bonus> bonuses(String anchorId) {
        List<Bonus> list = new ArrayList<>();
        for (Bonus b : bonuses) {
            if (b.anchorId.equals(anchorId)) {
                list.add(b);
            }
        }
        return list;
    }

    public synchronized Bonus bonus(String bonusId) {
        for (Bonus b : bonuses) {
            if (b.bonusId.equals(bonusId)) {
                return b;
            }
        }
        return null;
    }

    /** The user snatches a part of the envelope: its coins, credited; 0 when none is left or the user had one. */
    public synchronized int snatch(Bonus b, String userId) {
        if (b.parts.isEmpty() || b.snatched.containsKey(userId)) {
            return 0;
        }
        int coins = b.parts.remove(0);
        b.snatched.put(userId, coins);
        wallet.credit(userId, coins);
        return coins;
    }
}
