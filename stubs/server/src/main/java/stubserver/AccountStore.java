// Stand-in for the app's backend (stubs/server): AccountStore.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend: the accounts of a run, in memory.
 * Users (by id, e-mail and phone), their passwords (salted hashes), the log-in
 * tokens, the security codes issued per phone, and bans.
 */
public final class AccountStore {

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> byId = new HashMap<>();
    private final Map<String, Account> byEmail = new HashMap<>();
    private final Map<String, Account> byPhone = new HashMap<>();
    /** token -> user id */
    private final Map<String, String> tokens = new HashMap<>();
    /** token -> device id given at log-in */
    private final Map<String, String> devices = new HashMap<>();
    /** phone (digits) -> last security code issued */
    private final Map<String, String> codes = new HashMap<>();
    /** "platform:third-party id" -> user id */
    private final Map<String, String> byThirdParty = new HashMap<>();
    private long nextId = 100001;

    /** Digits only: the key phones are kept under. */
    public static String normalizePhone(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }

    public static boolean isEmail(String account) {
        return account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    public static boolean isPhone(String account) {
        return account.matches("\\+?[0-9][0-9 \\-]{4,18}");
    }

    public synchronized Account byId(String userID) {
        return byId.get(userID);
    }

    /** The account of an e-mail address or phone number, or null. */
    public synchronized Account byAccount(String account) {
        String a = account.trim();
        if (isEmail(a)) {
            return byEmail.get(a.toLowerCase());
        }
        return byPhone.get(normalizePhone(a));
    }

    public synchronized List<Account> all() {
        return new ArrayList<>(byId.values());
    }

    /** Creates an account for an e-mail address or a phone number (the caller checked it is free). */
    public synchronized Account create(String account, String password, String userName) {
        Account u = new Account(String.valueOf(nextId++), System.currentTimeMillis());
        String a = account.trim();
        if (isEmail(a)) {
            u.email = a.toLowerCase();
            byEmail.put(u.email, u);
        } else {
            u.phone = normalizePhone(a);
            byPhone.put(u.phone, u);
        }
        u.userName = userName == null ? "" : userName;
        setPassword(u, password);
        byId.put(u.userID, u);
        return u;
    }

    /** Creates an account with neither e-mail address nor phone (a third-party sign-up). */
    public synchronized Account createBare(String userName) {
        Account u = new Account(String.valueOf(nextId++), System.currentTimeMillis());
        u.userName = userName == null ? "" : userName;
        byId.put(u.userID, u);
        return u;
    }

    public synchronized void setPassword(Account u, String password) {
        if (password == null || password.isEmpty()) {
            u.salt = "";
            u.passwordHash = "";
            return;
        }
        u.salt = randomHex(8);
        u.passwordHash = sha256(u.salt + password);
    }

    public synchronized boolean checkPassword(Account u, String password) {
        return !u.passwordHash.isEmpty() && password != null && u.passwordHash.equals(sha256(u.salt + password));
    }

    /** The opaque password cipher the client keeps (userPwdCipher): changes when the password does. */
    public synchronized String passwordCipher(Account u) {
        return sha256("cipher:" + u.userID + ":" + u.passwordHash);
    }

    /** Opens a session: a new token for the user. */
    public synchronized String logIn(Account u, String deviceID) {
        String token = randomHex(16);
        tokens.put(token, u.userID);
        devices.put(token, deviceID);
        return token;
    }

    /** The user a token belongs to, when it is the given user's; else null. */
    public synchronized Account checkToken(String userID, String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        String owner = tokens.get(token);
        if (owner == null || !owner.equals(userID)) {
            return null;
        }
        return byId.get(owner);
    }

    public synchronized boolean isOnline(Account u) {
        return tokens.containsValue(u.userID);
    }

    public synchronized void logOut(String token) {
        tokens.remove(token);
        devices.remove(token);
    }

    /** Bans a user: their sessions end and further calls are refused. */
    public synchronized void ban(String userID, String reason) {
        Account u = byId.get(userID);
        if (u == null) {
            throw new IllegalArgumentException("no user " + userID);
        }
        u.banned = true;
        u.banReason = reason == null ? "" : reason;
        tokens.values().removeIf(userID::equals);
    }

    /** The user a third-party account (platform 1-4 and its id there) is bound to, or null. */
    public synchronized Account byThirdParty(int platform, String thirdPartyUid) {
        String id = byThirdParty.get(platform + ":" + thirdPartyUid);
        return id == null ? null : byId.get(id);
    }

    /** Binds a third-party account to u; false when it is bound to another user already. */
    public synchronized boolean bindThirdParty(Account u, int platform, String thirdPartyUid) {
        String key = platform + ":" + thirdPartyUid;
        String owner = byThirdParty.get(key);
        if (owner != null && !owner.equals(u.userID)) {
            return false;
        }
        byThirdParty.put(key, u.userID);
        synchronized (u.thirdParty) {
            u.thirdParty.put(platform, thirdPartyUid);
        }
        return true;
    }

    /** Gives u a phone number (the caller checked it is free). */
    public synchronized void bindPhone(Account u, String phone) {
        if (!u.phone.isEmpty()) {
            byPhone.remove(u.phone);
        }
        u.phone = normalizePhone(phone);
        byPhone.put(u.phone, u);
    }

    /**
     * Issues a new 6-digit security code for a phone; it replaces any earlier one. It never starts
     * with 0: setPassword.do carries the code as a number.
     */
    public synchronized String issueCode(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(normalizePhone(phone), code);
        return code;
    }

    public synchronized String lastCode(String phone) {
        return codes.get(normalizePhone(phone));
    }

    public synchronized boolean checkCode(String phone, String code) {
        String issued = codes.get(normalizePhone(phone));
        return issued != null && code != null && issued.equals(code.trim());
    }

    /** A code is good for one log-in or registration. */
    public synchronized void useCode(String phone) {
        codes.remove(normalizePhone(phone));
    }

    public synchronized String newDeviceId() {
        return randomHex(8);
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    static String sha256(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
