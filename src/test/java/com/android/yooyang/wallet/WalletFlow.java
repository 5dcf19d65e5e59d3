package com.android.yooyang.wallet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.MineAdvancedActivity;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared steps of the wallet tests: sign up through the app's own calls, start from Appstart, wait. */
final class WalletFlow {

    private WalletFlow() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Registers through RequestBuilder/ApiClient (register.do); the app's parser stores the session. */
    static String register(String email, String password, String name) {
        Robolectric.setupContentProvider(com.readystatesoftware.chuck.internal.data.ChuckContentProvider.class,
                app().getPackageName() + ".chuck.provider");
        UserSession.getInstance(app()).clearUser();   // the session of an earlier test's application
        String request = RequestBuilder.getInstance(app()).buildRegisterRequest(email, password, name, "", "");
        ApiClient.getInstance(app()).postEncryptedSync(request, ApiClient.REGISTER_USER, new HttpResponseHandler(app()) {
            @Override
            public void onSuccess(String response) {
                try {
                    RequestBuilder.getInstance(app()).parseResponse(response);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        });
        UserSession session = UserSession.getInstance(app());
        session.email = email;
        session.name = name;
        session.saveUser();
        assertTrue(session.userId != null && !session.userId.isEmpty());
        return session.userId;
    }

    /** Appstart with the policy accepted and a user stored: follows it to LesDoTabActivity. */
    static LesDoTabActivity startToTabs() {
        app().getSharedPreferences("young", 0).edit().putBoolean("youngguide_policy", true).commit();
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Robolectric.buildActivity(com.android.yooyang.activity.Appstart.class, launch).setup();
        idle(3000);
        return Robolectric.buildActivity(LesDoTabActivity.class, next(LesDoTabActivity.class)).setup().get();
    }

    /** The mine tab (tag "FOUR"): the tab host can't run it here, so it is built from the tab's intent. */
    static MineAdvancedActivity mineTab(LesDoTabActivity tabs) {
        tabs.findViewById(com.android.yooyang.R.id.lin_button3).performClick();
        idle(200);
        org.junit.Assert.assertEquals("FOUR", tabs.getTabHost().getCurrentTabTag());
        Intent content = new Intent(tabs, MineAdvancedActivity.class).putExtra("isInLesdoTab", true);
        return Robolectric.buildActivity(MineAdvancedActivity.class, content).setup().get();
    }

    /** The next activity started (skipping others) that is of the given class, as an intent. */
    static Intent next(Class<? extends Activity> type) {
        Intent i;
        while ((i = shadowOf(app()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, next(type)).setup().get();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(100);
    }

    /** The shown view under the activity whose text is exactly text, or null. */
    static TextView shown(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    private static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static void idle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Idles the main looper until the condition holds (background calls land), at most 20 s. */
    static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException notYet) {
                // view not there yet
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }
}
