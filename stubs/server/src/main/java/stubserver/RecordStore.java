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
 * The gifts (and cars, guards) a user paid for in live rooms, the live income a
 * user received (their coins, summed per month) and the withdrawal applications
 * and ID card information a user gave. LiveStore records each payment through
 * gift(..); the orders are WalletStore's.
 */
public final class RecordStore {

    /** Coins that make one yuan of income. */
    public static final int COINS_PER_YUAN = 10;
    /** The least income (yuan) that can be withdrawn. */
    public static final int MIN_WITHDRAW_YUAN = 100;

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

    private final List<Gift> gifts = new ArrayList<>();
    private final List<Withdrawal> withdrawals = new ArrayList<>();
    private final Map<String, String> alipay = new HashMap<>();
    private final Map<String, List<String>> idCards = new HashMap<>();
    private final Set<String> approved = new HashSet<>();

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
