package com.android.yooyang.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.android.yooyang.R;
import com.android.yooyang.activity.Appstart;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.LoginActivity;
import com.android.yooyang.activity.MainActivity;
import com.android.yooyang.util.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.Server;

/** Runs the app from its launcher activity against the backend stand-in, as a user would. */
public final class StartFlow {

    private StartFlow() {
    }

    /**
     * Starts the stand-in unless it runs: one server for the JVM, so that calls still under way
     * from an earlier test meet the sessions they were made with, on the address the app read.
     */
    public static void startServer() throws IOException {
        Server.startForApp();
    }

    /**
     * A new process: no session singleton left from an earlier run in this JVM, and the app's
     * content providers up as the system brings them up before any activity (the HTTP inspector
     * the app's clients use needs its provider).
     */
    public static void newProcess() {
        ReflectionHelpers.setStaticField(UserSession.class, "instance", null);
        app().getContentResolver().acquireContentProviderClient("com.android.yooyang.chuck.provider").close();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches Appstart (the manifest's launcher) as the system does. */
    public static Appstart launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return Robolectric.buildActivity(Appstart.class, intent).setup().get();
    }

    /**
     * A start with the policy accepted before, logging in on the welcome screen by SMS code (a new
     * phone is registered by it); answers the main tabs the login opens, not yet brought up.
     */
    public static Intent logIn(String phone) {
        app().getSharedPreferences("young", 0).edit().putBoolean("youngguide_policy", true).commit();
        launch();
        return logIn(open(MainActivity.class, nextIntent(5000)), phone);
    }

    /** On the welcome screen: SMS-code login; answers the main tabs the login opens. */
    public static Intent logIn(MainActivity main, String phone) {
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
        return tabs;
    }

    /** Brings up the activity an intent the app made names. */
    public static <T extends Activity> T open(Class<T> expected, Intent intent) {
        assertNotNull("no activity started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle(300);
        return activity;
    }

    /** The next activity the app starts, waiting up to timeoutMs (real time); null when none. */
    public static Intent nextIntent(long timeoutMs) {
        long end = System.nanoTime() + timeoutMs * 1_000_000L;
        while (true) {
            Intent intent = shadowOf(app()).getNextStartedActivity();
            if (intent != null || System.nanoTime() > end) {
                return intent;
            }
            idle(100);
        }
    }

    /** Lets the main looper run for ms of its time (and a moment of real time for background work). */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the main looper until the condition holds, failing after 20 s of real time. */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + 20_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                fail("timed out waiting for " + what);
            }
            idle(50);
        }
    }

    public static void type(Activity activity, int id, String text) {
        EditText edit = activity.findViewById(id);
        edit.setText(text);
        idle(50);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(50);
    }
}
