/*
 * Shows room user action messages as join notices in two independent channels: a plain text line,
 * and a car banner with an optional animated car overlay. onNext drops anything that is not a
 * RoomUserActionMessage, plus action status 2. It routes the rest by whether a car-enter image MD5
 * is present into one of two FIFO queues, then calls startAnimal for that channel. Each channel's
 * AnimatorSet is built once in the constructor and reused. Its end listener hides the view and
 * calls startAnimal again, so each queue drains one message per animation. Queues and views are
 * unsynchronized, so delivery must happen on the main thread.
 */
package com.android.yooyang.live.subscriber;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.im.message.RoomUserActionMessage;
import com.android.yooyang.level.UserLevelHelper;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.PicassoImageLoader;
import com.android.yooyang.view.LinkMovementClickMethod;

import com.android.yooyang.util.Logger2;

import java.util.LinkedList;
import java.util.Queue;

import rx.Subscriber;

/**
 * Shows room join messages: plain joins slide in on a text line, joins with a car slide in from the right.
 */
public class JoinSub extends Subscriber<Object> {

    private TextView mTv_join;
    private Context mContext;
    private AnimatorSet mCarAnimatorSet;
    private AnimatorSet mNormalAnimatorSet;
    private AnimatorSet mAnimCarAnimatorSet;
    /**
     * Screen width in pixels, read once at construction. It sets the car banner's off-screen start
     * and the banner text margin.
     */
    private int widthPixels;
    private View ll_car;
    private View iv_car_anim;
    /**
     * Pending plain joins. They are polled only when the normal set is idle.
     */
    private Queue<RoomUserActionMessage> mNormalMessageQueue = new LinkedList<>();
    /**
     * Pending car joins. They are polled only when the car set has not started.
     */
    private Queue<RoomUserActionMessage> mCarMessageQueue = new LinkedList<>();


    /**
     * Name of the most recently shown user, overwritten by each start call.
     */
    private String mUserName;

    /**
     * The given root must contain tv_join, ll_car and iv_car_anim. tv_join must already have a
     * ViewGroup parent, because buildShowAnimator casts its parent.
     */
    public JoinSub(Context context, View view) {
        mContext = context;
        widthPixels = mContext.getResources().getDisplayMetrics().widthPixels;
        mTv_join = (TextView) view.findViewById(R.id.tv_join);
        ll_car = view.findViewById(R.id.ll_car);
        iv_car_anim = view.findViewById(R.id.iv_car_anim);
        mNormalAnimatorSet = buildNormalJoinAnimSet(mTv_join);
        mCarAnimatorSet = buildCarJoinAnimSet(ll_car);
        mAnimCarAnimatorSet = buildAnimCarAnimset(iv_car_anim);
    }

    /**
     * Animated car overlay timeline. after(500) delays the show group by 500 ms. Then fade 0 to 1
     * and shrink 1.5 to 1 run together over 1000 ms. The hide group (fade out, grow back to 1.5,
     * 300 ms) follows the show group with its own 2650 ms delay, so it runs at roughly 4150 to
     * 4450 ms.
     */
    private AnimatorSet buildAnimCarAnimset(final View targer) {
        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(targer, "alpha", 0, 1).setDuration(1000);

        ObjectAnimator showScaleXAnimator = ObjectAnimator.ofFloat(targer, "scaleX", 1.5f, 1f).setDuration(1000);
        ObjectAnimator showScaleAnimator = ObjectAnimator.ofFloat(targer, "scaleY", 1.5f, 1f).setDuration(1000);
        ObjectAnimator hideAlphaAnimator = ObjectAnimator.ofFloat(targer, "alpha", 1, 0).setDuration(300);
        hideAlphaAnimator.setStartDelay(2650);
        ObjectAnimator hideScaleXAnimator = ObjectAnimator.ofFloat(targer, "scaleX", 1, 1.5f).setDuration(300);
        hideScaleXAnimator.setStartDelay(2650);
        ObjectAnimator hideScaleAnimator = ObjectAnimator.ofFloat(targer, "scaleY", 1, 1.5f).setDuration(300);
        hideScaleAnimator.setStartDelay(2650);
        AnimatorSet set = new AnimatorSet();
        set.play(showScaleXAnimator).with(showScaleAnimator).with(showAnimator).before(hideAlphaAnimator).before(hideScaleXAnimator).before(hideScaleAnimator).after(500);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // onAnimationStart fires before the 500 ms delay, so alpha is zeroed first. This
                // keeps the overlay from flashing fully opaque while it waits.
                targer.setAlpha(0);
                targer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                targer.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        return set;
    }

    /**
     * The banner slides its X from widthPixels + 200 to 0 over 1000 ms. A zero-duration fade then
     * hides it instantly 4000 ms in. The whole set waits 500 ms before starting. E.g. with
     * widthPixels 1080, the banner enters from X = 1280.
     */
    private AnimatorSet buildCarJoinAnimSet(final View targer) {
        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(targer, "X", widthPixels + 200, 0).setDuration(1000);
        ObjectAnimator hideAlphaAnimator = buildHideAnimator(targer, 0);
        hideAlphaAnimator.setStartDelay(4000);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(showAnimator, hideAlphaAnimator);
        set.setStartDelay(500);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The previous run ended at X 0 and alpha 0, so both must be reset before each
                // reuse of the set.
                targer.setX(widthPixels + 200);
                targer.setAlpha(1);
                targer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                targer.setVisibility(View.INVISIBLE);
                // Chains to the next queued car join now that this set has finished.
                startAnimal(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        return set;
    }

    private ObjectAnimator buildHideAnimator(View target, long duration) {
        return ObjectAnimator.ofFloat(target, View.ALPHA, 1, 0).setDuration(duration);
    }

    /**
     * Plain join timeline: slide and fade-in both take 500 ms, and the fade-out starts at 2500 ms
     * and ends at 3000 ms. All three share one set, so the set ends after the fade-out.
     */
    private AnimatorSet buildNormalJoinAnimSet(final View targer) {
        ObjectAnimator showAnimator = buildShowAnimator(targer, 500);
        ObjectAnimator showAlphaAnimator = buildShowAlphaAnimator(targer, 500);
        ObjectAnimator hideAlphaAnimator = buildHideAnimator(targer, 500);
        hideAlphaAnimator.setStartDelay(2500);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(showAnimator, showAlphaAnimator, hideAlphaAnimator);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                targer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                targer.setVisibility(View.INVISIBLE);
                // Chains to the next queued plain join.
                startAnimal(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        return set;
    }

    private ObjectAnimator buildShowAlphaAnimator(View target, int duration) {
        return ObjectAnimator.ofFloat(target, View.ALPHA, 0, 1).setDuration(duration);
    }

    /**
     * Five translationX keyframes spread evenly over the duration. With 500 ms, each step takes
     * 125 ms: the view enters 200 px right, then swings to -15, 0, 15 and back to 0.
     */
    private ObjectAnimator buildShowAnimator(View target, long duration) {
        ViewGroup parent = (ViewGroup) target.getParent();
        int endX = parent.getWidth();
        int startX = target.getLeft();
        return ObjectAnimator.ofFloat(target, View.TRANSLATION_X
                , 200, -15, 0, 15, 0).setDuration(duration);

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onNext(Object o) {
        // Other message types are ignored without error.
        if (o == null || !(o instanceof RoomUserActionMessage)) {
            return;
        }
        RoomUserActionMessage joinRoomMessage = (RoomUserActionMessage) o;
        if (joinRoomMessage.getActionStatus() == 2) {
            return;
        }
        // The car channel is chosen by the car-enter image MD5 alone. Kinetic image and second
        // description only change how the car join is drawn.
        if (!TextUtils.isEmpty(joinRoomMessage.getCarEnterImgMD5())) {
            mCarMessageQueue.add(joinRoomMessage);
            startAnimal(true);

        } else {
            mNormalMessageQueue.add(joinRoomMessage);
            startAnimal(false);
        }
    }

    /**
     * A non-empty kinetic image MD5 adds the separate animated car overlay.
     */
    private boolean isAnimCar(RoomUserActionMessage roomUserActionMessage) {
        return !TextUtils.isEmpty(roomUserActionMessage.getCarKineticImgMD5());
    }

    /**
     * A non-empty second description selects the text-only car layout in tv_anim_join.
     */
    private boolean isNewCarAnim(RoomUserActionMessage roomUserActionMessage) {
        return !TextUtils.isEmpty(roomUserActionMessage.getCarEnterDescribeTwo());
    }

    private void startAnimCarAnim(RoomUserActionMessage roomUserActionMessage) {
        String animPath = CommonUtil.getImageUrlByMd5(roomUserActionMessage.getCarKineticImgMD5(), true);
        PicassoImageLoader.INSTANCE.loadCircleArgb(animPath, (ImageView) iv_car_anim);
        iv_car_anim.setVisibility(View.VISIBLE);
        mAnimCarAnimatorSet.start();
    }

    /**
     * Starts at most one message per call. The car gate uses isStarted because the car set has a
     * 500 ms start delay during which isRunning would be false; using isRunning could restart a
     * set that is already waiting. The normal set has no start delay, so isRunning is enough
     * there.
     */
    private void startAnimal(boolean car) {
        if (car && mCarMessageQueue.size() > 0 && !mCarAnimatorSet.isStarted()) {
            RoomUserActionMessage joinRoomMessage = mCarMessageQueue.poll();
            startCarAnim(joinRoomMessage);
        }

        if (!car && mNormalMessageQueue.size() > 0 && !mNormalAnimatorSet.isRunning()) {
            RoomUserActionMessage joinRoomMessage = mNormalMessageQueue.poll();
            startNormalAnim(joinRoomMessage);
        }
    }

    private void startCarAnim(RoomUserActionMessage joinRoomMessage) {
        // Requires non-null user info on every car join, since the name is read directly.
        mUserName = joinRoomMessage.getUserInfo().getName();
        ImageView iv_super_join = (ImageView) ll_car.findViewById(R.id.iv_super_join);
        TextView tv_super_join = (TextView) ll_car.findViewById(R.id.tv_super_join);
        TextView tv_anim_join = (TextView) ll_car.findViewById(R.id.tv_anim_join);
        String url = CommonUtil.getImageUrlByMd5(joinRoomMessage.getCarEnterImgMD5(), true);
        PicassoImageLoader.INSTANCE.loadCircleArgb(url, iv_super_join);

        ViewGroup.MarginLayoutParams tv_super_join_lp = (ViewGroup.MarginLayoutParams) tv_super_join.getLayoutParams();
        // Places the text at 101/360 of the screen width, multiplying before dividing to keep
        // integer precision. E.g. 1080 * 101 / 360 = 303 px.
        tv_super_join_lp.leftMargin = widthPixels * 101 / 360;
        if (isNewCarAnim(joinRoomMessage)) {
            setNameAndVip4Car(tv_anim_join, joinRoomMessage);
        } else {
            setNameAndVip4Car(tv_super_join, mUserName, joinRoomMessage);
        }
        Logger2.log(joinRoomMessage.toString());
        ll_car.setVisibility(View.VISIBLE);
        mCarAnimatorSet.start();

        // The overlay set starts right after the banner and has its own 500 ms delay, so both
        // appear together.
        if (isAnimCar(joinRoomMessage)) {
            startAnimCarAnim(joinRoomMessage);
        }
    }

    private void startNormalAnim(RoomUserActionMessage joinRoomMessage) {
        // Requires non-null user info on every plain join.
        mUserName = joinRoomMessage.getUserInfo().getName();
        setNameAndVip(mTv_join, mUserName, joinRoomMessage, " 来了");
        mTv_join.setVisibility(View.VISIBLE);
        mNormalAnimatorSet.start();
    }

    public void setNameAndVip(TextView textView, String name, RoomUserActionMessage joinRoomMessage, String suffix) {
        // mutate() gives this view its own drawable state, so recoloring by user level does not
        // change other views sharing the background resource. The background must be a
        // GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) textView.getBackground().mutate();
        drawable.setColors(UserLevelHelper.INSTANCE.getUserLiveEnterBg(joinRoomMessage.getUserLevel()));
        textView.setBackground(drawable.getConstantState().newDrawable().mutate());
        textView.setText("");
        SpannableString TextViewName = new SpannableString(name);
        // Text order is level span, VIP span, name, then the suffix. Clearing first keeps earlier
        // messages from accumulating on the reused view.
        textView.append(UserLevelHelper.INSTANCE.getUserLevelSpannableString(joinRoomMessage.getUserLevel()));
        textView.append(UserLevelHelper.INSTANCE.getVipSpannableString(joinRoomMessage.getVipLevel(), joinRoomMessage.getIsMaxVip(), joinRoomMessage.getSuperVip1() ? 1 : 0, joinRoomMessage.getSuperVip2() ? 1 : 0));
        textView.append(TextViewName);
        textView.append(suffix);
        // Needed so any clickable spans from the level or VIP strings respond to touches.
        textView.setMovementMethod(LinkMovementClickMethod.getInstance());
    }

    /**
     * Joins whichever of the four fields are non-empty, each followed by two spaces except the
     * last. E.g. nickname "A", content "B", no fans name and description "C" give "A  B  C".
     */
    public void setNameAndVip4Car(TextView textView, RoomUserActionMessage joinRoomMessage) {
        textView.setText("");
        if (!TextUtils.isEmpty(joinRoomMessage.getLiveUserNickName())) {
            textView.append(joinRoomMessage.getLiveUserNickName());
            textView.append("  ");
        }
        if (!TextUtils.isEmpty(joinRoomMessage.getTextContent())) {
            textView.append(joinRoomMessage.getTextContent());
            textView.append("  ");
        }

        if (!TextUtils.isEmpty(joinRoomMessage.getFansUserNickName())) {
            textView.append(joinRoomMessage.getFansUserNickName());
            textView.append("  ");
        }

        if (!TextUtils.isEmpty(joinRoomMessage.getCarEnterDescribeTwo())) {
            textView.append(joinRoomMessage.getCarEnterDescribeTwo());
        }

        textView.setMovementMethod(LinkMovementClickMethod.getInstance());
    }


    public void setNameAndVip4Car(TextView textView, String name, RoomUserActionMessage joinRoomMessage) {
        textView.setText("");
        textView.append(UserLevelHelper.INSTANCE.getUserLevelSpannableString(joinRoomMessage.getUserLevel()));
        textView.append(UserLevelHelper.INSTANCE.getVipSpannableString(joinRoomMessage.getVipLevel(), joinRoomMessage.getIsMaxVip(), joinRoomMessage.getSuperVip1() ? 1 : 0, joinRoomMessage.getSuperVip2() ? 1 : 0));
        // The name plus one trailing space gets the car message text appearance.
        // INCLUSIVE_EXCLUSIVE keeps the style from extending to the text content appended after
        // it.
        SpannableString TextViewName = new SpannableString(name + " ");
        TextViewName.setSpan(new TextAppearanceSpan(mContext, R.style.TextAppearance_join_room_car_msg), 0, TextViewName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.append(TextViewName);
        textView.append(joinRoomMessage.getTextContent());
        textView.setMovementMethod(LinkMovementClickMethod.getInstance());
    }
}
