// Stand-in for the app's backend (stubs/server): ProfileHandlers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * Part of the stand-in for the app's backend: the profile pages. The "mine"
 * page header (getUserCenterInfo.do), a profile's head (getHomeBaseInfo.do),
 * its details (getUserDetailInfo.do), the relation counts
 * (getUserInFormation.do, funcID 43), the whole profile item (funcID 42 at
 * getUserAll.do) and the edits: user/modifyUserInfo.do
 * (funcID 2301), the signature (setUserAssign.do, funcID 2401), question
 * answers (setUserF.do, funcID 26), interest tags (setUserTH.do) and the own
 * question (question/setquestion.do, question/questions.do).
 *
 * Counts as the app reads them: followNum = users followed, beFollowNum = fans,
 * focusNum = likes received.
 */
final class ProfileHandlers {

    private final AccountStore accounts;
    private final RelationStore relations;
    private final ProfileStore profiles;

    private ProfileHandlers(Server server) {
        this.accounts = server.accounts;
        this.relations = server.relations;
        this.profiles = server.profiles;
    }

    static void register(Server server) {
        ProfileHandlers h = new ProfileHandlers(server);
        server.route("getUserCenterInfo.do", true, h::userCenter);
        server.route("getHomeBaseInfo.do", true, h::homeBase);
        server.route("user/getHomeBaseInfo.do", true, h::homeBase);
        server.route("getUserDetailInfo.do", true, h::userDetail);
        server.funcRoute("42", true, h::userItem);
        server.route("getUserInFormation.do", true, h::numbers);
        server.funcRoute("43", true, h::numbers);
        server.route("user/modifyUserInfo.do", true, h::modify);
        server.route("setUserAssign.do", true, h::setSign);
        server.route("setUserF.do", true, h::setAnswers);
        server.route("setUserTH.do", true, h::setTags);
        server.route("question/setquestion.do", true, h::setQuestion);
        server.route("question/questions.do", true, h::questions);
    }

    private Account target(Request req) {
        String id = req.str("findUID");
        return id.isEmpty() ? req.user() : accounts.byId(id);
    }

    private void counts(JsonObject o, Account u) {
        o.addProperty("followNum", String.valueOf(u.following.size()));
        o.addProperty("beFollowNum", String.valueOf(relations.list(2, u.userID, accounts).size()));
        o.addProperty("focusNum", String.valueOf(relations.likeCount(u.userID)));
    }

    /** getUserCenterInfo.do: the caller's header on the mine page. */
    private Reply userCenter(Request req) {
        Account u = req.user();
        JsonObject o = Reply.ok(req);
        o.addProperty("userID", u.userID);
        o.addProperty("findUID", u.userID);
        o.addProperty("userName", u.userName);
        o.addProperty("headImgMD5", u.coverMd5);
        counts(o, u);
        o.addProperty("isMember", 0);
        o.addProperty("memberLevel", 0);
        o.addProperty("isMaxVip", 0);
        o.addProperty("userLevel", 0);
        o.addProperty("isLive", 0);
        o.addProperty("isExistTreasure", 0);
        o.addProperty("isNetPolice", u.netPolice);
        o.addProperty("hasBindAll", u.phone.isEmpty() ? "0" : "1");
        return Reply.json(o);
    }

    /** getHomeBaseInfo.do: the head of findUID's profile as the caller sees it (the visit is the app's createRS 8). */
    private Reply homeBase(Request req) {
        Account u = target(req);
        if (u == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "no such user");
        }
        Account me = req.user();
        JsonObject o = Reply.ok(req);
        o.addProperty("userId", u.userID);
        o.addProperty("findUID", u.userID);
        o.addProperty("userName", u.userName);
        o.addProperty("age", AccountHandlers.age(u.birthday));
        o.addProperty("constellation", constellationIndex(u.birthday));
        o.addProperty("sign", u.sign);
        o.addProperty("sexual", u.sexual);
        o.addProperty("headImgMD5", u.coverMd5);
        counts(o, u);
        o.addProperty("focusType", relations.focusType(me, u));
        o.addProperty("isFoucus", relations.follows(me, u) ? 1 : 0);
        o.addProperty("hadFocusToday", relations.likedToday(me, u) ? 1 : 0);
        o.addProperty("isToBlack", relations.blocked(me, u) ? 1 : 0);
        o.addProperty("isBan", u.banned ? 1 : 0);
        o.addProperty("isClearVisitorStaus", relations.visitCleared(me, u) ? 1 : 0);
        o.addProperty("latestTime", accounts.isOnline(u) ? "在线" : "");
        o.addProperty("distanceDesc", "");
        o.add("memberInfo", member());
        o.add("findMemberInfo", member());
        o.add("tagMD5s", new JsonArray());
        return Reply.json(o);
    }

    private static JsonObject member() {
        JsonObject m = new JsonObject();
        m.addProperty("isMember", 0);
        m.addProperty("memberLevel", 0);
        m.addProperty("hide", 0);
        m.addProperty("clearVisit", 0);
        return m;
    }

    /** getUserDetailInfo.do: findUID's profile details. */
    private Reply userDetail(Request req) {
        Account u = target(req);
        if (u == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "no such user");
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("userID", u.userID);
        o.addProperty("findUID", u.userID);
        o.addProperty("userName", u.userName);
        o.addProperty("headImgMD5", u.coverMd5);
        o.addProperty("age", AccountHandlers.age(u.birthday));
        LocalDate birth = date(u.birthday);
        o.addProperty("birthday", birth == null ? 0 : birth.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        o.addProperty("constellation", constellationIndex(u.birthday));
        o.addProperty("sign", u.sign);
        o.addProperty("province", u.province);
        o.addProperty("city", u.city);
        synchronized (profiles) {
            ProfileStore.Profile p = profiles.of(u.userID);
            o.addProperty("sexual", p.sexual);   // the school identity: the edit screen's grade or job title row
            o.addProperty("sex", p.sex);
            o.addProperty("school", p.school);
            o.addProperty("major", p.major);
            o.addProperty("grade", p.grade);
            o.addProperty("jobTitle", p.jobTitle);
            JsonArray tags = new JsonArray();
            p.tags.forEach(tags::add);
            o.add("newTagList", tags);
        }
        return Reply.json(o);
    }

    /** funcID 42: findUID's profile as one item (RequestBuilder.parseUserDetailItem), with the caller's relation to it. */
    private Reply userItem(Request req) {
        Account u = target(req);
        if (u == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "no such user");
        }
        Account me = req.user();
        JsonObject o = Reply.ok(req);
        o.addProperty("userID", u.userID);
        o.addProperty("findUID", u.userID);
        o.addProperty("userName", u.userName);
        o.addProperty("status", AccountHandlers.number(u.status));
        o.addProperty("findType", u.findType);
        o.addProperty("sexual", String.valueOf(u.sexual));
        o.addProperty("age", AccountHandlers.age(u.birthday));
        o.addProperty("birthday", u.birthday);
        o.addProperty("constellation", String.valueOf(constellationIndex(u.birthday)));
        o.addProperty("province", u.province);
        o.addProperty("city", u.city);
        o.addProperty("sign", u.sign);
        for (String empty : new String[]{"height", "weight", "bloodStyle", "profession", "eduction", "outStatus",
                "distanceDesc", "version"}) {
            o.addProperty(empty, "");
        }
        o.addProperty("latestTime", accounts.isOnline(u) ? "在线" : "");
        counts(o, u);
        o.addProperty("hadFocusToday", relations.likedToday(me, u) ? "1" : "0");
        o.addProperty("hadFollow", relations.follows(me, u) ? "1" : "0");
        o.addProperty("hadFriend", relations.focusType(me, u) == 3 ? "1" : "0");
        o.addProperty("systemNum", "0");
        o.addProperty("commonFlagCount", "0");
        o.addProperty("onLineStatus", accounts.isOnline(u) ? 1 : 0);
        o.addProperty("isToBlack", relations.blocked(me, u));
        JsonArray tags = new JsonArray();
        synchronized (profiles) {
            profiles.of(u.userID).tags.forEach(tags::add);
        }
        o.add("newTagList", tags);
        return Reply.json(o);
    }

    /** getUserInFormation.do (funcID 43): the counts of findUID or the caller. */
    private Reply numbers(Request req) {
        Account u = target(req);
        if (u == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "no such user");
        }
        JsonObject o = Reply.ok(req);
        counts(o, u);
        return Reply.json(o);
    }

    /** user/modifyUserInfo.do (funcID 2301): name, school, major, grade or jobtitle, sex, birthday (ms), sign. */
    private Reply modify(Request req) {
        String name = req.str("userName").trim();
        if (name.isEmpty()) {
            return Reply.fail(req, Reply.BAD_REQUEST, "the nickname is empty");
        }
        Account u = req.user();
        synchronized (accounts) {
            u.userName = name;
            if (has(req, "sign")) {
                u.sign = req.str("sign");
            }
            if (has(req, "birthday")) {
                try {
                    u.birthday = Instant.ofEpochMilli(Long.parseLong(req.str("birthday").trim()))
                            .atZone(ZoneId.of("Asia/Shanghai")).toLocalDate().toString();   // the app's zone (TimerUtil.parseDate)
                } catch (NumberFormatException e) {
                    return Reply.fail(req, Reply.BAD_REQUEST, "birthday is not a number");
                }
            }
        }
        synchronized (profiles) {
            ProfileStore.Profile p = profiles.of(u.userID);
            p.school = req.str("school");
            p.major = req.str("major");
            if (has(req, "grade")) {
                p.grade = req.str("grade");
            }
            if (has(req, "jobtitle")) {
                p.jobTitle = req.str("jobtitle");
            }
            try {
                p.sex = Integer.parseInt(req.str("sex").trim());
            } catch (NumberFormatException e) {
                p.sex = 0;
            }
        }
        return Reply.json(Reply.ok(req));
    }

    /** setUserAssign.do (funcID 2401): the signature. */
    private Reply setSign(Request req) {
        synchronized (accounts) {
            req.user().sign = req.str("sign");
        }
        return Reply.json(Reply.ok(req));
    }

    /** setUserF.do (funcID 26): list of {id, value} answers. */
    private Reply setAnswers(Request req) {
        JsonArray list = array(req.str("list"));
        synchronized (profiles) {
            ProfileStore.Profile p = profiles.of(req.user().userID);
            for (JsonElement e : list) {
                JsonObject a = e.getAsJsonObject();
                p.answers.put(a.get("id").getAsString(), a.get("value").getAsString());
            }
        }
        return Reply.json(Reply.ok(req));
    }

    /** setUserTH.do: newList, the interest tag ids chosen. */
    private Reply setTags(Request req) {
        JsonArray list = array(req.str("newList"));
        synchronized (profiles) {
            ProfileStore.Profile p = profiles.of(req.user().userID);
            p.tags.clear();
            for (JsonElement e : list) {
                p.tags.add(e.getAsInt());
            }
        }
        return Reply.json(Reply.ok(req));
    }

    /** question/setquestion.do: the user's own question (question or content). */
    private Reply setQuestion(Request req) {
        synchronized (profiles) {
            profiles.of(req.user().userID).question = req.first("question", "content", "questionContent");
        }
        return Reply.json(Reply.ok(req));
    }

    /** question/questions.do: the questions users have set, the caller's own first. */
    private Reply questions(Request req) {
        JsonArray list = new JsonArray();
        synchronized (profiles) {
            String own = profiles.of(req.user().userID).question;
            if (!own.isEmpty()) {
                list.add(own);
            }
            for (Account a : accounts.all()) {
                String q = profiles.of(a.userID).question;
                if (a != req.user() && !q.isEmpty()) {
                    list.add(q);
                }
            }
        }
        JsonObject o = Reply.ok(req);
        o.add("questions", list);
        return Reply.json(o);
    }

    private static JsonArray array(String text) {
        if (text.isEmpty()) {
            return new JsonArray();
        }
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static boolean has(Request req, String name) {
        return req.params != null && req.params.has(name) && !req.params.get(name).isJsonNull();
    }

    /** A kept birthday: yyyy-MM-dd (the edit screen's, modifyUserInfo) or yyyyMMdd (the sign-up's, setuserData). */
    static LocalDate date(String birthday) {
        try {
            String b = birthday.trim();
            return LocalDate.parse(b.length() >= 10 ? b.substring(0, 10) : b,
                    b.length() == 8 ? DateTimeFormatter.BASIC_ISO_DATE : DateTimeFormatter.ISO_LOCAL_DATE);
        } catch (Exception e) {
            return null;
        }
    }

    private static final int[] EDGE = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /** 1..12 from Aquarius to Capricorn (the app's CommonUtil and UserSession.zodiacSigns), 0 when the birthday is unknown. */
    static int constellationIndex(String birthday) {
        LocalDate d = date(birthday);
        if (d == null) {
            return 0;
        }
        int m = d.getMonthValue();
        int i = d.getDayOfMonth() < EDGE[m - 1] ? m - 1 : m;
        return i == 0 ? 12 : i;
    }
}
