/*
 * Routes a tapped banner to a screen chosen by the banner's integer type code, building an Intent
 * and starting it from the given context. Types 10 to 12 also send an analytics event labelled
 * with the caller's text. The public helpers below open a URL in the plain web activity or the
 * shareable HTML activity, and openBanner reuses two of them. A type code with no matching case
 * leaves the switch without doing anything.
 */
package com.android.yooyang.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.yooyang.R;
import com.android.yooyang.activity.CardInfoSupportEmojiActivity;
import com.android.yooyang.activity.CinemaListActivity;
import com.android.yooyang.activity.ComVideoActivity;
import com.android.yooyang.activity.ProfileAdvancedActivity;
import com.android.yooyang.activity.ProfileGuestAdvancedActivity;
import com.android.yooyang.activity.SingleShareHtmlWebActivity;
import com.android.yooyang.activity.SingleWebActivity;
import com.android.yooyang.activity.TopicActivity;
import com.android.yooyang.activity.VideoActivity;
import com.android.yooyang.activity.VideoTrailerActivity;
import com.android.yooyang.domain.BannerInfo;
import com.android.yooyang.domain.label.Topic;
import com.android.yooyang.live.ApplyForLiveActitity;
import com.android.yooyang.live.AudienceActivity2;
import com.android.yooyang.lvb.list.LVBSingleListActivity;
import com.android.yooyang.lvb.program.LVBProgramActivity;
import com.android.yooyang.square.NewCardActivity;
import com.android.yooyang.square.RecommentCardActivity;
import com.umeng.analytics.MobclickAgent;

public class BannerNavigator {

    /**
     * Each case reads only the banner fields it needs: post set ID, URL, topic ID, film ID, live
     * user ID or user ID. Codes such as 0 or 16 to 18 match no case and start nothing. The text
     * argument is read only by the analytics calls in types 10, 11 and 12.
     */
    public static void openBanner(Context ctx, BannerInfo banner, String text) {
        switch (banner.getType()) {
            case 1: {
                String from = ctx.getString(R.string.statistics_cardinfo_from_banner);
                // Only the post set ID and the banner-origin statistics string come from here; the
                // other arguments are fixed literals.
                Intent tmp = CardInfoSupportEmojiActivity.startCardInfo(ctx, banner.getPostedSetId(), null, null, null, null, from, 0, null, null, true, false);
                ctx.startActivity(tmp);
            }
                break;
            case 2:
                // Type 2 opens the plain web activity, while type 13 opens the shareable HTML
                // activity with sharing always off.
                openWebPage(ctx, banner.getUrl());
                break;
            case 13:
                openShareHtml(ctx, banner.getUrl());
                break;
            case 3: {
                // The Topic carries only its ID, which is all this call fills in before handing it
                // to the navigator.
                Topic topic = new Topic();
                topic.set_id(banner.getTopicId());
                ActivityNavigator.INSTANCE.startHotTopic(ctx, topic, R.string.statistics_cardinfo_from_banner);
            }

                break;
            case 4:
                // Types 4 and 5 read no banner field and pass only a "from" statistics string.
                ctx.startActivity(new Intent(ctx, VideoTrailerActivity.class).putExtra("from",ctx.getString(R.string.statistics_cardinfo_from_essent_deadbanner)));
                break;
            case 5:
                ctx.startActivity(new Intent(ctx, VideoActivity.class).putExtra("from",ctx.getString(R.string.statistics_cardinfo_from_essent_deadbanner)));
                break;
            case 6:
                // Unlike type 13, type 6 takes the share flag from the banner and adds a numeric
                // "from" of 2.
                Intent intent = new Intent(ctx, SingleShareHtmlWebActivity.class);
                intent.putExtra("url", banner.getUrl());
                intent.putExtra("isShare", banner.isShare());
                intent.putExtra("from", 2);
                ctx.startActivity(intent);
                break;
            case 7:
                ctx.startActivity(ComVideoActivity.startComVideoActivity(ctx,  banner.getFilmId()));
                break;
            case 19:
                ctx.startActivity(CinemaListActivity.Companion.startCinemaListActivity(ctx));
                break;
            case 8:
                ctx.startActivity(TopicActivity.startTopicActivity(ctx, 0));
                break;
            case 9:
                ctx.startActivity(RecommentCardActivity.startRecommentCardActivity(ctx));
                break;
            case 10:
                MobclickAgent.onEvent(ctx, "进 入客态直播间V4_0", text);
                AudienceActivity2.start(ctx, banner.getLiveUserId());
                break;
            case 11:
                MobclickAgent.onEvent(ctx, "进入直播流V4_0", text);
                ctx.startActivity(LVBSingleListActivity.startLVBListActivity(ctx));
                break;
            case 12:
                MobclickAgent.onEvent(ctx, "进入节目单页V4_0", text);
                ctx.startActivity(LVBProgramActivity.newInstance(ctx));
                break;
            case 14:
                ctx.startActivity(ApplyForLiveActitity.startaApplyForLiveActivity(ctx));
                break;
            case 15:
                ctx.startActivity(NewCardActivity.startNewCardActivity(ctx));
                break;
            case 20:
                // Type 20 compares the banner's user ID with the session's current user ID. A
                // match opens the user's own profile; anything else opens the guest profile, given
                // the target ID. TextUtils.equals treats two nulls as equal, so a null banner user
                // ID matches a null session user ID.
                if (TextUtils.equals(banner.getUserId(), UserSession.getInstance(null).userId)) {
                    ctx.startActivity(new Intent(ctx, ProfileAdvancedActivity.class));
                } else {
                    Intent intent1 = new Intent(ctx, ProfileGuestAdvancedActivity.class);
                    intent1.putExtra("from", "Banner");
                    intent1.putExtra("targetid",  banner.getUserId());
                    ctx.startActivity(intent1);
                }
                break;
        }

    }

    /**
     * Opens the URL in the shareable HTML activity with the share flag fixed to false.
     */
    public static void openShareHtml(Context ctx, String url) {
        Intent intent = new Intent(ctx, SingleShareHtmlWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isShare", false);
        ctx.startActivity(intent);
    }

    /**
     * Same as openShareHtml, but also passes a second URL under its own extra key for the activity
     * to use.
     */
    public static void openShareHtmlWithTaobao(Context ctx, String url, String taobaoUrl) {
        Intent intent = new Intent(ctx, SingleShareHtmlWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("taobaoUrl", taobaoUrl);
        intent.putExtra("isShare", false);
        ctx.startActivity(intent);
    }

    /**
     * Opens the URL in the plain web activity with no other extras.
     */
    public  static void openWebPage(Context ctx, String url) {
        Intent intent = new Intent(ctx, SingleWebActivity.class);
        intent.putExtra("url", url);
        ctx.startActivity(intent);
    }

}
