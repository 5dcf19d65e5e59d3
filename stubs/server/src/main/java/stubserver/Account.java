// Stand-in for the app's backend (stubs/server): Account.
package stubserver;

import java.util.LinkedHashSet;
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
    /** Users this one follows (filled by the relations part). */
    final Set<String> following = new LinkedHashSet<>();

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
