package com.android.yooyang.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.yooyang.activity.Appstart;
import com.android.yooyang.util.UserSession;
import com.readystatesoftware.chuck.internal.data.ChuckContentProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.Server;

/** Runs the app from its launcher activity against the backend stand-in, as a user would. */
final class AppFlow {

    private AppFlow() {
    }

    /**
     * Starts the stand-in. The app keeps the server address in static fields for the JVM's life,
     * so once a test class has stopped it, it comes back on the port the app already uses.
     */
    static void ensureServer() throws IOException {
        Server.startForApp();
    }

    /**
     * Before each test: the server, and the network inspector's provider, which a device creates
     * at app start (ApiClient's client records every call through it). The session singleton
     * outlives a test's Application: it starts empty, as in a new process.
     */
    static void prepare() throws IOException {
        ensureServer();
        UserSession.getInstance(null).clearUser();
        Robolectric.setupContentProvider(ChuckContentProvider.class, "com.android.yooyang.chuck.provider");
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches Appstart with the policy accepted and answers the intent it goes on with. */
    static Intent launch() {
        app().getSharedPreferences("young", 0).edit().putBoolean("youngguide_policy", true).commit();
        Robolectric.buildActivity(Appstart.class).setup();
        Intent intent = nextIntent(5000);
        assertNotNull("Appstart went nowhere", intent);
        return intent;
    }

    /** Waits for the app to start an activity of the expected class and brings it up. */
    static <T extends Activity> T next(Class<T> expected, long timeoutMs) {
        Intent intent = nextIntent(timeoutMs);
        assertNotNull("no activity started, expected " + expected.getSimpleName(), intent);
        return open(expected, intent);
    }

    /** Brings up the activity an intent the app started names. */
    static <T extends Activity> T open(Class<T> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle(300);
        return activity;
    }

    /** The next activity the app starts, waiting up to timeoutMs; null when none. */
    static Intent nextIntent(long timeoutMs) {
        // counted in real sleeps: the sandbox's clock only moves with the looper
        for (long waited = 0; ; waited += 20) {
            Intent intent = shadowOf(app()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            if (waited > timeoutMs) {
                return null;
            }
            idle(100);
            sleep(10);
        }
    }

    /** Lets the main looper run for ms of its time (and a moment of real time for background work). */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        sleep(10);
    }

    /** Waits as a user would: ms of real time, with the main looper running along. */
    static void pause(long ms) {
        for (long t = 0; t < ms; t += 100) {
            idle(100);
            sleep(90);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the main looper until the condition holds, failing after timeoutMs of real time. */
    static void until(String what, BooleanSupplier condition) {
        for (long waited = 0; !condition.getAsBoolean(); waited += 20) {
            if (waited > 15000) {
                fail("timed out waiting for " + what);
            }
            idle(50);
            sleep(10);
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

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the shown text: the first view holding it, or its nearest parent that takes clicks. */
    static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(50);
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
