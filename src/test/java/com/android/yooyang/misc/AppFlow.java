package com.android.yooyang.misc;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.LoginActivity;
import com.android.yooyang.activity.MainActivity;
import com.android.yooyang.activity.MineAdvancedActivity;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.UserSession;
import com.readystatesoftware.chuck.internal.data.ChuckContentProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stubserver.Server;

/** Drives the app from its launcher activity as a person would, against the backend stand-in. */
final class AppFlow {

    private AppFlow() {
    }

    /** Before each test: the stand-in, the HTTP inspector's provider, and no session (a new process). */
    static void prepare() throws Exception {
        Server.startForApp();
        UserSession.getInstance(null).clearUser();
        Robolectric.setupContentProvider(ChuckContentProvider.class, "com.android.yooyang.chuck.provider");
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper (background work runs meanwhile) until done holds, or fails. */
    static void waitUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next intent the app starts for an activity of this type (others started meanwhile are passed over). */
    static Intent nextIntent(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        waitUntil(type.getSimpleName() + " to start", () -> {
            Intent i;
            while ((i = shadowOf(app()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Waits for the app to start an activity of this type and builds it from the app's intent. */
    static <T extends Activity> T next(Class<T> type) {
        return Robolectric.buildActivity(type, nextIntent(type)).setup().get();
    }

    /** Launches the app with the policy accepted: the welcome screen when no user is stored. */
    static <T extends Activity> T launch(Class<T> first) throws ClassNotFoundException {
        app().getSharedPreferences("young", 0).edit().putBoolean("youngguide_policy", true).commit();
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class),
                launch).setup();
        return next(first);
    }

    /** Launches the app and logs in by phone and the SMS code the server issued: the main tabs. */
    static LesDoTabActivity logIn(String phone) throws ClassNotFoundException {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.tv_main_message_login).performClick();
        LoginActivity login = next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        login.findViewById(R.id.ctv_send_code).performClick();
        waitUntil("the SMS code", () -> Server.lastCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_login_code)).setText(Server.lastCode(phone));
        login.findViewById(R.id.tv_login_btn).performClick();
        return next(LesDoTabActivity.class);
    }

    /**
     * Clicks a tab button and answers the tab's activity. Robolectric's LocalActivityManager hosts
     * no tab activities, so it is built from the intent the app gave the chosen tab.
     */
    static <T extends Activity> T tab(LesDoTabActivity tabs, int button, Class<T> type) {
        tabs.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowTabHost.ShadowTabSpec spec = Shadow.extract(shadowOf(tabs.getTabHost()).getCurrentTabSpec());
        Intent intent = spec.getContentAsIntent();
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("tab shows " + intent.getComponent());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static MineAdvancedActivity mine(LesDoTabActivity tabs) {
        return tab(tabs, R.id.lin_button3, MineAdvancedActivity.class);
    }

    /** Sends one command with the app's ApiClient; answers RequestBuilder.parseResponse's result. */
    static Object send(String cmd, String url) {
        Context ctx = app();
        Object[] answer = new Object[1];
        ApiClient.getInstance(ctx).sendCmd(cmd, url, new HttpResponseHandler(ctx) {
            @Override
            public void onSuccess(String content) {
                try {
                    Object r = RequestBuilder.getInstance(ctx).parseResponse(content);
                    answer[0] = r == null ? "" : r;
                } catch (Exception e) {
                    answer[0] = e;
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                answer[0] = error;
            }
        });
        waitUntil(url, () -> answer[0] != null);
        return answer[0];
    }

    /** Registers a phone account with the app's register command (the session is the new user's). */
    static String register(String phone, String name) {
        Context ctx = app();
        send(RequestBuilder.getInstance(ctx).buildRegisterRequest(phone, "secret1", name, "", ""),
                ApiClient.REGISTER_USER);
        return UserSession.getInstance(ctx).userId;
    }

    /** Posts a card with the request CreateCardActivity sends; answers its postedSetId. */
    static String postCard(String title, String content) {
        Object id = send(RequestBuilder.getInstance(app()).buildCreateCardParams("", "1", title, content, "",
                new ArrayList<>(), new ArrayList<>(), true, new ArrayList<>(), null), ApiClient.postedCreateUrl);
        assertNotNull(id);
        return String.valueOf(id);
    }

    /** The first shown view of the tree that displays exactly this text, or null. */
    static View shown(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = shown(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View shown(Activity activity, String text) {
        return shown(activity.getWindow().getDecorView(), text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
