package com.android.yooyang.social;
import static org.junit.Assert.assertFalse;
import java.util.ArrayList;
import java.io.FileOutputStream;
import java.io.File;
import org.robolectric.shadows.ShadowDialog;
import com.android.yooyang.social.activity.CreateSocialCardActivity;
import com.android.yooyang.rebound.MenuDialog;
import com.android.yooyang.activity.AlbumActivity;
import android.widget.GridView;
import android.graphics.Bitmap;
import android.content.Intent;
import android.app.Application;
import android.app.Activity;
import android.Manifest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.CommunityFragmentActivity;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.fragment.community.AttentionCardFragment;
import com.android.yooyang.social.activity.NewSocialDetailActivity;
import com.android.yooyang.social.activity.SocialLikeListActivity;
import com.android.yooyang.social.fragment.FriendSocialListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Server;
import stubserver.SocialStore;

/** Jobs 11, 12, 13, 24: social moments from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo uploader reads a picture's type as a device does
public class SocialTest {

    /** The community tab's moments page of the user logged in last. */
    private static CommunityFragmentActivity momentsPage() {
        return momentsPage(SocialRun.startTo(LesDoTabActivity.class));
    }

    private static CommunityFragmentActivity momentsPage(LesDoTabActivity tabs) {
        tabs.findViewById(R.id.lin_button1).performClick();
        CommunityFragmentActivity community = SocialRun.currentTab(tabs, CommunityFragmentActivity.class);
        SocialRun.await("the page tabs", () -> SocialRun.shownText(community, "关注") != null);
        SocialRun.shownText(community, "关注").performClick();
        return community;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(CommunityFragmentActivity community, Class<T> type) {
        for (Fragment f : community.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Job 11: the moments page lists the moments of whom the user follows and the user's own, not
     * strangers'; its switch shows the followed users' cards instead.
     */
    @Test
    public void momentsListFollowedAndOwn() {
        String ann = SocialRun.logIn("13800001101", "Ann");
        SocialRun.postMoment("Sunrise over the bay");
        SocialRun.postCard("Ann's card", "Harbour walk");
        SocialRun.logIn("13800001102", "Cat");
        SocialRun.postMoment("A stranger's moment");
        SocialRun.logIn("13800001103", "Bea");
        SocialRun.follow(ann);
        SocialRun.postMoment("My own moment");

        CommunityFragmentActivity community = momentsPage();
        SocialRun.await("the moments", () -> SocialRun.shownText(community, "Sunrise over the bay") != null
                && SocialRun.shownText(community, "My own moment") != null);
        FriendSocialListFragment list = fragment(community, FriendSocialListFragment.class);
        assertTrue(list.isVisible());
        View row = SocialRun.rowOf(SocialRun.shownText(community, "Sunrise over the bay"));
        assertNotNull(SocialRun.shownText(row, "Ann"));
        assertNull(SocialRun.shownText(community, "A stranger's moment"));

        AttentionCardFragment cards = fragment(community, AttentionCardFragment.class);
        assertTrue(cards.isHidden());
        community.findViewById(R.id.tv_fragment_switcher).performClick();
        SocialRun.await("the followed card", () -> !cards.isHidden() && list.isHidden()
                && SocialRun.shownText(community, "Ann's card") != null);
    }

    /** Job 12: from the create button's menu, a moment with text and a photo picked in the album is posted and listed. */
    @Test
    public void postAMomentWithAPhoto() throws Exception {
        String me = SocialRun.logIn("13800001201", "Fay");
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "sdcard/DCIM/pier.png"); // a path as the uploader expects a photo's
        assertTrue(photo.getParentFile().mkdirs());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);

        LesDoTabActivity tabs = SocialRun.startTo(LesDoTabActivity.class);
        tabs.findViewById(R.id.btn_create).performClick();
        SocialRun.await("the create menu", () -> ShadowDialog.getLatestDialog() instanceof MenuDialog);
        ((View) SocialRun.shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                tabs.getString(R.string.lesdo_launched)).getParent()).performClick();
        CreateSocialCardActivity create = SocialRun.next(CreateSocialCardActivity.class);
        assertFalse(create.findViewById(R.id.title_right_btn).isEnabled());
        ((EditText) create.findViewById(R.id.et_create_card_content)).setText("Evening at the pier");
        assertTrue(create.findViewById(R.id.title_right_btn).isEnabled());

        // the grid's add cell opens the album, which hands back the picked photo's path
        GridView grid = create.findViewById(R.id.gv_create_images);
        grid.performItemClick(null, 0, 0);
        Intent album = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        shadowOf(create).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("dataList", picked));
        assertEquals(2, grid.getAdapter().getCount());

        create.findViewById(R.id.title_right_btn).performClick();
        assertTrue(create.isFinishing());
        SocialRun.await("the moment kept", () -> Server.socials().all().stream().anyMatch(s -> s.ownerId.equals(me)));
        SocialStore.Social posted = Server.socials().all().stream().filter(s -> s.ownerId.equals(me)).findFirst().get();
        assertEquals("Evening at the pier", posted.content());
        assertEquals(1, posted.picIds().size());
        assertNotNull(Server.photos().find(posted.picIds().get(0)));

        CommunityFragmentActivity community = momentsPage(tabs);
        SocialRun.await("the moment listed", () -> SocialRun.shownText(community, "Evening at the pier") != null);
    }

    /** Job 13: open a followed user's moment; like (once), comment, report, see who liked; delete one's own. */
    @Test
    public void momentDetailReactions() {
        String dan = SocialRun.logIn("13800001301", "Dan");
        String id = SocialRun.postMoment("Fresh snow today");
        String eve = SocialRun.logIn("13800001302", "Eve");
        SocialRun.follow(dan);
        String own = SocialRun.postMoment("Eve's note");

        CommunityFragmentActivity community = momentsPage();
        SocialRun.await("the moment", () -> SocialRun.shownText(community, "Fresh snow today") != null);
        SocialRun.shownText(community, "Fresh snow today").performClick();
        NewSocialDetailActivity detail = SocialRun.next(NewSocialDetailActivity.class);
        SocialRun.await("the detail", () -> SocialRun.shownText(detail, "Fresh snow today") != null);
        assertEquals("Dan", ((TextView) detail.findViewById(R.id.tv_toolbar_title)).getText().toString());

        // like; a second like is stopped by the code
        SocialStore.Social stored = Server.socials().get(id);
        detail.findViewById(R.id.iv_comoncard_pic).performClick();
        SocialRun.await("the like kept", () -> stored.likers().contains(eve));
        SocialRun.await("the like count", () -> detail.findViewById(R.id.tv_detail_like_num) != null
                && "1".contentEquals(((TextView) detail.findViewById(R.id.tv_detail_like_num)).getText()));
        detail.findViewById(R.id.iv_comoncard_pic).performClick();
        assertEquals(detail.getString(R.string.social_like_comment), ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored.likers().size());

        // comment
        detail.findViewById(R.id.ll_btn).performClick();
        ((EditText) detail.findViewById(R.id.et_comment_content)).setText("Looks cold");
        detail.findViewById(R.id.btn_comment_layout).performClick();
        SocialRun.await("the comment kept", () -> Server.socials().comments(id).size() == 1);
        assertEquals(eve, Server.socials().comments(id).get(0).userId);
        SocialRun.await("the comment listed",
                () -> SocialRun.shownText(detail.findViewById(R.id.recycler_view), "Looks cold") != null);
        assertEquals("", ((EditText) detail.findViewById(R.id.et_comment_content)).getText().toString());

        // report the moment
        detail.findViewById(R.id.ll_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_pick).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SocialRun.await("the report kept", () -> stored.informers().contains(eve));

        // who liked it
        detail.findViewById(R.id.tv_detail_like_num).performClick();
        SocialLikeListActivity likes = SocialRun.next(SocialLikeListActivity.class);
        SocialRun.await("the liker listed", () -> SocialRun.shownText(likes, "Eve") != null);

        // delete one's own moment: only its author gets the delete entry
        SocialRun.shownText(community, "Eve's note").performClick();
        NewSocialDetailActivity mine = SocialRun.next(NewSocialDetailActivity.class);
        SocialRun.await("own detail", () -> SocialRun.shownText(mine, "Eve's note") != null);
        mine.findViewById(R.id.ll_more).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, menu.findViewById(R.id.btn_pick).getVisibility());
        menu.findViewById(R.id.btn_take).performClick();
        SocialRun.await("the moment deleted", () -> mine.isFinishing());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(Server.socials().get(own));
    }

    /** Job 24 (the location part): the app's start takes the location service's fix and the server keeps it. */
    @Test
    public void startReportsTheLocation() {
        System.setProperty("yooyang.location", "31.2304,121.4737");
        String me = SocialRun.logIn("13800002401", "Gus");
        SocialRun.startTo(LesDoTabActivity.class);
        SocialRun.await("the location kept", () -> Server.socials().location(me) != null);
        assertEquals(31.2304, Server.socials().location(me)[0], 1e-6);
        assertEquals(121.4737, Server.socials().location(me)[1], 1e-6);
        System.clearProperty("yooyang.location");
    }
}
