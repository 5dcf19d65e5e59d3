/*
 * Checks the forced-update path against the stub server. The test publishes a release, logs in and
 * walks from the mine tab to settings and then About, where it taps the update check. It waits for
 * the UpdateForceDialog fragment and checks that the dialog cannot be cancelled, shows the release
 * description and keeps both buttons. It then taps update and polls the started activities until a
 * VIEW intent hands over the package. The last step compares the file in the image loader's cache
 * directory byte for byte with the release's bytes.
 */
package com.android.yooyang.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Color;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.AboutActivity;
import com.android.yooyang.activity.AdviseActivity;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.MineAdvancedActivity;
import com.android.yooyang.activity.MessageSettingActivity;
import com.android.yooyang.activity.MineAdvancedActivity;
import com.android.yooyang.activity.RecommendPushSettingActivity;
import com.android.yooyang.activity.PswSettingActivity;
import com.android.yooyang.activity.SettingAdvancedActivity;
import com.android.yooyang.testing.AppFlow;
import com.android.yooyang.update.DownloadService;
import com.android.yooyang.update.UpdateDialog;
import com.android.yooyang.update.UpdateForceDialog;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.net.HttpResponseHandler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubserver.Account;
import stubserver.Server;
import stubserver.SettingStore;

/** Settings (job 36), feedback (job 40) and the app update (job 41), each from the app's start. */
/**
 * The forced update (job 41), in a JVM of its own: the app keeps the release it was offered, so the
 * other update test meets the server's first release.
 */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpdateTest {

    @AfterClass
    public static void stopServer() {
        Server.stop();
    }

    @After
    public void closeAll() {
        // Closes every activity the test opened after each test; the server is stopped only once,
        // after the whole class.
        AppFlow.closeAll();
    }

    @Before
    public void prepare() throws Exception {
        AppFlow.prepare();
    }

    /**
     * Job 41: a forced release the server publishes: About's check shows UpdateForceDialog, which
     * cannot be dismissed; it offers a cancel button, and its update button downloads the package
     * with a progress dialog and hands it to the installer.
     */
    @Test
    public void forcedReleaseIsDownloadedAndInstalled() throws Exception {
        // The release is published before the app reaches About, so the update check finds it; the
        // description passed here is what the dialog must show.
        SettingStore.Release release = Server.settings().publish("2.0", "这个版本必须更新", true);
        forcedUpdate(release);
    }

    private static void forcedUpdate(SettingStore.Release release) throws Exception {
        // The phone number serves as the account that logs in.
        LesDoTabActivity tabs = AppFlow.logIn("13800000412");
        MineAdvancedActivity mine = AppFlow.tab(tabs, R.id.lin_button3,
                MineAdvancedActivity.class);
        AppFlow.click(mine, R.id.rel_setting);
        SettingAdvancedActivity settings = AppFlow.next(SettingAdvancedActivity.class);
        AppFlow.click(settings, R.id.rel_setting_about);
        AboutActivity about = AppFlow.next(AboutActivity.class);
        AppFlow.click(about, R.id.tv_about_update);
        // The dialog appears only after the server answers the check, so the test polls the
        // fragment manager for its tag.
        AppFlow.until("UpdateForceDialog", () -> about.getSupportFragmentManager()
                .findFragmentByTag("UpdateForceDialog") != null);
        UpdateForceDialog dialog = (UpdateForceDialog) about.getSupportFragmentManager()
                .findFragmentByTag("UpdateForceDialog");
        // Casting to the platform AlertDialog gives access to its buttons through getButton and to
        // its message through android.R.id.message.
        android.app.AlertDialog alert = (android.app.AlertDialog) dialog.getDialog();
        assertFalse(dialog.isCancelable());
        assertEquals(release.description, ((TextView) alert.findViewById(android.R.id.message)).getText().toString());

        assertEquals(android.view.View.VISIBLE, alert.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());   // the way out
        AppFlow.assertReads(alert.getButton(DialogInterface.BUTTON_POSITIVE), Color.WHITE);   // on the dialog's white
        AppFlow.tap(alert.getButton(DialogInterface.BUTTON_POSITIVE));
        Application app = RuntimeEnvironment.getApplication();
        // A one-slot array lets the lambda below record the intent, because a lambda can only
        // capture effectively final locals.
        Intent[] install = new Intent[1];
        AppFlow.until("the installer", () -> {
            // getNextStartedActivity removes each intent as it returns it, so intents that are not
            // VIEW are passed over and polling continues until the installer's intent appears.
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && Intent.ACTION_VIEW.equals(i.getAction())) {
                install[0] = i;
            }
            return install[0] != null;
        });
        // The installer intent must carry the Android package MIME type.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The download is expected under the cache directory reported by the image loader's
        // StorageUtils, named by the release's fileName.
        File apk = new File(com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(app),
                release.fileName);
        assertArrayEquals(release.bytes(), Files.readAllBytes(apk.toPath()));
    }
}
