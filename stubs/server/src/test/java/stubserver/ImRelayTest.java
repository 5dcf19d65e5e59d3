// Stand-in for the app's backend (stubs/server): ImRelayTest.
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tests the IM relay of the stand-in for the app's backend: the token the app
 * asks for (live/getRongToken.do, sealed with the app's own cipher class and the
 * key of the Retrofit protocol, as RetrofitService sends it), then the plain
 * JSON calls the IM library stand-in (io.rong.imlib.RongIMClient / Relay) makes:
 * two users, one sends, the other polls and receives; chat rooms.
 */
public class ImRelayTest {

    private static final Path APP = Paths.get(System.getProperty("yooyang.settings",
            "../../src/main/resources/yooyang.properties")).toAbsolutePath().getParent().getParent().getParent()
            .getParent();

    private static Method encrypt;
    private static Method decrypt;
    private static String snsKey;
    private static String base;
    private static final HttpClient http = HttpClient.newHttpClient();

    @BeforeClass
    public static void startServer() throws Exception {
        Path out = Files.createTempDirectory("appcipher");
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        Path util = APP.resolve("src/main/java/com/android/yooyang/util");
        int rc = javac.run(null, null, null, "-d", out.toString(),
                util.resolve("DesCipherUtil.java").toString(), util.resolve("Base642.java").toString());
        assertEquals("the app's cipher classes compile", 0, rc);
        ClassLoader loader = new URLClassLoader(new URL[] {out.toUri().toURL()}, null);
        Class<?> des = loader.loadClass("com.android.yooyang.util.DesCipherUtil");
        encrypt = des.getMethod("encrypt", String.class, String.class);
        decrypt = des.getMethod("decrypt", String.class, String.class);
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(APP.resolve("src/main/resources/yooyang.properties").toFile())) {
            p.load(in);
        }
        // RetrofitService.secretKey: CommonUtil.keyPart(1..3)
        snsKey = p.getProperty("cipher.keyPart.1") + "a" + p.getProperty("cipher.keyPart.2") + "k"
                + p.getProperty("cipher.keyPart.3");
        Server.startForApp();
        base = System.getProperty(Server.APP_SERVER_PROPERTY);
    }

    @AfterClass
    public static void stopServer() {
        Server.stop();
    }

    /** A logged-in user (made in the account store) and the IM token the app gets for it. */
    private static String[] userWithImToken(String email) throws Exception {
        Account u = Server.accounts().create(email, "pw", email);
        String session = Server.accounts().logIn(u, "device-" + u.userID);
        // RongTokenProtocal.Request (an LDRequest): BaseRequest's fields
        JsonObject cmd = new JsonObject();
        cmd.addProperty("lang", "zh");
        cmd.addProperty("funcID", "40400");
        cmd.addProperty("userID", u.userID);
        cmd.addProperty("deviceID", "device-" + u.userID);
        cmd.addProperty("token", session);
        String sealed = (String) encrypt.invoke(null, cmd.toString(), snsKey);
        HttpRequest req = HttpRequest.newBuilder(URI.create(base + "/sns/live/getRongToken.do?os=android&version=1.0.0"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("cmd=" + URLEncoder.encode(sealed, StandardCharsets.UTF_8)))
                .build();
        HttpResponse<String> res = http.send(req, HttpResponse.BodyHandlers.ofString());
        assertEquals(200, res.statusCode());
        JsonObject info = JsonParser.parseString((String) decrypt.invoke(null, res.body(), snsKey)).getAsJsonObject();
        assertEquals(0, info.get("result").getAsInt());
        String imToken = info.get("rongYunToken").getAsString();
        assertTrue(imToken.length() > 10);
        return new String[] {u.userID, imToken};
    }

    private static JsonObject post(String call, JsonObject body) throws Exception {
        HttpResponse<String> res = http.send(HttpRequest.newBuilder(URI.create(base + "/im/" + call))
                .header("Content-Type", "application/json; charset=utf-8")
                .POST(HttpRequest.BodyPublishers.ofString(body.toString())).build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(200, res.statusCode());
        return JsonParser.parseString(res.body()).getAsJsonObject();
    }

    private static JsonObject get(String call, String query) throws Exception {
        HttpResponse<String> res = http.send(HttpRequest.newBuilder(URI.create(base + "/im/" + call + "?" + query)).build(),
                HttpResponse.BodyHandlers.ofString());
        assertEquals(200, res.statusCode());
        return JsonParser.parseString(res.body()).getAsJsonObject();
    }

    private static JsonObject poll(String token, long since, long wait) throws Exception {
        return get("poll", "token=" + URLEncoder.encode(token, StandardCharsets.UTF_8) + "&since=" + since + "&wait=" + wait);
    }

    private static JsonObject message(String token, String type, String target, String objectName, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("targetType", type);
        o.addProperty("targetId", target);
        o.addProperty("objectName", objectName);
        o.addProperty("content", content);
        o.addProperty("status", false);
        return o;
    }

    private static JsonObject tokenOnly(String token) {
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        return o;
    }

    @Test
    public void privateMessageGoesFromOneUserToTheOther() throws Exception {
        String[] a = userWithImToken("im-a@example.org");
        String[] b = userWithImToken("im-b@example.org");
        assertNotEquals(a[1], b[1]);
        // the same token each time it is asked for
        assertEquals(a[1], Server.im().tokenFor(a[0]));

        JsonObject ca = post("connect", tokenOnly(a[1]));
        assertEquals(0, ca.get("result").getAsInt());
        assertEquals(a[0], ca.get("userId").getAsString());
        assertEquals(Reply.TOKEN_ERROR, post("connect", tokenOnly("im-nothing")).get("result").getAsInt());

        // an encoded app message (ChatH5Message.encode: JSON with the sender under "user")
        String content = "{\"relevanceTit\":\"hello\",\"user\":{\"id\":\"" + a[0] + "\",\"name\":\"A\"}}";
        JsonObject sent = post("send", message(a[1], "PRIVATE", b[0], "LSD:H5Message", content));
        assertEquals(0, sent.get("result").getAsInt());
        String uid = sent.get("uid").getAsString();

        JsonObject got = poll(b[1], 0, 0);
        assertEquals(0, got.get("result").getAsInt());
        JsonArray list = got.getAsJsonArray("messages");
        assertEquals(1, list.size());
        JsonObject m = list.get(0).getAsJsonObject();
        assertEquals(uid, m.get("uid").getAsString());
        assertEquals(a[0], m.get("senderUserId").getAsString());
        assertEquals("PRIVATE", m.get("targetType").getAsString());
        assertEquals(b[0], m.get("targetId").getAsString());
        assertEquals("LSD:H5Message", m.get("objectName").getAsString());
        assertEquals(content, m.get("content").getAsString());
        long last = got.get("last").getAsLong();

        // nothing for the sender; once past it, the message is not answered again
        assertEquals(0, poll(a[1], 0, 0).getAsJsonArray("messages").size());
        assertEquals(0, poll(b[1], last, 0).getAsJsonArray("messages").size());

        // a poll that waits gets a message sent meanwhile
        Thread later = new Thread(() -> {
            try {
                Thread.sleep(300);
                post("send", message(a[1], "PRIVATE", b[0], "LSD:H5Message", "{\"relevanceTit\":\"again\"}"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        later.start();
        long t0 = System.currentTimeMillis();
        JsonArray waited = poll(b[1], last, 5000).getAsJsonArray("messages");
        later.join();
        assertEquals(1, waited.size());
        assertTrue(System.currentTimeMillis() - t0 < 5000);
        assertTrue(waited.get(0).getAsJsonObject().get("content").getAsString().contains("again"));

        assertEquals(Reply.TOKEN_ERROR, poll("im-nothing", 0, 0).get("result").getAsInt());
        assertEquals(Reply.BAD_REQUEST, post("send", message(a[1], "GROUP", b[0], "LSD:H5Message", "{}"))
                .get("result").getAsInt());
    }

    @Test
    public void chatRoomMessagesReachItsOtherMembers() throws Exception {
        String[] a = userWithImToken("room-a@example.org");
        String[] b = userWithImToken("room-b@example.org");
        String[] c = userWithImToken("room-c@example.org");
        String room = "room-1";

        // not a member yet
        assertEquals(Reply.NOT_FOUND, post("send", message(a[1], "CHATROOM", room, "LSD:TextMessage", "{}"))
                .get("result").getAsInt());

        for (String[] u : new String[][] {a, b}) {
            JsonObject join = tokenOnly(u[1]);
            join.addProperty("roomId", room);
            join.addProperty("count", -1);
            assertEquals(0, post("joinChatRoom", join).get("result").getAsInt());
        }
        JsonObject info = get("chatRoomInfo", "token=" + b[1] + "&roomId=" + room + "&count=30&order=desc");
        assertEquals(2, info.get("total").getAsInt());
        assertEquals(b[0], info.getAsJsonArray("members").get(0).getAsString());

        assertEquals(0, post("send", message(a[1], "CHATROOM", room, "LSD:TextMessage", "{\"text\":\"hi room\"}"))
                .get("result").getAsInt());
        JsonArray atB = poll(b[1], 0, 0).getAsJsonArray("messages");
        assertEquals(1, atB.size());
        assertEquals(room, atB.get(0).getAsJsonObject().get("targetId").getAsString());
        assertEquals("CHATROOM", atB.get(0).getAsJsonObject().get("targetType").getAsString());
        assertEquals(0, poll(a[1], 0, 0).getAsJsonArray("messages").size());
        assertEquals(0, poll(c[1], 0, 0).getAsJsonArray("messages").size());

        // a late joiner asking for history gets the room's last message
        JsonObject join = tokenOnly(c[1]);
        join.addProperty("roomId", room);
        join.addProperty("count", 10);
        post("joinChatRoom", join);
        JsonArray atC = poll(c[1], 0, 0).getAsJsonArray("messages");
        assertEquals(1, atC.size());
        assertTrue(atC.get(0).getAsJsonObject().get("content").getAsString().contains("hi room"));

        // a status message reaches only users online (c has polled just now, b too)
        JsonObject status = message(a[1], "CHATROOM", room, "LSD:AttentionMessage", "{}");
        status.addProperty("status", true);
        post("send", status);
        assertEquals(1, poll(c[1], atC.get(0).getAsJsonObject().get("seq").getAsLong(), 0)
                .getAsJsonArray("messages").size());

        JsonObject quit = tokenOnly(b[1]);
        quit.addProperty("roomId", room);
        assertEquals(0, post("quitChatRoom", quit).get("result").getAsInt());
        post("disconnect", tokenOnly(c[1]));
        assertEquals(1, get("chatRoomInfo", "token=" + a[1] + "&roomId=" + room).get("total").getAsInt());
    }
}
