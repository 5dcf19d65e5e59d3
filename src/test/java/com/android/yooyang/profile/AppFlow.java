package com.android.yooyang.profile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.MineAdvancedActivity;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.Server;
import java.util.function.BooleanSupplier;

/** Shared steps of the profile tests: sign up through the app's own calls, start from Appstart, wait. */
final class AppFlow {

    private AppFlow() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * What a device does at install: creates the HTTP inspector's content provider (declared by its
     * library's manifest), which ApiClient's interceptor writes each call to.
     */
    static void installProviders() {
        Robolectric.setupContentProvider(com.readystatesoftware.chuck.internal.data.ChuckContentProvider.class,
                app().getPackageName() + ".chuck.provider");
    }

    /**
     * Starts the backend stand-in. The app keeps its server addresses in statics for the whole run
     * (RetrofitService, ApiClient), so a later start reuses the port an earlier one gave the app.
     */
    static void startServer() throws java.io.IOException {
        Server.startForApp();
    }

    /** Registers through RequestBuilder/ApiClient (register.do); the app's parser stores the session. */
    static String register(String email, String password, String name) {
        installProviders();
        UserSession.getInstance(app()).clearUser();   // the session of an earlier test's application
        String request = RequestBuilder.getInstance(app()).buildRegisterRequest(email, password, name, "", "");
        final Object[] parsed = new Object[1];
        ApiClient.getInstance(app()).postEncryptedSync(request, ApiClient.REGISTER_USER, new HttpResponseHandler(app()) {
            @Override
            public void onSuccess(String response) {
                try {
                    parsed[0] = RequestBuilder.getInstance(app()).parseResponse(response);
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

    /** Logs in through RequestBuilder/ApiClient (login.do); the app's parser stores the session. */
    static String login(String email, String password) {
        String request = RequestBuilder.getInstance(app()).buildLoginRequest2(email, password, "");
        ApiClient.getInstance(app()).postEncryptedSync(request, ApiClient.loginUrl, new HttpResponseHandler(app()) {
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
        session.saveUser();
        return session.userId;
    }

    /** A relation call (createRS.do) of the user logged in, through the app's Retrofit API. */
    static void createRS(String targetId, String type) {
        com.android.yooyang.live.model.ReusltInfo r = com.android.yooyang.protocal.RetrofitService.getInstance().getApi()
                .createRS(new com.android.yooyang.data.chat.CreateRSRequest(targetId, type)).toBlocking().single();
        org.junit.Assert.assertEquals(r.reason, 0, r.result);
    }

    /** Appstart with the policy accepted and a user stored: follows it to LesDoTabActivity. */
    static LesDoTabActivity startToTabs() {
        app().getSharedPreferences("young", 0).edit().putBoolean("youngguide_policy", true).commit();
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity start = Robolectric.buildActivity(com.android.yooyang.activity.Appstart.class, launch).setup().get();
        idle(3000);
        Intent next = next(start, LesDoTabActivity.class);
        return Robolectric.buildActivity(LesDoTabActivity.class, next).setup().get();
    }

    /**
     * Clicks the mine tab; the tab host switches to tab "FOUR", whose content is MineAdvancedActivity
     * with isInLesdoTab. Robolectric does not run a TabActivity's LocalActivityManager, so the tab's
     * activity is built here from the same intent.
     */
    static MineAdvancedActivity mineTab(LesDoTabActivity tabs) {
        tabs.findViewById(com.android.yooyang.R.id.lin_button3).performClick();
        idle(200);
        org.junit.Assert.assertEquals("FOUR", tabs.getTabHost().getCurrentTabTag());
        Intent content = new Intent(tabs, MineAdvancedActivity.class).putExtra("isInLesdoTab", true);
        return Robolectric.buildActivity(MineAdvancedActivity.class, content).setup().get();
    }

    /** The next activity started (skipping others) that is of the given class, as an intent. */
    static Intent next(Activity from, Class<? extends Activity> type) {
        Intent i;
        while ((i = shadowOf(app()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** The activity last opened, whose texts a timed-out wait reports. */
    static Activity watched;

    static <T extends Activity> T open(Class<T> type) {
        T a = Robolectric.buildActivity(type, next(null, type)).setup().get();
        watched = a;
        return a;
    }

    private static void dump(View v, StringBuilder out) {
        if (v instanceof android.widget.TextView && v.getId() != View.NO_ID) {
            out.append(v.getResources().getResourceEntryName(v.getId())).append('=')
                    .append(((android.widget.TextView) v).getText()).append(' ');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                dump(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
        idle(100);
    }

    /**
     * The text of the activity's own view with this id, outside its view pager (the pager's
     * fragments carry views of the same ids).
     */
    static String own(Activity a, int id) {
        View v = ownView(a.getWindow().getDecorView(), id);
        return v == null ? null : ((android.widget.TextView) v).getText().toString();
    }

    private static View ownView(View v, int id) {
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof android.view.ViewGroup && !(v instanceof android.support.v4.view.ViewPager)) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = ownView(((android.view.ViewGroup) v).getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The visible view under root whose text is exactly text, or null. */
    static android.widget.TextView findText(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())
                && root.isShown()) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.widget.TextView t = findText(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The list row (a direct child of the list) that shows the text. */
    static View rowWith(android.widget.ListView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Lets the app's double-click guard (ClickThrottle, 300 ms of wall-clock time) pass the next click. */
    static void apart() {
        idle(100);
        try {
            Thread.sleep(350);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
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
        StringBuilder shown = new StringBuilder();
        if (watched != null) {
            dump(watched.getWindow().getDecorView(), shown);
        }
        throw new AssertionError("timed out waiting for " + what + "; shown: " + shown);
    }
}
