/*
 * Displays room barrage messages one at a time by sliding a single target view across the screen.
 * As an RxJava subscriber it paces itself with backpressure: onStart requests one item, and each
 * onNext fills the portrait, name, VIP badge and text views and starts a fresh 9-second slide. The
 * slide's end listener then requests the next item. With an upstream that honors request(1), a new
 * message arrives only after the previous one has left the screen. All view calls here must run on
 * the main thread.
 */
package com.android.yooyang.live.subscriber;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.im.message.RoomBarrageMessage;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.PicassoImageLoader;
import com.android.yooyang.utilcode.util.BarUtils;

import java.util.LinkedList;
import java.util.Queue;

import rx.Subscriber;

public class BarrageSub extends Subscriber<RoomBarrageMessage> {

    private View mTarget;
    private TextView tv_barrage_user_name;
    private TextView tv_barrage_content;
    private ImageView iv_barrage_pic;
    private AnimatorSet mAnimatorSet;
    private Queue<RoomBarrageMessage> barrageMessages = new LinkedList<>();

    private ImageView iv_barrage_user_vip;

    public BarrageSub(View mTarget, TextView tv_barrage_user_name, TextView tv_barrage_content, ImageView iv_barrage_pic,ImageView iv_barrage_user_vip) {
        this.mTarget = mTarget;
        this.tv_barrage_user_name = tv_barrage_user_name;
        this.tv_barrage_content = tv_barrage_content;
        this.iv_barrage_pic = iv_barrage_pic;
        mAnimatorSet = builderAnimatorSet();

        this.iv_barrage_user_vip = iv_barrage_user_vip;
    }

    /**
     * Each set gets its own end listener that calls request(1). Because setAnim builds a new set
     * for every message, each finished slide is followed by one request.
     */
    private AnimatorSet builderAnimatorSet() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // ask for the next barrage once the current one has scrolled by
                request(1);
                Logger2.debug("onAnimationEnd");
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        return animatorSet;
    }

    private void setAnim() {
        // Measuring with 0 specs (UNSPECIFIED) gives the content width even before layout. That
        // width is needed to push the view fully past the left edge.
        mTarget.measure(0, 0);
        int target_width = mTarget.getMeasuredWidth();
        Logger2.debug("target width" + target_width);
        int card_width = BarUtils.getScreenWidth();
        // Moves the view's X from the right screen edge to minus its own width. E.g. screen 1080
        // and target 400 travel from 1080 to -400, 1480 px over 9000 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mTarget, "X", card_width, 0 - target_width);
        animator.setDuration(9000);
        // A new set per message keeps earlier animators from piling up, since play() adds to
        // whatever the set already holds.
        mAnimatorSet = builderAnimatorSet();
        mAnimatorSet.play(animator);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("error", e.toString());
        e.printStackTrace();
    }

    @Override
    public void onStart() {
        // Requesting a single item here switches delivery from unbounded to one at a time. Later
        // requests come only from the animation end listener.
        request(1);
    }

    @Override
    public void onNext(RoomBarrageMessage roomBarrageMessage) {
        startAnim(roomBarrageMessage);
    }

    private void startBarrageAnim(boolean isSuperNext) {


    }

    private void startAnim(RoomBarrageMessage richInfo) {
        // User info and portrait URI may be missing; the portrait is then left empty.
        boolean hasPortrait = richInfo.getUserInfo() != null && richInfo.getUserInfo().getPortraitUri() != null;
        if (hasPortrait) {
            String audienceAvater = richInfo.getUserInfo().getPortraitUri().getPath();
            Logger2.debug("audienceAvater" + audienceAvater);
            audienceAvater = CommonUtil.getImageUrl(audienceAvater);
            PicassoImageLoader.INSTANCE.loadCircle(audienceAvater, iv_barrage_pic);
        } else {
            // Views are reused across messages, so the previous sender's portrait must be cleared
            // here.
            iv_barrage_pic.setImageDrawable(null);
        }
        tv_barrage_user_name.setText(richInfo.getUserInfo() != null ? richInfo.getUserInfo().getName() : "");
        iv_barrage_user_vip.setImageResource(switchVipLevel(richInfo.getIsMaxVip(), richInfo.getVipLevel(), richInfo.getSuperVip1() ? 1 : 0, richInfo.getSuperVip2() ? 1 : 0));
        tv_barrage_content.setText(richInfo.getTextContent());
        setAnim();
        mAnimatorSet.start();
    }

    /**
     * Picks the badge in two passes. First, level 1 to 4 selects a short level badge, and any
     * other level leaves 0. Then the super flags override it: both set, only superVip2, or only
     * superVip1. The lifetime flag applies only when neither super flag is 1. E.g. level 3 with
     * superVip1 = 1 gives pic_vip_qishi_small; level 5 with no flags returns 0.
     */
    public int switchVipLevel(int islifeTime, int level, int superVip1, int superVip2) {
        int result = 0;
        switch (level) {
            case 1:
                result = R.drawable.ic_vip_level_short_1;
                break;
            case 2:
                result = R.drawable.ic_vip_level_short_2;
                break;
            case 3:
                result = R.drawable.ic_vip_level_short_3;
                break;
            case 4:
                result = R.drawable.ic_vip_level_short_4;
                break;
        }
        if (superVip1 == 1 && superVip2 == 1) {
            result = R.drawable.pic_vip_qijue_small;
        } else if (superVip2 == 1) {
            result = R.drawable.pic_vip_mingjue_small;
        } else if (superVip1 == 1) {
            result = R.drawable.pic_vip_qishi_small;
        } else if (islifeTime == 1) {
            result = R.drawable.ic_vip_level_short_lifetime;
        }

        return result;

    }
}
