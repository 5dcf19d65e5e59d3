package com.android.yooyang.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.yooyang.data.CreateTrendsCardRequest;
import com.android.yooyang.data.chat.CreateRSRequest;
import com.android.yooyang.domain.social.SocialTrends;
import com.android.yooyang.live.model.ReusltInfo;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.protocal.RetrofitService;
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

/** Shared steps of the social runs: users and their moments through the app's own request code, the app from its start. */
final class SocialRun {

    private SocialRun() {
    }

    /** Idles the main looper until cond holds, in real time (background work runs meanwhile). */
    static void await(String what, BooleanSupplier cond) {
        long deadline = System.nanoTime() + 30_000_000_000L;
        while (!cond.getAsBoolean()) {
            if (System.nanoTime() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Sends one command with the app's ApiClient; answers RequestBuilder.parseResponse's result. */
    private static Object send(String cmd, String url) {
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
        Robolectric.setupContentProvider(ChuckContentProvider.class, "com.android.yooyang.chuck.provider");
        try {
            Server.startForApp();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        Context ctx = RuntimeEnvironment.getApplication();
        UserSession.getInstance(null).clearUser();
        send(RequestBuilder.getInstance(ctx).buildRegisterRequest(phone, "secret1", name, "", ""),
                ApiClient.REGISTER_USER);
        UserSession session = UserSession.getInstance(ctx);
        assertTrue("logged in", session.userId != null && !session.userId.isEmpty());
        session.saveUser();
        return session.userId;
    }

    /** Posts a moment with the request CreateSocialCardActivity sends; answers its socialId. */
    static String postMoment(String content) {
        SocialTrends t = RetrofitService.getInstance().getSocialAPI().createSocial(
                new CreateTrendsCardRequest(content, new ArrayList<>(), "0.0", "0.0", "")).toBlocking().first();
        assertEquals(t.reason, 0, t.result);
        return t.socialId;
    }

    /** Posts a community card with the request CreateCardActivity sends. */
    static void postCard(String title, String content) {
        Context ctx = RuntimeEnvironment.getApplication();
        Object id = send(RequestBuilder.getInstance(ctx).buildCreateCardParams("", "1", title, content, "",
                new ArrayList<>(), new ArrayList<>(), true, new ArrayList<>(), null), ApiClient.postedCreateUrl);
        assertTrue("posted: " + id, id instanceof String && !((String) id).isEmpty());
    }

    /** Follows a user with the request the app's follow buttons send. */
    static void follow(String userId) {
        ReusltInfo r = RetrofitService.getInstance().getApi().createRS(new CreateRSRequest(userId, "1"))
                .toBlocking().first();
        assertEquals(r.reason, 0, r.result);
    }

    /** Starts the launcher activity with the policy accepted and follows it to the next activity of type. */
    static <T extends Activity> T startTo(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("young", 0).edit().putBoolean("youngguide_policy", true).commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        Robolectric.buildActivity(activityClass(launch), launch).setup();
        return next(type);
    }

    /** Builds the next started activity of type (skipping others the app started meanwhile). */
    static <T extends Activity> T next(Class<T> type) {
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

    /**
     * The activity of the tab activity's current tab. The test environment does not run
     * LocalActivityManager's embedded activities, so it is built from the intent the app gave the tab.
     */
    static <T extends Activity> T currentTab(android.app.TabActivity tabs, Class<T> type) {
        android.widget.TabHost.TabSpec spec = shadowOf(tabs.getTabHost()).getCurrentTabSpec();
        ShadowTabHost.ShadowTabSpec shadowSpec = Shadow.extract(spec);
        Intent intent = shadowSpec.getContentAsIntent();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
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

    static TextView shownText(Activity activity, String text) {
        return shownText(activity.getWindow().getDecorView(), text);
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
