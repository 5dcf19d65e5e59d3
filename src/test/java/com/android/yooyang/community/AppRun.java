package com.android.yooyang.community;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.android.yooyang.domain.label.Topic;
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

import stubserver.Server;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Shared steps of the community runs: log in and post through the app's own request code, start the app. */
final class AppRun {

    private AppRun() {
    }

    /**
     * What a device does at start and the test environment leaves out: installs the content
     * provider of the app's HTTP inspector (ApiClient's ChuckInterceptor), declared by its library.
     */
    static void installProviders() {
        Robolectric.setupContentProvider(ChuckContentProvider.class, "com.android.yooyang.chuck.provider");
    }

    /**
     * The activity of the tab activity's current tab. The test environment does not run
     * LocalActivityManager's embedded activities, so the activity is built here from the intent
     * the app gave the chosen tab (its TabSpec content).
     */
    static <T extends Activity> T currentTab(android.app.TabActivity tabs, Class<T> type) {
        Activity hosted = tabs.getLocalActivityManager().getCurrentActivity();
        if (hosted != null) {
            return type.cast(hosted);
        }
        android.widget.TabHost.TabSpec spec = shadowOf(tabs.getTabHost()).getCurrentTabSpec();
        ShadowTabHost.ShadowTabSpec shadowSpec = Shadow.extract(spec);
        Intent intent = shadowSpec.getContentAsIntent();
        assertTrue(intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view of the community page of type (one of the pager's fragments). */
    static View page(android.support.v4.app.FragmentActivity community, Class<?> type) {
        for (android.support.v4.app.Fragment f : community.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Idles the main looper until cond holds (background work runs meanwhile). */
    static void await(String what, BooleanSupplier cond) {
        for (int i = 0; i < 750; i++) {
            if (cond.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * The app keeps its server addresses in static fields for the whole run, so the stand-in is
     * started once and serves every test class.
     */
    /** Sends one command with the app's ApiClient; answers RequestBuilder.parseResponse's result. */
    static Object send(String cmd, String url) {
        Context ctx = RuntimeEnvironment.getApplication();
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
        await(url, () -> answer[0] != null);
        return answer[0];
    }

    /** Registers an account with the app's register command and keeps the session as a login does. */
    static String logIn(String phone, String name) {
        installProviders();
        try {
            Server.startForApp();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        Context ctx = RuntimeEnvironment.getApplication();
        send(RequestBuilder.getInstance(ctx).buildRegisterRequest(phone, "secret1", name, "", ""),
                ApiClient.REGISTER_USER);
        UserSession session = UserSession.getInstance(ctx);
        assertTrue("logged in", session.userId != null && !session.userId.isEmpty());
        session.saveUser();
        return session.userId;
    }

    /** Posts a card with the request CreateCardActivity sends; answers its postedSetId. */
    static String postCard(String title, String content) {
        return postCard(title, content, new ArrayList<>());
    }

    static String postCard(String title, String content, ArrayList<Topic> topics) {
        Context ctx = RuntimeEnvironment.getApplication();
        Object id = send(RequestBuilder.getInstance(ctx).buildCreateCardParams("", "1", title, content, "",
                new ArrayList<>(), new ArrayList<>(), true, topics, null), ApiClient.postedCreateUrl);
        assertTrue("posted: " + id, id instanceof String && !((String) id).isEmpty());
        return (String) id;
    }

    /** Starts the launcher activity with the policy accepted and follows it to the next activity of type. */
    static <T extends Activity> T startTo(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("young", 0).edit().putBoolean("youngguide_policy", true).commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        Robolectric.buildActivity(activityClass(launch), launch).setup();
        return follow(type);
    }

    /** Builds the next started activity of type (skipping others the app started meanwhile). */
    static <T extends Activity> T follow(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        await(type.getSimpleName() + " started", () -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown TextView whose text is text, or null. */
    static TextView shownText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = shownText(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The list row (a RecyclerView's child) that holds view. */
    static View rowOf(View view) {
        View v = view;
        while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
