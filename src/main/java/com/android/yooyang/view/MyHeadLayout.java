/*
 * Header card showing a user's avatar, name, a summary line and a member badge, built from a
 * DataItem. The two-argument constructor inflates custom_head_layout and caches its child views.
 * setMyHeadLayoutInfo then posts to the UI thread, binds a tap on the card to the profile screen
 * and fills the views through setData. The context must be an Activity, since both the UI-thread
 * post and the member badge click cast it.
 */
package com.android.yooyang.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.ProfileAdvancedActivity;
import com.android.yooyang.activity.ProfileGuestAdvancedActivity;
import com.android.yooyang.member.MemberImageView;
import com.android.yooyang.util.BitmapUtil;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.UserSession;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyHeadLayout extends RelativeLayout {

    private CircleImageView iconIV;
    private TextView nameTV;
    private TextView contentTV;
    private Context mContext;
    private RelativeLayout layout;
    private MemberImageView iv_isMember;

    public MyHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        String infServiceString = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li;
        li = (LayoutInflater) context.getSystemService(infServiceString);
        layout = (RelativeLayout) li.inflate(R.layout.custom_head_layout, this, true);
        iconIV = (CircleImageView) findViewById(R.id.icon_image);
        nameTV = (TextView) findViewById(R.id.name);
        contentTV = (TextView) findViewById(R.id.content);
        iv_isMember=findViewById(R.id.iv_isMember);
    }

    public MyHeadLayout(Context context) {
        super(context);

    }

    /**
     * Joins entries with symbol, skipping the 不填写 (not filled in) placeholder and empty strings.
     * {"1.2km", "", "25"} with " · " gives "1.2km · 25": the empty middle entry is dropped once
     * returnStr is non-empty.
     */
    private String getComponetContentByArray(String[] array, String symbol) {
        String returnStr = "";

        for (int i = 0; i < array.length; i++) {
            if (i == 0) {
                if (!"不填写".equals(array[i])) {
                    returnStr = array[i];
                }
            } else {
                if (!"不填写".equals(array[i])) {
                    if (TextUtils.isEmpty(returnStr)) {
                        returnStr = array[i];
                    } else {
                        if (!TextUtils.isEmpty(array[i])) {
                            returnStr = returnStr + symbol + array[i];
                        }
                    }
                }
            }
        }
        return returnStr;
    }

    private String getContent(DataItem data) {
        String[] data1 = null;
        String distance = data.mSocialInfo.distance;
        UserSession userSession = UserSession.getInstance(mContext);
        // The viewer's own card shows distance 0m instead of the stored value.
        if (userSession.userId.equals(data.mBaseInfo.userID)) {
            distance = "0m";
        }
        String age = "";
        String get_constellation = "";
        // Parsing failures are logged and swallowed. Age is read first, so it survives a bad
        // constellation, which then stays empty.
        try {
            age = data.mBaseInfo.age;

            get_constellation = CommonUtil.getConstellationName(Integer.parseInt(data.mBaseInfo.constellation));
            String[] statusArr = getResources().getStringArray(R.array.status);
            String status = statusArr[string2Int(data.mBaseInfo.status, statusArr.length)];

        } catch (Exception e) {
            e.printStackTrace();
        }
        String array[] = {distance, get_constellation, age};
        data1 = array;
        return getComponetContentByArray(data1, " · ");
    }

    private void setData(DataItem data) {
        String name = data.mBaseInfo.name;
        String desc = getContent(data);
        nameTV.setText(name);
        contentTV.setText(desc);

        // Online status 1 removes the avatar border; other values leave the border as it is.
        if (data.mSocialInfo.getOnLineStatus() == 1) {
            setOnlineStatus();
        }
        getUserImg(data.mBaseInfo.userPid);

        // Members get a badge that opens member details on tap. Non-members still pass the VIP
        // fields, but with the member flag false.
        if (data.mBaseInfo.isMember()) {
            iv_isMember.setVipLevel(true, data.mBaseInfo.isMaxVip, data.mBaseInfo.memberLevel);
            iv_isMember.bindDetailClick(mContext.getString(R.string.statistics_member_from_cardinfo), (Activity) mContext);
        } else {
            iv_isMember.setVipLevel(false, data.mBaseInfo.isMaxVip, data.mBaseInfo.memberLevel);
        }
    }

    private void setOnlineStatus() {
        iconIV.setBorderWidth(0);
        iconIV.setBorderColor(mContext.getResources().getColor(R.color.transparent));
    }

    private void startProfileActivity(DataItem data) {
        if (data == null) {
            return;
        }
        Intent intent = null;
        // Tapping your own card opens the owner's profile. Any other user opens the guest profile,
        // with the source label and target id as extras.
        if (TextUtils.equals(data.mBaseInfo.userID, UserSession.getInstance(null).userId)) {
            intent = new Intent(mContext, ProfileAdvancedActivity.class);
        } else {
            intent = new Intent(mContext, ProfileGuestAdvancedActivity.class);
            intent.putExtra("from", mContext.getResources().getString(R.string.statistics_userinfo_from_cardinfo));
            intent.putExtra("targetid", data.mBaseInfo.userID);
        }

        mContext.startActivity(intent);
    }

    private int string2Int(String number, int original) {
        // Turns a 1-based number into an index. "0" with original 5 gives -1, so it falls back to
        // 4, the last index. A non-numeric string throws NumberFormatException to the caller.
        int value = Integer.parseInt(number) - 1;
        if (value < 0)
            return original - 1;
        else
            return RequestBuilder.getInstance(null).identity(value);
    }

    public void getUserImg(String picId) {
        // Resolves picId to a URL with BitmapUtil and hands it to the shared image loader with the
        // header display options.
        ImageUtil.getInstance(mContext).imageLoader.displayImage(BitmapUtil.getPicUrl(picId), iconIV, ImageUtil.headerOptions());
    }

    public void setMyHeadLayoutInfo(final DataItem data) {
        // A null item is ignored. Otherwise the click binding and data fill run on the UI thread,
        // so this can be called from a background thread.
        if (data != null) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    layout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            startProfileActivity(data);
                        }
                    });
                    setData(data);
                }
            });
        }
    }
}
