// Stand-in for the app's backend (stubs/server): ServerProtocolTest.
package stubserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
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
import java.util.Base64;
import java.util.Properties;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tests the stand-in for the app's backend on a plain JVM: requests are sealed
 * and replies opened with the app's own cipher class (util/DesCipherUtil and
 * util/Base642, compiled here from the app's sources) and the key the app puts
 * together from its settings file; the JSON is what RequestBuilder builds.
 */
public class ServerProtocolTest {

    private static final Path APP = Paths.get(System.getProperty("yooyang.settings",
            "../../src/main/resources/yooyang.properties")).toAbsolutePath().getParent().getParent().getParent()
            .getParent();

    private static Method encrypt;
    private static Method decrypt;
    private static String apiKey;
    private static String snsKey;
    private static String base;
    private static final HttpClient http = HttpClient.newHttpClient();

    @BeforeClass
    public static void startServer() throws Exception {
        // the app's cipher classes, compiled from its sources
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

        // the key as ApiClient (BitmapUtil.getKeyPart) and protocal/Service (CommonUtil.getDeviceCategory) build it
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(APP.resolve("src/main/resources/yooyang.properties").toFile())) {
            p.load(in);
        }
        apiKey = p.getProperty("cipher.keyPart.1") + "a" + p.getProperty("cipher.keyPart.2") + "k"
                + p.getProperty("cipher.keyPart.3");
        snsKey = p.getProperty("cipher.deviceCategory.1") + "a" + p.getProperty("cipher.deviceCategory.2") + "k"
                + p.getProperty("cipher.deviceCategory.3");

        Server.startForApp();
        base = System.getProperty(Server.APP_SERVER_PROPERTY);
        assertTrue(base.startsWith("http://127.0.0.1:"));
    }

    @AfterClass
    public static void stopServer() {
        Server.stop();
    }

    /** ApiClient.postEncrypted: form field cmd = encrypted JSON, os/version appended; the reply decrypted. */
    private static JsonObject post(String url, JsonObject cmd, String key) throws Exception {
        String sealed = (String) encrypt.invoke(null, cmd.toString(), key);
        HttpRequest req = HttpRequest.newBuilder(URI.create(url + "?os=android&version=1.0.0"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("cmd=" + URLEncoder.encode(sealed, StandardCharsets.UTF_8)))
                .build();
        HttpResponse<String> res = http.send(req, HttpResponse.BodyHandlers.ofString());
        assertEquals(200, res.statusCode());
        String plain = (String) decrypt.invoke(null, res.body(), key);
        return JsonParser.parseString(plain).getAsJsonObject();
    }

    private static JsonObject api(String path, JsonObject cmd) throws Exception {
        return post(base + "/api/" + path, cmd, apiKey);
    }

    /** RequestBuilder.buildRegisterRequest */
    private static JsonObject registerCmd(String email, String pwd, String nickname) {
        JsonObject o = new JsonObject();
        o.addProperty("funcID", "1");
        o.addProperty("userEmail", email);
        o.addProperty("userPwd", pwd);
        o.addProperty("userName", nickname);
        o.addProperty("type", "1");
        o.addProperty("flat", "2");
        o.addProperty("imei", "000000000000000");
        o.addProperty("openID", "02:00:00:00:00:00");
        o.addProperty("mnc", "");
        o.addProperty("mcc", "");
        o.addProperty("lang", "zh");
        o.addProperty("cellid", "");
        o.addProperty("lac", "");
        o.addProperty("version", "1.0.0");
        o.addProperty("umengToken", "");
        o.addProperty("inviteCode", "");
        return o;
    }

    /** RequestBuilder.buildLoginRequest2 (a new device) */
    private static JsonObject loginCmd(String account, String pwd) {
        JsonObject o = new JsonObject();
        o.addProperty("funcID", "5");
        o.addProperty("userEmail", account);
        o.addProperty("userPwd", pwd);
        o.addProperty("type", "1");
        o.addProperty("shumeiDeviceId", "");
        o.addProperty("flat", "2");
        o.addProperty("lang", "zh");
        o.addProperty("version", "1.0.0");
        return o;
    }

    /** putCommonParams + funcID */
    private static JsonObject sessionCmd(String funcID, JsonObject session) {
        JsonObject o = new JsonObject();
        o.addProperty("funcID", funcID);
        o.addProperty("lang", "zh");
        o.addProperty("userID", session.get("userID").getAsString());
        o.addProperty("deviceID", session.get("deviceID").getAsString());
        o.addProperty("token", session.get("token").getAsString());
        return o;
    }

    @Test
    public void registerLogInReadBackAndLogOut() throws Exception {
        JsonObject reg = api("register.do", registerCmd("reader@example.org", "secret-1", "Reader"));
        assertEquals(0, reg.get("result").getAsInt());
        assertEquals("1", reg.get("funcID").getAsString());
        String userId = reg.get("userID").getAsString();
        assertNotNull(reg.get("token"));

        JsonObject again = api("register.do", registerCmd("reader@example.org", "other", "Other"));
        assertEquals(Reply.ACCOUNT_EXISTS, again.get("result").getAsInt());

        assertEquals(Reply.WRONG_PASSWORD, api("login.do", loginCmd("reader@example.org", "nope")).get("result").getAsInt());
        assertEquals(Reply.BAD_ACCOUNT, api("login.do", loginCmd("nobody@example.org", "x")).get("result").getAsInt());

        JsonObject login = api("login.do", loginCmd("reader@example.org", "secret-1"));
        assertEquals(0, login.get("result").getAsInt());
        assertEquals("5", login.get("funcID").getAsString());
        assertEquals(userId, login.get("userID").getAsString());
        assertNotEquals(reg.get("token").getAsString(), login.get("token").getAsString());

        JsonObject find = sessionCmd("9", login);
        find.addProperty("findUID", userId);
        JsonObject user = api("findUser.do", find);
        assertEquals(0, user.get("result").getAsInt());
        assertEquals("Reader", user.get("userName").getAsString());
        assertEquals(userId, user.get("findUID").getAsString());
        for (String f : new String[] {"birthday", "province", "city", "sign", "sexual", "status", "constellation",
                "findType", "county", "isVip", "vipUserTypeName", "vipTypePicId", "vipTypePicIdMD5"}) {
            assertTrue("findUser answers " + f, user.has(f));
        }

        // an address the client names differently still reaches the funcID's handler
        assertEquals("Reader", api("someOtherUserInfo.do", find).get("userName").getAsString());

        JsonObject nums = api("getUserInFormation.do", sessionCmd("43", login));
        assertEquals("0", nums.get("focusNum").getAsString());

        JsonObject logout = api("logout.do", sessionCmd("7", login));
        assertEquals(0, logout.get("result").getAsInt());
        assertEquals(Reply.TOKEN_ERROR, api("findUser.do", find).get("result").getAsInt());
    }

    @Test
    public void phoneCodeIssuedByServerLogsIn() throws Exception {
        String phone = "13800138000";
        JsonObject ask = new JsonObject();
        ask.addProperty("funcID", "40400");
        ask.addProperty("userPhone", phone);
        ask.addProperty("areaCode", "+86");
        ask.addProperty("isChina", true);
        JsonObject issued = post(base + "/sns/getSecurityCode.do", ask, snsKey);
        assertEquals(0, issued.get("result").getAsInt());
        assertTrue("the code never travels back", !issued.toString().contains(Server.lastCode(phone)));
        String code = Server.lastCode(phone);
        assertTrue(code.matches("[0-9]{6}"));
        String wrong = code.equals("000000") ? "111111" : "000000";

        JsonObject check = new JsonObject();
        check.addProperty("userPhone", phone);
        check.addProperty("securityCode", wrong);
        assertEquals(0, post(base + "/sns/checkSecurityCode.do", check, snsKey).get("isRight").getAsInt());
        check.addProperty("securityCode", code);
        assertEquals(1, post(base + "/sns/checkSecurityCode.do", check, snsKey).get("isRight").getAsInt());

        JsonObject bad = api("login.do", loginCmd(phone, wrong));
        assertEquals(Reply.WRONG_PASSWORD, bad.get("result").getAsInt());

        JsonObject ok = api("login.do", loginCmd(phone, code));
        assertEquals(0, ok.get("result").getAsInt());
        assertEquals(1, ok.get("isNewUser").getAsInt());
        assertEquals(Server.accounts().byAccount(phone).userID, ok.get("userID").getAsString());
        // a code is good once
        assertEquals(Reply.WRONG_PASSWORD, api("login.do", loginCmd(phone, code)).get("result").getAsInt());

        // the next code logs the same user in, and it is a new one
        post(base + "/sns/getSecurityCode.do", ask, snsKey);
        JsonObject second = api("login.do", loginCmd(phone, Server.lastCode(phone)));
        assertEquals(ok.get("userID").getAsString(), second.get("userID").getAsString());
        assertEquals(0, second.get("isNewUser").getAsInt());
    }

    @Test
    public void bannedUserIsRefusedWithCode15() throws Exception {
        JsonObject reg = api("register.do", registerCmd("banned@example.org", "pw", "B"));
        Server.ban(reg.get("userID").getAsString(), "spam");
        JsonObject login = api("login.do", loginCmd("banned@example.org", "pw"));
        assertEquals(Reply.BANNED, login.get("result").getAsInt());
        assertEquals(reg.get("userID").getAsString(), login.get("userID").getAsString());
        assertEquals("spam", login.get("reason").getAsString());
        assertEquals(Reply.BANNED, api("getUserInFormation.do", sessionCmd("43", reg)).get("result").getAsInt());
    }

    @Test
    public void photoUploadedIsServedAtTheImageAddress() throws Exception {
        JsonObject reg = api("register.do", registerCmd("pics@example.org", "pw", "P"));
        byte[] png = new byte[300];
        png[0] = (byte) 0x89;
        png[1] = 'P';
        png[2] = 'N';
        png[3] = 'G';
        for (int i = 4; i < png.length; i++) {
            png[i] = (byte) (i * 7);
        }
        JsonObject up = sessionCmd("15", reg);
        up.addProperty("length", "");
        up.addProperty("loadTime", String.valueOf(System.currentTimeMillis()));
        up.addProperty("authType", "0");
        up.addProperty("picType", "jpg");
        up.addProperty("MD5", "");
        up.addProperty("picFileByte", Base64.getEncoder().encodeToString(png));
        JsonObject stored = post(base + "/img/uploadPhoto.do", up, apiKey);
        assertEquals(0, stored.get("result").getAsInt());
        String pid = stored.get("picID").getAsString();
        String md5 = stored.get("picIDMD5").getAsString();
        assertEquals(1, stored.get("isCover").getAsInt());

        // CommonUtil.getImageUrl: ApiClient.doDownloadImage + "?pid=" + id
        for (String key : new String[] {pid, md5}) {
            HttpResponse<byte[]> img = http.send(HttpRequest.newBuilder(
                    URI.create(base + "/img/getPhotoByPid.do?pid=" + key)).build(), HttpResponse.BodyHandlers.ofByteArray());
            assertEquals(200, img.statusCode());
            assertEquals("image/png", img.headers().firstValue("Content-Type").get());
            assertArrayEquals(png, img.body());
        }
        assertEquals(404, http.send(HttpRequest.newBuilder(URI.create(base + "/img/getPhotoByPid.do?pid=nothing")).build(),
                HttpResponse.BodyHandlers.ofByteArray()).statusCode());

        JsonObject list = post(base + "/img/getPIDList.do", sessionCmd("36", reg), apiKey);
        JsonArray pics = list.getAsJsonArray("list");
        assertEquals(1, pics.size());
        assertEquals(pid, pics.get(0).getAsJsonObject().get("picID").getAsString());

        JsonObject find = sessionCmd("9", reg);
        assertEquals(pid, api("findUser.do", find).get("picID").getAsString());
    }

    @Test
    public void settingsAreTheAppsFile() {
        assertTrue(new File(Server.instance().settings.source()).getName().equals("yooyang.properties"));
    }
}
