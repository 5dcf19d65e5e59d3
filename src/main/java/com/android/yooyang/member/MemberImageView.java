/*
 * An ImageView that shows a member's VIP badge and can open the member detail page when tapped.
 * setVipLevel picks a drawable from membership type and level, scales it to 80% through
 * getLevelBitmap, and hides the view for non-members. bindDetailClick installs
 * MemberImageClickListener, and openMemberDetail builds the detail intent from the cached
 * MemberInfoUtil info.
 */
package com.android.yooyang.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.yooyang.R;
import com.android.yooyang.member.model.MemberInfoUtil;
import com.android.yooyang.util.BitmapHelper;

public class MemberImageView extends ImageView {
    public MemberImageView(Context context) {
        super(context);
    }

    public MemberImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MemberImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MemberImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 设置会员等级
     *
     * @param isVip 是否是VIP
     * @param type  会员类型
     * @param level 会员等级
     */
    public void setVipLevel(boolean isVip, int type, int level) {
        // Non-members become INVISIBLE rather than GONE, so the badge still takes up its layout
        // space.
        if (isVip) {
            setVisibility(VISIBLE);
            // Type 1 overrides level: the lifetime badge is shown whatever level is passed.
            if (type == 1) {//永久会员
                setImageBitmap(getLevelBitmap(R.drawable.ic_vip_level_lifetime));
            } else {
                // Levels outside 1 to 4 keep whatever image was set before, yet the view is still
                // made visible.
                switch (level) {
                    case 1:
                        setImageBitmap(getLevelBitmap(R.drawable.ic_vip_level_1));
                        break;
                    case 2:
                        setImageBitmap(getLevelBitmap(R.drawable.ic_vip_level_2));
                        break;
                    case 3:
                        setImageBitmap(getLevelBitmap(R.drawable.ic_vip_level_3));
                        break;
                    case 4:
                        setImageBitmap(getLevelBitmap(R.drawable.ic_vip_level_4));
                        break;
                }
            }
        } else {
            setVisibility(INVISIBLE);
        }
    }


    private Bitmap getLevelBitmap(int resId) {
        Resources resources = this.getResources();
        Drawable drawable = resources.getDrawable(resId);
        Bitmap bitmap = BitmapHelper.toBitmap(drawable);
        // The drawable is converted to a bitmap and scaled by a factor of 0.8 before display.
        return BitmapHelper.scale(bitmap, 0.8f);
    }

    public void bindDetailClick(String from, Activity context) {
        this.setOnClickListener(new MemberImageClickListener(this, context, from));
    }

    public void openMemberDetail(Activity context, String from) {
        // Needs MemberInfoUtil to hold VIP info; opens the default member-center URL with the
        // title bar hidden.
        Intent intent = MemberDetailWebActivity.startMemberDetailWebActicity(context, true, MemberInfoUtil.getInstance().getMemberVipInfo().getType(), MemberInfoUtil.getInstance().getMemberVipInfo().getVipDays(), from);
        context.startActivity(intent);
    }
}
