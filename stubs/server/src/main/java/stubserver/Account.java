// Stand-in for the app's backend (stubs/server): Account.
package stubserver;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's backend: one registered user as the
 * account store keeps it for the run.
 */
public final class Account {

    public final String userID;
    public final long registerTime;
    String email = "";
    String phone = "";
    String areaCode = "";
    String salt = "";
    String passwordHash = "";
    String userName = "";
    int sexual;
    String birthday = "";
    String province = "";
    String city = "";
    String sign = "";
    String status = "";
    String findType = "";
    String coverPid = "";
    String coverMd5 = "";
    boolean banned;
    /** Password reset mails sent (forget.do). */
    int resetMails;
    String banReason = "";
    /** The mine page's isNetPolice: 1 (an ordinary account) shows its purchase and consumption rows, 0 hides them. */
    int netPolice = 1;
    /** Users this one follows (filled by the relations part). */
    final Set<String> following = new LinkedHashSet<>();
    /** Third-party accounts bound to this user: platform (1 WeChat, 2 Weibo, 3 QQ, 4 Facebook) -> its user id. */
    final Map<Integer, String> thirdParty = new HashMap<>();

    Account(String userID, long registerTime) {
        this.userID = userID;
        this.registerTime = registerTime;
    }

    public int resetMails() {
        return resetMails;
    }

    public int sexual() {
        return sexual;
    }

    public String userName() {
        return userName;
    }

    public String email() {
        return email;
    }

    public String phone() {
        return phone;
    }

    /** The id of the bound account of a platform (1 WeChat, 2 Weibo, 3 QQ, 4 Facebook), or null. */
    public String thirdParty(int platform) {
        synchronized (thirdParty) {
            return thirdParty.get(platform);
        }
    }

    public boolean banned() {
        return banned;
    }

    public String birthday() {
        return birthday;
    }

    public String province() {
        return province;
    }

    public String city() {
        return city;
    }

    public String status() {
        return status;
    }
}
