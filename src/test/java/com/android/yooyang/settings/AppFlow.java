package com.android.yooyang.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.android.yooyang.R;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.LoginActivity;
import com.android.yooyang.activity.MainActivity;
import com.android.yooyang.activity.MineAdvancedActivity;
import com.android.yooyang.activity.SettingAdvancedActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.Server;

/**
 * Drives the app from its launcher activity as a person would: the policy accepted, log in with a
 * phone and the SMS code the server issued (LoginActivity), the main tabs, the mine tab, settings.
 */
final class AppFlow {

    private AppFlow() {
    }

    /** Idles the main looper (letting background work run) until done says so, or fails. */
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

    /** Waits for the app to start an activity of this type and builds it from the app's intent. */
    static <T extends Activity> T next(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        waitUntil(type.getSimpleName() + " to start", () -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** Launches the app with the policy accepted and logs in by phone and SMS code: the main tabs. */
    static LesDoTabActivity logIn(String phone) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("young", 0).edit().putBoolean("youngguide_policy", true).commit();
        // A device installs the manifest's content providers when the app starts; Robolectric makes
        // them on first use, and the HTTP inspector (Chuck) needs its provider up before any call.
        app.getContentResolver().acquireContentProviderClient("com.android.yooyang.chuck.provider").close();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class),
                launch).setup();
        MainActivity main = next(MainActivity.class);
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
     * From the main tabs: the mine tab, then its settings row. Robolectric's LocalActivityManager
     * hosts no tab activities, so the mine tab's activity is built from the intent LesDoTabActivity
     * gives its "FOUR" tab.
     */
    static SettingAdvancedActivity openSettings(LesDoTabActivity tabs) {
        tabs.findViewById(R.id.lin_button3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (!"FOUR".equals(tabs.getTabHost().getCurrentTabTag())) {
            throw new AssertionError("the mine tab did not open");
        }
        Intent tab = new Intent(tabs, MineAdvancedActivity.class).putExtra("isInLesdoTab", true);
        MineAdvancedActivity mine = Robolectric.buildActivity(MineAdvancedActivity.class, tab).setup().get();
        mine.findViewById(R.id.rel_setting).performClick();
        return next(SettingAdvancedActivity.class);
    }
}
