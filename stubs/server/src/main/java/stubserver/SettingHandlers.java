// Stand-in for the app's backend (stubs/server): SettingHandlers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend: the settings calls. Notice
 * switches (setSysPrompt.do, funcID 32), recommendation pushes
 * (getPushControl.do, pushControl.do), feedback (giveMeBack.do, funcID 29), and
 * the version check (getVersionInfo.do, funcID 45) with the download of the
 * release's package (download/{file name}). The password change is
 * AccountHandlers' updatePwd.do.
 */
final class SettingHandlers {

    private static final String[] NOTICE_FIELDS = {"messageInfo", "helloInfo", "followInfo", "communityInfo",
            "communityEnjoy"};

    private final SettingStore settings;

    private SettingHandlers(Server server) {
        this.settings = server.settingStore;
    }

    static void register(Server server) {
        SettingHandlers h = new SettingHandlers(server);
        server.route("setSysPrompt.do", true, h::setNotices);
        server.route("getPushControl.do", true, h::pushList);
        server.route("pushControl.do", true, h::pushControl);
        server.route("giveMeBack.do", true, h::feedback);
        server.route("getVersionInfo.do", false, h::versionInfo);
        server.route("download/", false, h::download);
    }

    /** setSysPrompt.do: stores each notice switch sent ("1" on, "0" off). */
    private Reply setNotices(Request req) {
        Map<String, String> values = new LinkedHashMap<>();
        for (String f : NOTICE_FIELDS) {
            String v = req.str(f).trim();
            if (v.isEmpty()) {
                continue;
            }
            if (!v.equals("0") && !v.equals("1")) {
                return Reply.fail(req, Reply.BAD_REQUEST, f + " must be 0 or 1");
            }
            values.put(f, v);
        }
        settings.setNotices(req.user().userID, values);
        return Reply.json(Reply.ok(req));
    }

    /** getPushControl.do: PushControlList of pushTagId, pushName, flag (2 on, 1 off) for the caller. */
    private Reply pushList(Request req) {
        JsonArray list = new JsonArray();
        for (Object[] row : settings.pushList(req.user().userID)) {
            JsonObject o = new JsonObject();
            o.addProperty("pushTagId", (Integer) row[0]);
            o.addProperty("pushName", (String) row[1]);
            o.addProperty("flag", (Integer) row[2]);
            list.add(o);
        }
        JsonObject o = Reply.ok(req);
        o.add("PushControlList", list);
        return Reply.json(o);
    }

    /** pushControl.do: pushTagId and its new flag (2 on, 1 off). */
    private Reply pushControl(Request req) {
        int id;
        int flag;
        try {
            id = Integer.parseInt(req.str("pushTagId").trim());
            flag = Integer.parseInt(req.str("flag").trim());
        } catch (NumberFormatException e) {
            return Reply.fail(req, Reply.BAD_REQUEST, "pushTagId and flag must be numbers");
        }
        if (!settings.isPushKind(id)) {
            return Reply.fail(req, Reply.NOT_FOUND, "no such push kind");
        }
        if (flag != SettingStore.PUSH_ON && flag != SettingStore.PUSH_OFF) {
            return Reply.fail(req, Reply.BAD_REQUEST, "flag must be 1 or 2");
        }
        settings.setPushFlag(req.user().userID, id, flag);
        return Reply.json(Reply.ok(req));
    }

    /** giveMeBack.do: keeps the feedback text (context) with its sender. */
    private Reply feedback(Request req) {
        String content = req.str("context").trim();
        if (content.isEmpty()) {
            return Reply.fail(req, Reply.BAD_REQUEST, "反馈内容不能为空");
        }
        settings.addFeedback(req.user().userID, content);
        return Reply.json(Reply.ok(req));
    }

    /**
     * getVersionInfo.do: when the caller's versionId is older than the release, answers the
     * release (url of its package, version, versionId, title, description, isForce); else no url.
     */
    private Reply versionInfo(Request req) {
        int have;
        try {
            have = Integer.parseInt(req.str("versionId").trim());
        } catch (NumberFormatException e) {
            return Reply.fail(req, Reply.BAD_REQUEST, "versionId must be a number");
        }
        SettingStore.Release r = settings.release();
        JsonObject o = Reply.ok(req);
        o.addProperty("version", r.version);
        o.addProperty("versionId", r.versionId);
        if (have < r.versionId) {
            o.addProperty("url", Server.baseUrl() + "/download/" + r.fileName);
            o.addProperty("title", r.title);
            o.addProperty("description", r.description);
            o.addProperty("isForce", r.force ? 1 : 0);
        }
        return Reply.json(o);
    }

    /** download/{file name}: the bytes of the release's package. */
    private Reply download(Request req) {
        SettingStore.Release r = settings.release();
        if (!req.route.equals("download/" + r.fileName)) {
            return Reply.status(404);
        }
        return Reply.bytes(r.bytes(), "application/vnd.android.package-archive");
    }
}
