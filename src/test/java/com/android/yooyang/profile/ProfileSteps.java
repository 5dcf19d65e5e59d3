package com.android.yooyang.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.AlbumHeaderActivity;
import com.android.yooyang.activity.ClipPictureActivity;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.MineAdvancedActivity;
import com.android.yooyang.data.chat.CreateRSRequest;
import com.android.yooyang.live.model.ReusltInfo;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.testing.AppFlow;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.UserSession;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

/** Steps of the profile tests alone: a log-in by the app's command, relations, the mine tab, views beside the pager, a photo shot through the album screen. */
final class ProfileSteps {

    private ProfileSteps() {
    }

    /** Logs in a user made by AppFlow.register with the app's login command (login.do); the session is kept. */
    static String logIn(String account) {
        Object answer = AppFlow.send(RequestBuilder.getInstance(AppFlow.app()).buildLoginRequest2(account, "secret1", ""),
                ApiClient.loginUrl);
        assertFalse("logged in: " + answer, answer instanceof Throwable);
        UserSession.getInstance(null).saveUser();
        return UserSession.getInstance(null).userId;
    }

    /** A relation call (createRS.do) of the user logged in, through the app's Retrofit API. */
    static void createRS(String targetId, String type) {
        ReusltInfo r = RetrofitService.getInstance().getApi().createRS(new CreateRSRequest(targetId, type))
                .toBlocking().single();
        assertEquals(r.reason, 0, r.result);
    }

    /** The app started with a user stored: the main tabs' mine tab. */
    static MineAdvancedActivity mineTab() {
        return AppFlow.tab(AppFlow.startTo(LesDoTabActivity.class), R.id.lin_button3, MineAdvancedActivity.class);
    }

    /**
     * The text of the activity's own view with this id, outside its view pager (the pager's
     * fragments carry views of the same ids).
     */
    static String own(Activity a, int id) {
        View v = ownView(a.getWindow().getDecorView(), id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private static View ownView(View v, int id) {
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup && !(v instanceof android.support.v4.view.ViewPager)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = ownView(((ViewGroup) v).getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The shown list row (a direct child of the list) that shows the text, or null. */
    static View rowWith(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppFlow.find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** A device's shared storage (the app reads pictures only from under a "storage" or "sdcard" path), with a picture. */
    static File storageWithPicture(String name) throws Exception {
        Path root = Files.createTempDirectory("device").resolve("storage/emulated/0");
        Files.createDirectories(root);
        ShadowEnvironment.setExternalStorageDirectory(root);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(AppFlow.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        return picture(new File(root.toFile(), "DCIM/" + name));
    }

    /** A real 80 x 60 JPEG file, as a camera writes one. */
    private static File picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(80, 60, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 80; x++) {
            for (int y = 0; y < 60; y++) {
                image.setRGB(x, y, 0x3366cc + x * 256 + y);
            }
        }
        assertTrue(javax.imageio.ImageIO.write(image, "jpg", file));
        return file;
    }

    /** The next activity asked for a result that is of the class (or action) named. */
    static ShadowActivity.IntentForResult asked(Activity from, String name) {
        ShadowActivity.IntentForResult r;
        StringBuilder seen = new StringBuilder();
        while ((r = shadowOf(from).getNextStartedActivityForResult()) != null) {
            if (name.equals(r.intent.getAction())
                    || r.intent.getComponent() != null && name.equals(r.intent.getComponent().getClassName())) {
                return r;
            }
            seen.append(r.intent).append(' ');
        }
        Intent i;
        while ((i = shadowOf(AppFlow.app()).getNextStartedActivity()) != null) {
            seen.append("started ").append(i).append(' ');
        }
        throw new AssertionError(name + " was not asked for; seen " + seen + "; toast " + ShadowToast.getTextOfLatestToast());
    }

    static void hand(Activity from, Activity to, Intent asked) {
        shadowOf(to).receiveResult(asked, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppFlow.idle(100);
    }

    /** From the view tapped: the album screen's camera tile, the shot clipped and uploaded. */
    static void takePhoto(Activity from, View tapped) throws Exception {
        AppFlow.tap(tapped);
        AppFlow.idle(200);
        ShadowActivity.IntentForResult pick = asked(from, AlbumHeaderActivity.class.getName());
        AlbumHeaderActivity header = AppFlow.open(AlbumHeaderActivity.class, pick.intent);
        AdapterView<?> grid = header.findViewById(R.id.myGrid);
        AppFlow.until("the camera tile", () -> grid.getAdapter().getCount() > 0);
        AppFlow.tapItem(grid, 0);
        AppFlow.idle(200);
        ShadowActivity.IntentForResult camera = asked(header, MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(CommonUtil.getPathFromUri(output, "/young/photoimage")));   // what the camera writes
        shadowOf(header).receiveResult(camera.intent, Activity.RESULT_OK, null);
        AppFlow.idle(100);
        ShadowActivity.IntentForResult clipAsked = asked(header, ClipPictureActivity.class.getName());
        ClipPictureActivity clip = AppFlow.open(ClipPictureActivity.class, clipAsked.intent);
        AppFlow.tap(clip.findViewById(R.id.clip_success));
        AppFlow.until("the upload", clip::isFinishing);
        hand(clip, header, clipAsked.intent);
        assertTrue(header.isFinishing());
        hand(header, from, pick.intent);
    }
}
