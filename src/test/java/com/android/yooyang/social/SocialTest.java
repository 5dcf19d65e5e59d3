package com.android.yooyang.social;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Server;
import stubserver.SocialStore;

/** Jobs 11, 12, 13, 24: social moments from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SocialTest {

    /** The community tab's moments page of the user logged in last. */
    private static CommunityFragmentActivity momentsPage() {
        LesDoTabActivity tabs = SocialRun.startTo(LesDoTabActivity.class);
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
        assertEquals(3, Server.socials().all().size());

        AttentionCardFragment cards = fragment(community, AttentionCardFragment.class);
        assertTrue(cards.isHidden());
        community.findViewById(R.id.tv_fragment_switcher).performClick();
        SocialRun.await("the followed card", () -> !cards.isHidden() && list.isHidden()
                && SocialRun.shownText(community, "Ann's card") != null);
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
}
