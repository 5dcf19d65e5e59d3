// Stand-in for the app's backend (stubs/server): RecordStore.
package stubserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's backend: the records of a run, in memory.
 * Purchases (orders; every order made here stays unpaid, as the billing
 * stand-ins never pay), the gifts a user sent, the live income a user received
 * (gift coins, summed per month) and the withdrawal applications and ID card
 * information a user gave. The areas that make orders or send gifts record them
 * through order(..) and gift(..).
 */
public final class RecordStore {

    /** Coins that make one yuan of income. */
    public static final int COINS_PER_YUAN = 10;
    /** The least income (yuan) that can be withdrawn. */
    public static final int MIN_WITHDRAW_YUAN = 100;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** One order. */
    public static final class Purchase {
        public final String orderNum;
        public final String userId;
        public final String commodityName;
        public final String money;
        public final String payWay;
        /** 1 orders of the app's own payments, 2 App Store orders. */
        public final int queryType;
        public final String time;
        int orderStatus;

        Purchase(String orderNum, String userId, String commodityName, String money, String payWay, int queryType) {
            this.orderNum = orderNum;
            this.userId = userId;
            this.commodityName = commodityName;
            this.money = money;
            this.payWay = payWay;
            this.queryType = queryType;
            this.time = LocalDateTime.now().format(TIME);
        }

        /** 0 not paid, 1 paid. */
        public int orderStatus() {
            return orderStatus;
        }
    }

    /** One sent gift. */
    public static final class Gift {
        public final String giftId;
        public final String giftName;
        public final int price;
        public final int amount;
        public final String fromId;
        public final String toId;
        public final LocalDateTime time;

        Gift(String giftId, String giftName, int price, int amount, String fromId, String toId) {
            this.giftId = giftId;
            this.giftName = giftName;
            this.price = price;
            this.amount = amount;
            this.fromId = fromId;
            this.toId = toId;
            this.time = LocalDateTime.now();
        }

        public int coins() {
            return price * amount;
        }
    }

    /** A withdrawal application: the month it was made in and the coins it took. */
    public static final class Withdrawal {
        public final String userId;
        public final String month;
        public final int coins;

        Withdrawal(String userId, String month, int coins) {
            this.userId = userId;
            this.month = month;
            this.coins = coins;
        }
    }

    private final List<Purchase> purchases = new ArrayList<>();
    private final List<Gift> gifts = new ArrayList<>();
    private final List<Withdrawal> withdrawals = new ArrayList<>();
    private final Map<String, String> alipay = new HashMap<>();
    private final Map<String, List<String>> idCards = new HashMap<>();
    private final Set<String> approved = new HashSet<>();
    private long nextOrder = 1;

    /** Records an order of the user, unpaid; answers it. */
    public synchronized Purchase order(String userId, String commodityName, String money, String payWay, int queryType) {
        Purchase p = new Purchase(String.format("%s%06d", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")), nextOrder++),
                userId, commodityName, money, payWay, queryType);
        purchases.add(p);
        return p;
    }

    /** The user's orders of one query type, newest first. */
    public synchronized List<Purchase> purchases(String userId, int queryType) {
        List<Purchase> list = new ArrayList<>();
        for (int i = purchases.size() - 1; i >= 0; i--) {
            Purchase p = purchases.get(i);
            if (p.userId.equals(userId) && p.queryType == queryType) {
                list.add(p);
            }
        }
        return list;
    }

    /** Records a gift sent; its coins are the receiver's income. */
    public synchronized Gift gift(String fromId, String toId, String giftId, String giftName, int price, int amount) {
        Gift g = new Gift(giftId, giftName, price, amount, fromId, toId);
        gifts.add(g);
        return g;
    }

    /** The gifts the user sent, newest first. */
    public synchronized List<Gift> sent(String userId) {
        List<Gift> list = new ArrayList<>();
        for (int i = gifts.size() - 1; i >= 0; i--) {
            if (gifts.get(i).fromId.equals(userId)) {
                list.add(gifts.get(i));
            }
        }
        return list;
    }

    /** All coins the user ever received. */
    public synchronized int received(String userId) {
        int n = 0;
        for (Gift g : gifts) {
            if (g.toId.equals(userId)) {
                n += g.coins();
            }
        }
        return n;
    }

    /** The coins the user's withdrawal applications took. */
    public synchronized int withdrawn(String userId) {
        int n = 0;
        for (Withdrawal w : withdrawals) {
            if (w.userId.equals(userId)) {
                n += w.coins;
            }
        }
        return n;
    }

    /** Received coins per month ("yyyy-MM"), newest month first. */
    public synchronized Map<String, Integer> receivedByMonth(String userId) {
        Map<String, Integer> months = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        for (Gift g : gifts) {
            if (g.toId.equals(userId)) {
                months.merge(month(g.time), g.coins(), Integer::sum);
            }
        }
        return months;
    }

    public synchronized boolean appliedThisMonth(String userId) {
        String now = month(LocalDateTime.now());
        for (Withdrawal w : withdrawals) {
            if (w.userId.equals(userId) && w.month.equals(now)) {
                return true;
            }
        }
        return false;
    }

    /** Applies to withdraw every coin not yet withdrawn; answers the application. */
    public synchronized Withdrawal applyForWithdraw(String userId) {
        Withdrawal w = new Withdrawal(userId, month(LocalDateTime.now()), received(userId) - withdrawn(userId));
        withdrawals.add(w);
        return w;
    }

    public synchronized List<Withdrawal> withdrawals(String userId) {
        List<Withdrawal> list = new ArrayList<>();
        for (Withdrawal w : withdrawals) {
            if (w.userId.equals(userId)) {
                list.add(w);
            }
        }
        return list;
    }

    /** Keeps the Alipay account and ID card pictures the user gave; they wait for review. */
    public synchronized void idCardInfo(String userId, String account, List<String> pictures) {
        alipay.put(userId, account);
        idCards.put(userId, new ArrayList<>(pictures));
        approved.remove(userId);
    }

    /** The Alipay account the user gave, or null. */
    public synchronized String alipayAccount(String userId) {
        return alipay.get(userId);
    }

    public synchronized List<String> idCardPictures(String userId) {
        return idCards.getOrDefault(userId, List.of());
    }

    /** Marks the user's ID card information as reviewed and accepted. */
    public synchronized void approve(String userId) {
        approved.add(userId);
    }

    public synchronized boolean approved(String userId) {
        return approved.contains(userId);
    }

    static String month(LocalDateTime t) {
        return t.format(DateTimeFormatter.ofPattern("yyyy-MM"));
    }
}
