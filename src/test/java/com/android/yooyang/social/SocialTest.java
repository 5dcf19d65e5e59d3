/*
 * Exercises the moments feature from the app's start: which moments the list shows, posting with a
 * photo, reactions on a moment's detail page, and location reporting at launch. Setup data goes
 * through RetrofitService with the same request objects the app builds, and it is sent as
 * whichever account registered last. The UI is then walked with AppFlow, and results are checked
 * in the stub server's stores. The helpers momentsPage and fragment open the community tab's
 * followed page and pick out a fragment by class. Every wait polls with AppFlow.until, because
 * screens fill from asynchronous replies.
 */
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.CommunityFragmentActivity;
import com.android.yooyang.activity.HotTopicActivity;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.fragment.community.AttentionCardFragment;
import com.android.yooyang.data.CreateCommentBaseRequest;
import com.android.yooyang.data.CreateTrendsCardRequest;
import com.android.yooyang.data.chat.CreateRSRequest;
import com.android.yooyang.domain.social.SocialTrends;
import com.android.yooyang.live.model.ReusltInfo;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.social.activity.NewSocialDetailActivity;
import com.android.yooyang.social.activity.SocialLikeListActivity;
import com.android.yooyang.social.fragment.FriendSocialListFragment;
import com.android.yooyang.testing.AppFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Server;
import stubserver.SocialStore;

/** Jobs 11, 12, 13, 24: social moments from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    @Before
    public void prepare() throws Exception {
        AppFlow.prepare();
    }

    /** Posts a moment (in the topic 旅行) with the request CreateSocialCardActivity sends; answers its socialId. */
    private static String postMoment(String content) {
        // toBlocking().first() waits for the single reply; a result other than 0 fails the test,
        // with the server's reason as the message.
        SocialTrends t = RetrofitService.getInstance().getSocialAPI().createSocial(
                new CreateTrendsCardRequest(content, new ArrayList<>(), "0.0", "0.0", "102")).toBlocking().first();
        assertEquals(t.reason, 0, t.result);
        return t.socialId;
    }

    /** Follows a user with the request the app's follow buttons send. */
    private static void follow(String userId) {
        // The relation is created for the current session, and a nonzero result fails the test
        // with its reason.
        ReusltInfo r = RetrofitService.getInstance().getApi().createRS(new CreateRSRequest(userId, "1"))
                .toBlocking().first();
        assertEquals(r.reason, 0, r.result);
    }

    /** The community tab's moments page of the user logged in last. */
    private static CommunityFragmentActivity momentsPage() {
        // Starts the tab activity for whichever session is current, which is the account
        // registered last.
        return momentsPage(AppFlow.startTo(LesDoTabActivity.class));
    }

    private static CommunityFragmentActivity momentsPage(LesDoTabActivity tabs) {
        CommunityFragmentActivity community = AppFlow.tab(tabs, R.id.lin_button1, CommunityFragmentActivity.class);
        // The page's tab labels appear only after loading, and the first visit's guides are
        // dismissed before the tap, since they cover the page.
        AppFlow.until("the page tabs", () -> AppFlow.find(community, "关注") != null);
        AppFlow.dismissGuides(community);   // a first visit's guides, over the page
        AppFlow.tap(AppFlow.find(community, "关注"));
        AppFlow.drawFrames(community);
        return community;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(CommunityFragmentActivity community, Class<T> type) {
        // Returns the first attached fragment of the given class and fails the test with an
        // AssertionError if none is attached.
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
        // Order decides ownership: Ann posts a moment and a card, Cat posts as a stranger, and Bea
        // follows Ann and posts her own, so the page opened is Bea's.
        String ann = AppFlow.register("13800001101", "Ann");
        postMoment("Sunrise over the bay");
        AppFlow.postCard("Ann's card", "Harbour walk");
        AppFlow.register("13800001102", "Cat");
        postMoment("A stranger's moment");
        AppFlow.register("13800001103", "Bea");
        follow(ann);
        postMoment("My own moment");

        CommunityFragmentActivity community = momentsPage();
        AppFlow.until("the moments", () -> AppFlow.find(community, "Sunrise over the bay") != null
                && AppFlow.find(community, "My own moment") != null);
        FriendSocialListFragment list = fragment(community, FriendSocialListFragment.class);
        // The moments list is the visible fragment by default, and the stranger's moment must be
        // absent from it.
        assertTrue(list.isVisible());
        View row = AppFlow.rowOf(AppFlow.find(community, "Sunrise over the bay"));
        assertNotNull(AppFlow.find(row, "Ann"));
        assertNull(AppFlow.find(list.getView(), "A stranger's moment"));
        assertFalse(list.getView().findViewById(R.id.title_right_btn).isShown());   // no post strip over the moments

        AttentionCardFragment cards = fragment(community, AttentionCardFragment.class);
        // The card fragment starts hidden; the switcher must swap the two, showing Ann's card and
        // hiding the list.
        assertTrue(cards.isHidden());
        AppFlow.tap(community.findViewById(R.id.tv_fragment_switcher));
        AppFlow.until("the followed card", () -> !cards.isHidden() && list.isHidden()
                && AppFlow.find(community, "Ann's card") != null);
    }

    /** Job 12: from the create button's menu, a moment with text and a photo picked in the album is posted and listed. */
    @Test
    public void postAMomentWithAPhoto() throws Exception {
        String me = AppFlow.register("13800001201", "Fay");
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "sdcard/DCIM/pier.png"); // a path as the uploader expects a photo's
        // mkdirs returns false when the folders already exist, so this assertion expects a cache
        // directory without them.
        assertTrue(photo.getParentFile().mkdirs());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 64 by 48 PNG is written as the photo to pick.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Both permissions are granted up front, so the picker and the upload do not stop on a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);

        LesDoTabActivity tabs = AppFlow.startTo(LesDoTabActivity.class);
        AppFlow.tap(tabs.findViewById(R.id.btn_create));
        AppFlow.until("the create menu", () -> ShadowDialog.getLatestDialog() instanceof MenuDialog);
        // The labelled text view's parent is tapped, because the menu item is the parent of that
        // text.
        AppFlow.tap((View) AppFlow.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                tabs.getString(R.string.lesdo_launched)).getParent());
        CreateSocialCardActivity create = AppFlow.next(CreateSocialCardActivity.class);
        ViewGroup chips = create.findViewById(R.id.llTopicContainer);
        AppFlow.until("the topic chips", () -> chips.getChildCount() > 0);
        TextView chip = (TextView) chips.getChildAt(0); // the code's blue reads on the chip
        AppFlow.assertReadsOnItsGround(chip);
        // The post button stays disabled until content is typed.
        assertFalse(create.findViewById(R.id.title_right_btn).isEnabled());
        AppFlow.type(create, R.id.et_create_card_content, "Evening at the pier");
        assertTrue(create.findViewById(R.id.title_right_btn).isEnabled());
        TextView post = create.findViewById(R.id.title_right_btn); // 发布, a word on the bar
        AppFlow.assertButtonSized(post);
        AppFlow.assertReads(post, AppFlow.groundOf((View) post.getParent()));

        // the grid's add cell opens the album, which hands back the picked photo's path
        GridView grid = create.findViewById(R.id.gv_create_images);
        // With no photos yet, item 0 is the add cell, which opens AlbumActivity for a result.
        AppFlow.tapItem(grid, 0);
        Intent album = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // The album's result carries the picked paths under "dataList"; the count becomes 2, the
        // photo plus the add cell.
        shadowOf(create).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("dataList", picked));
        assertEquals(2, grid.getAdapter().getCount());
        AppFlow.until("the photo's delete", () -> AppFlow.find(grid, "删除") != null);
        // Deleting the photo by its delete text leaves only the add cell, count 1, and receiving
        // the same result again restores 2.
        AppFlow.clickText(grid, "删除"); // dropped by its word, then picked again
        assertEquals(1, grid.getAdapter().getCount());
        shadowOf(create).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("dataList", picked));
        assertEquals(2, grid.getAdapter().getCount());

        AppFlow.tap(create.findViewById(R.id.title_right_btn));
        // The screen finishes at once while the upload continues in the background, so the server
        // is polled for a moment owned by this user.
        assertTrue(create.isFinishing());
        AppFlow.until("the moment kept", () -> Server.socials().all().stream().anyMatch(s -> s.ownerId.equals(me)));
        SocialStore.Social posted = Server.socials().all().stream().filter(s -> s.ownerId.equals(me)).findFirst().get();
        assertEquals("Evening at the pier", posted.content());
        // The stored moment must reference one picture, and that picture must exist in the
        // server's photo store.
        assertEquals(1, posted.picIds().size());
        assertNotNull(Server.photos().find(posted.picIds().get(0)));

        CommunityFragmentActivity community = momentsPage(tabs);
        AppFlow.until("the moment listed", () -> AppFlow.find(community, "Evening at the pier") != null);
    }

    /** Job 13: open a followed user's moment; like (once), comment, report, see who liked; delete one's own. */
    @Test
    public void momentDetailReactions() {
        // Dan posts a moment and comments on it, so his comment is at index 0; Eve then follows
        // Dan and posts her own note, leaving Eve's session current.
        String dan = AppFlow.register("13800001301", "Dan");
        String id = postMoment("Fresh snow today");
        RetrofitService.getInstance().getSocialAPI().createComment(new CreateCommentBaseRequest(id, "", "Come over"))
                .toBlocking().first();
        String eve = AppFlow.register("13800001302", "Eve");
        follow(dan);
        String own = postMoment("Eve's note");

        CommunityFragmentActivity community = momentsPage();
        View moments = fragment(community, FriendSocialListFragment.class).getView();
        AppFlow.until("the moment", () -> AppFlow.find(moments, "Fresh snow today") != null);
        // Touching the topic text in the row opens HotTopicActivity, whose post button must start
        // CreateSocialCardActivity.
        AppFlow.touchText(AppFlow.rowOf(AppFlow.find(moments, "Fresh snow today")), "旅行"); // its topic
        HotTopicActivity topic = AppFlow.next(HotTopicActivity.class);
        AppFlow.dismissGuides(topic);
        AppFlow.until("the topic's post button", () -> AppFlow.find(topic, "发表动态") != null);
        AppFlow.touchText(topic.getWindow().getDecorView(), "发表动态");   // a hot topic's list: its post button
        AppFlow.nextIntent(CreateSocialCardActivity.class);
        // Tapping the moment in the list opens its detail page, where the topic tag must link to
        // HotTopicActivity and the toolbar must show the author's name.
        AppFlow.tap(AppFlow.find(moments, "Fresh snow today"));
        NewSocialDetailActivity detail = AppFlow.next(NewSocialDetailActivity.class);
        AppFlow.until("the detail", () -> AppFlow.find(detail, "Fresh snow today") != null);
        AppFlow.touchText(detail.getWindow().getDecorView(), "#旅行#");
        AppFlow.nextIntent(HotTopicActivity.class);
        assertEquals("Dan", ((TextView) detail.findViewById(R.id.tv_toolbar_title)).getText().toString());

        // like; a second like is stopped by the code
        SocialStore.Social stored = Server.socials().get(id);
        AppFlow.tap(detail.findViewById(R.id.iv_comoncard_pic));
        AppFlow.until("the like kept", () -> stored.likers().contains(eve));
        AppFlow.until("the like count", () -> detail.findViewById(R.id.tv_detail_like_num) != null
                && "1".contentEquals(((TextView) detail.findViewById(R.id.tv_detail_like_num)).getText()));
        // A second like must be refused with the like toast, and the likers must stay at one.
        AppFlow.tap(detail.findViewById(R.id.iv_comoncard_pic));
        assertEquals(detail.getString(R.string.social_like_comment), ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored.likers().size());

        // comment
        AppFlow.tap(detail.findViewById(R.id.ll_btn));
        AppFlow.type(detail, R.id.et_comment_content, "Looks cold");
        AppFlow.tap(detail.findViewById(R.id.btn_comment_layout));
        // Two comments are expected: Dan's from setup and Eve's just sent, at index 1.
        AppFlow.until("the comment kept", () -> Server.socials().comments(id).size() == 2);
        assertEquals(eve, Server.socials().comments(id).get(1).userId);
        AppFlow.until("the comment listed",
                () -> AppFlow.find(detail.findViewById(R.id.recycler_view), "Looks cold") != null);
        // The input box is emptied after a comment is sent.
        assertEquals("", ((EditText) detail.findViewById(R.id.et_comment_content)).getText().toString());

        // report Dan's comment: its action popup's 举报, then the dialog's 确定
        AppFlow.clickText(detail.findViewById(R.id.recycler_view), "Come over");
        AppFlow.clickText(shadowOf(AppFlow.app()).getLatestPopupWindow().getContentView(), "举报");
        AppFlow.tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        AppFlow.until("the comment's report kept", () -> Server.socials().comments(id).get(0).informers().contains(eve));
        // a comment after that report goes to the moment, not to the reported comment
        AppFlow.tap(detail.findViewById(R.id.ll_btn));
        AppFlow.type(detail, R.id.et_comment_content, "See you there");
        AppFlow.tap(detail.findViewById(R.id.btn_comment_layout));
        AppFlow.until("the second comment kept", () -> Server.socials().comments(id).size() == 3);
        // An empty replyUserId shows the new comment went to the moment, not as a reply.
        assertEquals("", Server.socials().comments(id).get(2).replyUserId);

        // report the moment
        AppFlow.tap(detail.findViewById(R.id.ll_more));
        // In the more menu for another user's moment, btn_pick is the report entry, and a positive
        // answer in the alert sends the report.
        AppFlow.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_pick));
        AppFlow.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        AppFlow.until("the report kept", () -> stored.informers().contains(eve));

        // who liked it
        AppFlow.tap(detail.findViewById(R.id.tv_detail_like_num));
        SocialLikeListActivity likes = AppFlow.next(SocialLikeListActivity.class);
        AppFlow.until("the liker listed", () -> AppFlow.find(likes, "Eve") != null);
        AppFlow.touchText(detail.getWindow().getDecorView(), "返回"); // the word on the back button
        assertTrue(detail.isFinishing());

        // delete one's own moment: only its author gets the delete entry
        AppFlow.tap(AppFlow.find(moments, "Eve's note"));
        NewSocialDetailActivity mine = AppFlow.next(NewSocialDetailActivity.class);
        AppFlow.until("own detail", () -> AppFlow.find(mine, "Eve's note") != null);
        AppFlow.tap(mine.findViewById(R.id.ll_more));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // For the user's own moment the report entry is GONE and btn_take deletes it; the detail
        // finishes and the server no longer has the moment.
        assertEquals(View.GONE, menu.findViewById(R.id.btn_pick).getVisibility());
        AppFlow.tap(menu.findViewById(R.id.btn_take));
        AppFlow.until("the moment deleted", () -> mine.isFinishing());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(Server.socials().get(own));
    }

    /** Job 24 (the location part): the app's start takes the location service's fix and the server keeps it. */
    @Test
    public void startReportsTheLocation() {
        // The coordinates set in this property are the ones expected back on the server, and the
        // property is cleared at the end.
        System.setProperty("yooyang.location", "31.2304,121.4737");
        String me = AppFlow.register("13800002401", "Gus");
        AppFlow.startTo(LesDoTabActivity.class);
        AppFlow.until("the location kept", () -> Server.socials().location(me) != null);
        // The two stored values are compared with a tolerance of 1e-6 against the coordinates set
        // above.
        assertEquals(31.2304, Server.socials().location(me)[0], 1e-6);
        assertEquals(121.4737, Server.socials().location(me)[1], 1e-6);
        System.clearProperty("yooyang.location");
    }
}
