package com.android.yooyang.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.yooyang.activity.ChooseTSActivity;
import com.android.yooyang.testing.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.Server;

/**
 * The start command's run (tools/start.sh): starts the backend stand-in, launches the manifest's
 * launcher activity under Robolectric, lets the app run as a device would, follows each activity
 * it starts (and the main tabs' current tab, which Robolectric's tab host does not bring up), and
 * writes what each screen shows (a PNG and its visible texts) under target/start/.
 * Options: -Dstart.accepted=true starts as if the policy dialog had been accepted before;
 * -Dstart.user=true starts with a logged-in user (logged in by SMS code on the app's own login
 * screen beforehand, which also accepts the policy).
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

    private static final int MAX_SCREENS = 6;
    private static final long SETTLE_MS = 5000;

    private final File out = new File(System.getProperty("start.out", "target/start"));
    private int screen;

    @BeforeClass
    public static void startServer() throws IOException {
        Server.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        Server.stop();
    }

    @Test
    public void start() throws Exception {
        out.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("start.accepted")) {
            app.getSharedPreferences("young", 0).edit().putBoolean("youngguide_policy", true).commit();
        }
        AppFlow.prepare();
        if (Boolean.getBoolean("start.user")) {
            AppFlow.logIn("13800000001");
            AppFlow.nextIntent(ChooseTSActivity.class);   // the tabs ask a user with no school for it
            AppFlow.closeAll();
            while (AppFlow.nextIntent(0) != null) {
                // what the log-in's screens opened is left behind
            }
            AppFlow.newProcess();
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int i = 0; i < MAX_SCREENS && intent != null; i++) {
            String name = intent.getComponent().getClassName();
            Class<? extends Activity> type;
            try {
                type = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(name + " is not in the build yet (see left-out.txt)");
            }
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            record(activity);
            // the host's part: a device's tab host brings up the current tab's activity next
            intent = activity instanceof TabActivity ? AppFlow.currentTabIntent((TabActivity) activity)
                    : shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                intent = null;
            }
        }
    }

    private void settle() {
        for (long t = 0; t < SETTLE_MS; t += 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    private void record(Activity activity) throws IOException {
        String name = String.format("%02d-%s", ++screen, activity.getClass().getSimpleName());
        List<String> texts = new ArrayList<>();
        View decor = activity.getWindow().getDecorView();
        collectTexts(decor, texts);
        writePng(decor, new File(out, name + ".png"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            View dialogView = dialog.getWindow().getDecorView();
            texts.add("[dialog]");
            collectTexts(dialogView, texts);
            writePng(dialogView, new File(out, name + "-dialog.png"));
        }
        StringBuilder b = new StringBuilder(activity.getClass().getName()).append('\n');
        for (String t : texts) {
            b.append(t).append('\n');
        }
        try (OutputStream o = new FileOutputStream(new File(out, name + ".txt"))) {
            o.write(b.toString().getBytes(StandardCharsets.UTF_8));
        }
        System.out.println("== screen " + name + "\n" + b);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static void writePng(View view, File file) throws IOException {
        int w = view.getWidth() > 0 ? view.getWidth() : 1080;
        int h = view.getHeight() > 0 ? view.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream o = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
