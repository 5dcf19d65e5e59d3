// Stand-in for the app's backend (stubs/server): AccountHandlers.
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;

/**
 * Part of the stand-in for the app's backend: the account calls. Register
 * (register.do, funcID 1), log in by e-mail/phone and password or by phone and
 * the security code the server issued (login.do, funcID 5; the Retrofit calls
 * getSecurityCode.do, checkSecurityCode.do, verificationLogin.do),
 * log out (logout.do, funcID 7), the token check, user info (funcID 9; the
 * counts are ProfileHandlers'), profile fields (setuserData.do), the
 * sign-up name/sex/picture (registerPhotoName.do) and the password (updatePwd.do,
 * funcID 11; setPassword.do with a security code; forget.do, funcID 8, by mail); third-party
 * sign-in (registerOAuth.do, funcID 20150), binding a third-party account or asking which are bound
 * (bindAccount.do, funcID 20250) and binding a phone with its security code (bindPhone.do).
 */
final class AccountHandlers {

    private final AccountStore accounts;

    private AccountHandlers(Server server) {
        this.accounts = server.accounts;
    }

    static void register(Server server) {
        AccountHandlers h = new AccountHandlers(server);
        server.route("register.do", false, h::register);
        server.route("login.do", false, h::login);
        server.route("logout.do", true, h::logout);
        server.route("getSecurityCode.do", false, h::getSecurityCode);
        server.route("checkSecurityCode.do", false, h::checkSecurityCode);
        server.route("verificationLogin.do", false, h::verificationLogin);
        server.route("setPassword.do", false, h::setPassword);
        server.route("forget.do", false, h::forget);
        server.route("registerPhotoName.do", true, h::registerPhotoName);
        server.route("checkToken.do", true, h::checkToken);
        server.route("findUser.do", true, h::findUser);
        server.route("getUserInfo.do", true, h::findUser);
        server.route("userInfo.do", true, h::findUser);
        server.funcRoute("9", true, h::findUser);
        server.route("setuserData.do", true, h::setUserData);
        server.route("updatePwd.do", true, h::updatePassword);
        server.route("registerOAuth.do", false, h::registerOAuth);
        server.route("bindAccount.do", true, h::bindAccount);
        server.route("bindPhone.do", true, h::bindPhone);
    }

    // ---- register and log in ----

    /** register.do: userEmail (an e-mail address or a phone), userPwd, userName; securityCode optional. */
    private Reply register(Request req) {
        String account = req.str("userEmail").trim();
        String password = req.str("userPwd");
        if (!AccountStore.isEmail(account) && !AccountStore.isPhone(account)) {
            return Reply.fail(req, Reply.BAD_ACCOUNT_FORMAT, "not an e-mail address or phone number");
        }
        if (password.isEmpty()) {
            return Reply.fail(req, Reply.BAD_ACCOUNT, "a password is needed");
        }
        if (accounts.byAccount(account) != null) {
            return Reply.fail(req, Reply.ACCOUNT_EXISTS, "this account is already registered");
        }
        String code = req.first("securityCode", "code", "verifyCode");
        if (!code.isEmpty()) {
            if (!accounts.checkCode(account, code)) {
                return Reply.fail(req, Reply.WRONG_PASSWORD, "wrong security code");
            }
            accounts.useCode(account);
        }
        Account u = accounts.create(account, password, req.str("userName"));
        return session(req, u, true);
    }

    /**
     * login.do: userEmail (e-mail or phone) and userPwd. For a phone, userPwd (or
     * a securityCode field) may be the code last issued for it; a phone that
     * logs in with a right code for the first time is registered then.
     */
    private Reply login(Request req) {
        String account = req.str("userEmail").trim();
        String password = req.str("userPwd");
        String code = req.first("securityCode", "code", "verifyCode");
        if (account.isEmpty()) {
            return Reply.fail(req, Reply.BAD_ACCOUNT, "no account given");
        }
        Account u = accounts.byAccount(account);
        boolean phone = !AccountStore.isEmail(account) && AccountStore.isPhone(account);
        if (phone) {
            String offered = code.isEmpty() ? password : code;
            boolean codeRight = accounts.checkCode(account, offered);
            if (codeRight && (u == null || !accounts.checkPassword(u, password))) {
                if (u != null && u.banned) {
                    return Server.banned(req, u);
                }
                accounts.useCode(account);
                boolean created = u == null;
                if (created) {
                    u = accounts.create(account, "", "");
                }
                return session(req, u, created);
            }
            if (!code.isEmpty() || (u == null && accounts.lastCode(account) != null)) {
                return Reply.fail(req, Reply.WRONG_PASSWORD, "wrong security code");
            }
        }
        if (u == null) {
            return Reply.fail(req, Reply.BAD_ACCOUNT, "no such account");
        }
        if (u.banned) {
            return Server.banned(req, u);
        }
        if (!accounts.checkPassword(u, password)) {
            return Reply.fail(req, Reply.WRONG_PASSWORD, "wrong password");
        }
        return session(req, u, false);
    }

    /** A new session for u: the fields RequestBuilder.saveUserInfo reads, and the user's basics. */
    private Reply session(Request req, Account u, boolean created) {
        String deviceID = req.str("deviceID");
        if (deviceID.isEmpty()) {
            deviceID = accounts.newDeviceId();
        }
        String token = accounts.logIn(u, deviceID);
        JsonObject o = Reply.ok(req);
        o.addProperty("userID", u.userID);
        o.addProperty("deviceID", deviceID);
        o.addProperty("token", token);
        o.addProperty("userPwdCipher", accounts.passwordCipher(u));
        o.addProperty("userName", u.userName);
        o.addProperty("userEmail", u.email);
        o.addProperty("userPhone", u.phone);
        o.addProperty("sexual", u.sexual);
        o.addProperty("picID", u.coverPid);
        o.addProperty("picIDMD5", u.coverMd5);
        o.addProperty("isNewUser", created ? 1 : 0);
        o.addProperty("hasPassword", u.passwordHash.isEmpty() ? 0 : 1);
        return Reply.json(o);
    }

    /** logout.do: ends the session of the token sent. */
    private Reply logout(Request req) {
        accounts.logOut(req.str("token"));
        return Reply.json(Reply.ok(req));
    }

    /** checkToken.do: the token was checked by the frame; answers whose it is. */
    private Reply checkToken(Request req) {
        JsonObject o = Reply.ok(req);
        o.addProperty("userID", req.user().userID);
        return Reply.json(o);
    }

    // ---- security codes (Retrofit protocol) ----

    private static String phoneOf(Request req) {
        return req.first("userPhone", "phone", "phoneNumber", "mobile", "userEmail");
    }

    /** getSecurityCode.do: issues a new code for the phone (read back by tests, never sent). */
    private Reply getSecurityCode(Request req) {
        String phone = phoneOf(req);
        if (!AccountStore.isPhone(phone)) {
            return Reply.fail(req, Reply.BAD_ACCOUNT_FORMAT, "not a phone number");
        }
        Account u = accounts.byAccount(phone);
        if (u != null && u.banned) {
            return Server.banned(req, u);
        }
        accounts.issueCode(phone);
        return Reply.json(Reply.ok(req));
    }

    /** checkSecurityCode.do: result 0 and isRight 1 when the code is the one issued, else isRight 0. */
    private Reply checkSecurityCode(Request req) {
        String phone = phoneOf(req);
        JsonObject o = Reply.ok(req);
        o.addProperty("isRight", accounts.checkCode(phone, req.first("securityCode", "code", "verifyCode")) ? 1 : 0);
        return Reply.json(o);
    }

    /** verificationLogin.do: loginType 1 logs a phone in by userPwd; otherwise log in (or register) by phone and code. */
    private Reply verificationLogin(Request req) {
        String phone = phoneOf(req);
        if (req.str("loginType").equals("1")) {
            Account u = accounts.byAccount(phone);
            if (u == null) {
                return Reply.fail(req, Reply.BAD_ACCOUNT, "no such account");
            }
            if (u.banned) {
                return Server.banned(req, u);
            }
            if (!accounts.checkPassword(u, req.str("userPwd"))) {
                return Reply.fail(req, Reply.WRONG_PASSWORD, "wrong password");
            }
            return session(req, u, false);
        }
        String code = req.first("securityCode", "code", "verifyCode");
        if (!accounts.checkCode(phone, code)) {
            return Reply.fail(req, Reply.WRONG_PASSWORD, "wrong security code");
        }
        Account u = accounts.byAccount(phone);
        if (u != null && u.banned) {
            return Server.banned(req, u);
        }
        accounts.useCode(phone);
        boolean created = u == null;
        if (created) {
            u = accounts.create(phone, "", "");
        }
        return session(req, u, created);
    }

    /**
     * setPassword.do: with the code issued to userPhone, type 0 (sign-up) and 3 (after an SMS
     * login) set userPwd and open a session, registering the phone when new; type 1 resets the
     * password of an existing phone account.
     */
    private Reply setPassword(Request req) {
        String phone = phoneOf(req);
        String password = req.str("userPwd");
        if (!AccountStore.isPhone(phone)) {
            return Reply.fail(req, Reply.BAD_ACCOUNT_FORMAT, "not a phone number");
        }
        if (password.isEmpty()) {
            return Reply.fail(req, Reply.BAD_ACCOUNT, "a password is needed");
        }
        if (!accounts.checkCode(phone, req.str("securityCode"))) {
            return Reply.fail(req, Reply.WRONG_PASSWORD, "wrong security code");
        }
        Account u = accounts.byAccount(phone);
        if (u != null && u.banned) {
            return Server.banned(req, u);
        }
        boolean reset = req.str("type").equals("1");
        if (reset && u == null) {
            return Reply.fail(req, Reply.BAD_ACCOUNT, "no such account");
        }
        accounts.useCode(phone);
        boolean created = u == null;
        if (created) {
            u = accounts.create(phone, password, "");
        } else {
            accounts.setPassword(u, password);
        }
        return reset ? Reply.json(Reply.ok(req)) : session(req, u, created);
    }

    /** forget.do (funcID 8): mails a password reset to a registered e-mail address (counted on the account). */
    private Reply forget(Request req) {
        String email = req.str("userEmail").trim();
        if (!AccountStore.isEmail(email)) {
            return Reply.fail(req, Reply.BAD_ACCOUNT, "not an e-mail address");
        }
        Account u = accounts.byAccount(email);
        if (u == null) {
            return Reply.fail(req, Reply.ACCOUNT_EXISTS, "this e-mail address is not registered");
        }
        synchronized (accounts) {
            u.resetMails++;
        }
        return Reply.json(Reply.ok(req));
    }

    /** registerPhotoName.do: the sign-up name, sex and head picture (userPicIdMD5) of the caller. */
    private Reply registerPhotoName(Request req) {
        String name = req.str("userName").trim();
        if (name.isEmpty()) {
            return Reply.fail(req, Reply.BAD_REQUEST, "a name is needed");
        }
        Account u = req.user();
        synchronized (accounts) {
            u.userName = name;
            try {
                u.sexual = Integer.parseInt(req.str("sexual").trim());
            } catch (NumberFormatException e) {
                return Reply.fail(req, Reply.BAD_REQUEST, "sexual is not a number");
            }
            String md5 = req.str("userPicIdMD5");
            if (!md5.isEmpty()) {
                u.coverMd5 = md5;
            }
        }
        return Reply.json(Reply.ok(req));
    }

    // ---- third-party accounts ----

    private static int platformOf(Request req) {
        try {
            int p = Integer.parseInt(req.str("authPlatForm").trim());
            return p >= 1 && p <= 4 ? p : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * registerOAuth.do (funcID 20150): signs in with a platform's account (authPlatForm 1-4,
     * thirdPartyUID). A bound account opens its user's session (returnType 2; isBindPhoneAlert 1
     * while the user has no phone); an unknown one registers a new user bound to it (returnType 1).
     */
    private Reply registerOAuth(Request req) {
        int platform = platformOf(req);
        String uid = req.str("thirdPartyUID").trim();
        if (platform == 0 || uid.isEmpty() || req.str("accessToken").trim().isEmpty()) {
            return Reply.fail(req, Reply.BAD_REQUEST, "no third-party account given");
        }
        Account u;
        boolean created;
        synchronized (accounts) {
            u = accounts.byThirdParty(platform, uid);
            created = u == null;
            if (created) {
                u = accounts.createBare(req.str("userName"));
                accounts.bindThirdParty(u, platform, uid);
            }
        }
        if (u.banned) {
            return Server.banned(req, u);
        }
        Reply reply = session(req, u, created);
        reply.json.addProperty("returnType", created ? 1 : 2);
        reply.json.addProperty("isBindPhoneAlert", u.phone.isEmpty() ? 1 : 0);
        return reply;
    }

    /**
     * bindAccount.do (funcID 20250): authPlatForm 1-4 binds that platform's thirdPartyUID to the
     * caller (refused when another user has it); 0 only asks. Answers what is bound.
     */
    private Reply bindAccount(Request req) {
        Account u = req.user();
        int platform = platformOf(req);
        if (platform != 0) {
            String uid = req.str("thirdPartyUID").trim();
            if (uid.isEmpty()) {
                return Reply.fail(req, Reply.BAD_REQUEST, "no third-party account given");
            }
            if (!accounts.bindThirdParty(u, platform, uid)) {
                return Reply.fail(req, Reply.ACCOUNT_EXISTS, "this account is bound to another user");
            }
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("hasWeChat", u.thirdParty(1) != null);
        o.addProperty("hasWeibo", u.thirdParty(2) != null);
        o.addProperty("hasQQ", u.thirdParty(3) != null);
        o.addProperty("hasFaceBook", u.thirdParty(4) != null);
        o.addProperty("hasPhone", !u.phone.isEmpty());
        o.addProperty("phoneNum", u.phone);
        return Reply.json(o);
    }

    /**
     * bindPhone.do: gives the caller userPhone, with the security code issued to it (sent as a
     * number), and the password userPwd; refused when the phone is another user's.
     */
    private Reply bindPhone(Request req) {
        Account u = req.user();
        String phone = phoneOf(req);
        String password = req.str("userPwd");
        if (!AccountStore.isPhone(phone)) {
            return Reply.fail(req, Reply.BAD_ACCOUNT_FORMAT, "not a phone number");
        }
        if (password.isEmpty()) {
            return Reply.fail(req, Reply.BAD_ACCOUNT, "a password is needed");
        }
        String issued = accounts.lastCode(phone);
        String sent = req.str("securityCode").trim();
        if (issued == null || !sent.matches("[0-9]+") || Integer.parseInt(issued) != Integer.parseInt(sent)) {
            return Reply.fail(req, Reply.WRONG_PASSWORD, "wrong security code");
        }
        synchronized (accounts) {
            Account owner = accounts.byAccount(phone);
            if (owner != null && owner != u) {
                return Reply.fail(req, Reply.ACCOUNT_EXISTS, "this phone is bound to another account");
            }
            accounts.useCode(phone);
            accounts.bindPhone(u, phone);
            accounts.setPassword(u, password);
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("userID", u.userID);
        o.addProperty("token", req.str("token"));
        o.addProperty("deviceID", req.str("deviceID"));
        o.addProperty("userPwdCipher", accounts.passwordCipher(u));
        return Reply.json(o);
    }

    // ---- user info ----

    /** funcID 9: the profile of findUID (the caller's own when absent), the fields parseUserDetail reads. */
    private Reply findUser(Request req) {
        String id = req.str("findUID");
        Account u = id.isEmpty() ? req.user() : accounts.byId(id);
        if (u == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "no such user");
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("findUID", u.userID);
        o.addProperty("userName", u.userName);
        o.addProperty("birthday", u.birthday);
        o.addProperty("province", u.province);
        o.addProperty("city", u.city);
        o.addProperty("sign", u.sign);
        o.addProperty("sexual", u.sexual);
        o.addProperty("status", number(u.status));
        o.addProperty("constellation", String.valueOf(ProfileHandlers.constellationIndex(u.birthday)));
        o.addProperty("findType", number(u.findType));
        o.addProperty("county", age(u.birthday));
        o.addProperty("isVip", "0");
        o.addProperty("vipUserTypeName", "");
        o.addProperty("vipTypePicId", "");
        o.addProperty("vipTypePicIdMD5", "");
        o.addProperty("isMember", "0");
        o.addProperty("onLineStatus", accounts.isOnline(u) ? 1 : 0);
        o.addProperty("picID", u.coverPid);
        o.addProperty("picIDMD5", u.coverMd5);
        o.addProperty("registerTime", u.registerTime);
        if (u == req.user()) {
            o.addProperty("userEmail", u.email);
            o.addProperty("userPhone", u.phone);
        }
        return Reply.json(o);
    }

    /** setuserData.do: stores the profile fields sent (userName, sexual, birthday, province, city, sign, state, find). */
    private Reply setUserData(Request req) {
        Account u = req.user();
        synchronized (accounts) {
            if (has(req, "userName")) {
                u.userName = req.str("userName");
            }
            if (has(req, "sexual")) {
                try {
                    u.sexual = Integer.parseInt(req.str("sexual").trim());
                } catch (NumberFormatException e) {
                    return Reply.fail(req, Reply.BAD_REQUEST, "sexual is not a number");
                }
            }
            if (has(req, "birthday")) {
                u.birthday = req.str("birthday");
            }
            if (has(req, "province")) {
                u.province = req.str("province");
            }
            if (has(req, "city")) {
                u.city = req.str("city");
            }
            if (has(req, "sign")) {
                u.sign = req.str("sign");
            }
            if (has(req, "state")) {
                u.status = req.str("state");
            }
            if (has(req, "find")) {
                u.findType = req.str("find");
            }
        }
        return Reply.json(Reply.ok(req));
    }

    /** updatePwd.do (funcID 11): sets newUserPwd; answers the new userPwdCipher. */
    private Reply updatePassword(Request req) {
        String password = req.first("newUserPwd", "userPwd");
        if (password.isEmpty()) {
            return Reply.fail(req, Reply.BAD_ACCOUNT, "a password is needed");
        }
        accounts.setPassword(req.user(), password);
        JsonObject o = Reply.ok(req);
        o.addProperty("userPwdCipher", accounts.passwordCipher(req.user()));
        return Reply.json(o);
    }

    private static boolean has(Request req, String name) {
        return req.params != null && req.params.has(name) && !req.params.get(name).isJsonNull();
    }

    // ---- derived profile values ----

    /** A field the app reads as a number (status, findType): as kept, or 0 where unset. */
    static String number(String field) {
        return field.matches("\\d+") ? field : "0";
    }

    static String age(String birthday) {
        LocalDate d = ProfileHandlers.date(birthday);
        return d == null ? "" : String.valueOf(Period.between(d, LocalDate.now()).getYears());
    }
}
