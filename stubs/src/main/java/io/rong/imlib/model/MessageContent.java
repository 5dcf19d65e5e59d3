// Stand-in for the Rong IM library's MessageContent: the base of every message type.
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The content of a message. A subclass carries a MessageTag (its wire name and
 * flags), turns itself into bytes with encode() (the app's classes: UTF-8 JSON)
 * and is rebuilt from those bytes by its public constructor taking byte[];
 * RongIMClient.registerMessageType makes a class known for receiving. The
 * sender travels inside the content: set with setUserInfo, put into the JSON by
 * the subclass as getJSONUserInfo() under "user" and read back with
 * parseJsonToUserInfo ({"id", "name", "portrait"}).
 */
public abstract class MessageContent implements Parcelable {

    private UserInfo userInfo;

    protected MessageContent() {
    }

    /** The content as sent over the wire. */
    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** The sender as JSON, or null when none is set. */
    public JSONObject getJSONUserInfo() {
        if (userInfo == null || userInfo.getUserId() == null) {
            return null;
        }
        JSONObject o = new JSONObject();
        try {
            o.put("id", userInfo.getUserId());
            o.putOpt("name", userInfo.getName());
            if (userInfo.getPortraitUri() != null) {
                o.put("portrait", userInfo.getPortraitUri().toString());
            }
        } catch (JSONException e) {
            return null;
        }
        return o;
    }

    /** The sender from its JSON (getJSONUserInfo's form), or null for null or a JSON without an id. */
    public UserInfo parseJsonToUserInfo(JSONObject json) {
        if (json == null || !json.has("id")) {
            return null;
        }
        String portrait = json.optString("portrait", "");
        return new UserInfo(json.optString("id"), json.has("name") ? json.optString("name") : null,
                portrait.isEmpty() ? null : Uri.parse(portrait));
    }
}
