// Stand-in for the app's backend (stubs/server): SchoolHandlers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Part of the stand-in for the app's backend: the school calls of the user
 * facade (plain JSON, answered as {code, msg, data}): the school, major and
 * grade/job-title lists the pickers show (ChooseSearchListActivity), and the
 * school record sign-up submits (ChooseTSActivity, school/update) into the profile (ProfileStore).
 */
final class SchoolHandlers {

    private final SchoolStore schools;
    private final AccountStore accounts;
    private final ProfileStore profiles;

    private SchoolHandlers(Server server) {
        this.schools = server.schools;
        this.accounts = server.accounts;
        this.profiles = server.profiles;
    }

    static void register(Server server) {
        SchoolHandlers h = new SchoolHandlers(server);
        server.route("user/facade/school/list", false, req -> h.list(h.schools.schools));
        server.route("user/facade/major/list", false, req -> h.list(h.schools.majors));
        server.route("user/facade/gradeAndJobTitle/list", false, h::gradesAndTitles);
        server.route("user/facade/basic/information/school/update", false, h::update);
    }

    private static Reply answer(int code, String msg, com.google.gson.JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return Reply.json(o);
    }

    private static JsonArray array(List<String> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private Reply list(List<String> items) {
        return answer(200, "成功", array(items));
    }

    private Reply gradesAndTitles(Request req) {
        JsonObject data = new JsonObject();
        data.add("grades", array(schools.grades));
        data.add("jobTitles", array(schools.jobTitles));
        return answer(200, "成功", data);
    }

    /** school/update: userId, sexual (1 student, 2 teacher), school, major, grade or jobTitle. */
    private Reply update(Request req) {
        Account u = accounts.byId(req.str("userId"));
        if (u == null) {
            return answer(400, "用户不存在", null);
        }
        int sexual;
        try {
            sexual = Integer.parseInt(req.str("sexual").trim());
        } catch (NumberFormatException e) {
            return answer(400, "身份不对", null);
        }
        String third = sexual == 1 ? req.str("grade") : req.str("jobTitle");
        if (req.str("school").isEmpty() || req.str("major").isEmpty() || third.isEmpty()) {
            return answer(400, "请填写完整", null);
        }
        synchronized (profiles) {   // the school the user reply and modifyUserInfo keep
            ProfileStore.Profile p = profiles.of(u.userID);
            p.sexual = sexual;
            p.school = req.str("school");
            p.major = req.str("major");
            p.grade = sexual == 1 ? third : "";
            p.jobTitle = sexual == 2 ? third : "";
        }
        JsonObject data = new JsonObject();
        data.addProperty("result", 1);
        return answer(200, "成功", data);
    }
}
