package com.android.yooyang.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.EditText;

import com.android.yooyang.R;
import com.android.yooyang.activity.Appstart;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.LoginActivity;
import com.android.yooyang.activity.MainActivity;
import com.android.yooyang.im.RongIM;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.UserSession;

import com.readystatesoftware.chuck.internal.data.ChuckContentProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import stubserver.Server;

/** Runs the app from its launcher activity against the backend stand-in, as a user would. */
final class AppFlow {

    private AppFlow() {
    }

    /** Starts the stand-in once per JVM (the app keeps its address in static fields: same port again). */
    static void ensureServer() throws IOException {
        Server.startForApp();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches Appstart with the policy accepted and answers the intent it goes on with. */
    static Intent launch() {
        // a fresh start: no user and no IM connection left in the process by an earlier test
        UserSession.getInstance(app()).clearUser();
        RongIM.getInstance().logout();
        // the app's own process, as a device lists it (the IM code looks itself up there)
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app().getPackageName(), Process.myPid(), new String[] {app().getPackageName()});
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        // a device makes the manifest's providers when the app starts; the HTTP inspector's is needed by every call
        Robolectric.setupContentProvider(ChuckContentProvider.class, "com.android.yooyang.chuck.provider");
        app().getSharedPreferences("young", 0).edit().putBoolean("youngguide_policy", true).commit();
        Robolectric.buildActivity(Appstart.class).setup();
        Intent intent = nextIntent(5000);
        assertNotNull("Appstart went nowhere", intent);
        return intent;
    }

    /**
     * On the welcome screen: SMS-code login with the code the server issued (a new phone is
     * registered by it); answers the main tabs the app opens then, not yet brought up.
     */
    static Intent logIn(MainActivity main, String phone) {
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // what the screens before asked for (e.g. a permission) is left behind
        }
        click(main, R.id.tv_main_message_login);
        LoginActivity login = open(LoginActivity.class, nextIntent(1000));
        type(login, R.id.et_login_phone, phone);
        click(login, R.id.ctv_send_code);
        until("a code for " + phone, () -> Server.lastCode(phone) != null);
        type(login, R.id.et_login_code, Server.lastCode(phone));
        click(login, R.id.tv_login_btn);
        Intent tabs = nextIntent(15000);
        assertNotNull("login went nowhere", tabs);
        assertEquals(LesDoTabActivity.class.getName(), tabs.getComponent().getClassName());
        assertEquals(Server.accounts().byAccount(phone).userID, UserSession.getInstance(null).userId);
        return tabs;
    }

    /**
     * Sends one command as the app's screens do (ApiClient.sendCmd) and answers what
     * RequestBuilder.parseResponse makes of the reply.
     */
    static Object call(String command, String url) {
        Object[] answer = new Object[1];
        ApiClient.getInstance(app()).sendCmd(command, url, new HttpResponseHandler(app()) {
            @Override
            public void onSuccess(String content) {
                try {
                    Object parsed = RequestBuilder.getInstance(app()).parseResponse(content);
                    answer[0] = parsed == null ? "" : parsed;
                } catch (Exception e) {
                    answer[0] = e;
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                answer[0] = error;
            }
        });
        until("the answer from " + url, () -> answer[0] != null);
        assertFalse("failed: " + answer[0], answer[0] instanceof Throwable);
        return answer[0];
    }

    /** Brings up the activity an intent the app made names. */
    static <T extends Activity> T open(Class<T> expected, Intent intent) {
        assertNotNull("no activity started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle(300);
        return activity;
    }

    /** The next activity the app starts, waiting up to timeoutMs; null when none. */
    static Intent nextIntent(long timeoutMs) {
        long end = System.nanoTime() + timeoutMs * 1_000_000L;
        while (true) {
            Intent intent = shadowOf(app()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            if (System.nanoTime() > end) {
                return null;
            }
            idle(100);
        }
    }

    /** Lets the main looper run for ms of its time (and a moment of real time for background work). */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the main looper until the condition holds, failing after 20 s of real time. */
    static void until(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + 20_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                fail("timed out waiting for " + what);
            }
            idle(50);
        }
    }

    static void type(Activity activity, int id, String text) {
        EditText edit = activity.findViewById(id);
        edit.setText(text);
        idle(50);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(50);
    }
}
