package com.android.yooyang.live;

import static org.junit.Assert.assertEquals;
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

import com.android.yooyang.live.model.EnterLiveInfo;
import com.android.yooyang.live.model.ReusltInfo;
import com.android.yooyang.live.net.EnterUserLiveRequest;
import com.android.yooyang.live.protocol.ApplyForLiveProtocal;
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
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubserver.Server;

/** Shared steps of the live runs: sign up through the app's own request code, start the app, wait. */
final class LiveFlow {

    private LiveFlow() {
    }

    /** Registers an account with the app's register command and keeps the session as a login does. */
    static String signUp(String phone, String name) {
        Robolectric.setupContentProvider(ChuckContentProvider.class, "com.android.yooyang.chuck.provider");
        try {
            Server.startForApp();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        Context ctx = RuntimeEnvironment.getApplication();
        UserSession.getInstance(null).clearUser();
        Object[] answer = new Object[1];
        ApiClient.getInstance(ctx).sendCmd(RequestBuilder.getInstance(ctx).buildRegisterRequest(phone, "secret1", name,
                "", ""), ApiClient.REGISTER_USER, new HttpResponseHandler(ctx) {
            @Override
            public void onSuccess(String content) {
                try {
                    RequestBuilder.getInstance(ctx).parseResponse(content);
                } catch (org.json.JSONException e) {
                    throw new AssertionError(e);
                }
                answer[0] = content;
            }

            @Override
            public void onFailure(Throwable error, String content) {
                answer[0] = error;
            }
        });
        await("sign-up", () -> answer[0] != null);
        UserSession session = UserSession.getInstance(ctx);
        assertTrue("signed up", session.userId != null && !session.userId.isEmpty());
        session.saveUser();
        return session.userId;
    }

    /** Signs up an anchor who applies (good at games) and starts a live with the app's own calls. */
    static String liveAnchor(String phone, String name) {
        String id = signUp(phone, name);
        ArrayList<String> pics = new ArrayList<>(Arrays.asList("p1.jpg"));
        ReusltInfo applied = RetrofitService.getInstance().getRetrofit().create(ApplyForLiveProtocal.API.class)
                .applyForLive(ApplyForLiveProtocal.getRequest(pics, pics, name + " Real", "110101199001011234",
                        phone, "", "游戏"))
                .toBlocking().first();
        assertEquals(0, applied.result);
        EnterLiveInfo room = RetrofitService.getInstance().getLiveAPI()
                .enterLive(new EnterUserLiveRequest(id)).toBlocking().first();
        assertEquals(0, room.getResult());
        return id;
    }

    /** Idles the main looper until cond holds (background work runs meanwhile). */
    static void await(String what, BooleanSupplier cond) {
        for (int i = 0; i < 600; i++) {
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

    /** Starts the launcher activity with the policy accepted and follows it to the next activity of type. */
    static <T extends Activity> T startTo(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("young", 0).edit().putBoolean("youngguide_policy", true).commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        Robolectric.buildActivity(activityClass(launch), launch).setup();
        return type.cast(Robolectric.buildActivity(type, next(type)).setup().get());
    }

    /** The next started activity's intent for type (skipping others the app started meanwhile). */
    static Intent next(Class<? extends Activity> type) {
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
        return found[0];
    }

    /** The activity of the tab activity's current tab, built from the intent the app gave the tab. */
    static <T extends Activity> T currentTab(android.app.TabActivity tabs, Class<T> type) {
        android.widget.TabHost.TabSpec spec = shadowOf(tabs.getTabHost()).getCurrentTabSpec();
        ShadowTabHost.ShadowTabSpec shadowSpec = Shadow.extract(spec);
        Intent intent = shadowSpec.getContentAsIntent();
        assertTrue(intent.getComponent().getClassName().equals(type.getName()));
        org.robolectric.android.controller.ActivityController<T> tab = Robolectric.buildActivity(type, intent).setup();
        tabs_.add(tab);
        return tab.get();
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> tabs_ =
            new ArrayList<>();

    /**
     * Ends the tab activities built: their lists leave the app's event bus (a static of the
     * test's JVM), which would else drive a list of an ended test.
     */
    static void closeTabs() {
        for (org.robolectric.android.controller.ActivityController<?> tab : tabs_) {
            tab.pause().stop().destroy();
        }
        tabs_.clear();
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
}
