/*
 * Supplies pages for a ViewPager of recommended live programs, each showing a host's avatar, name,
 * live time, recommendation reason and a status button. Pages are virtual: getCount multiplies the
 * list size by 100, and onBindView maps a page position back to a list item with a modulo.
 * instantiateItem inflates into the shared view field and onBindView reads from that field, so the
 * two must run back to back. The button is chosen from the item: open the live room when the host
 * is live, a follow button when not followed, or the followed state, which a successful follow
 * switches to and records by list index in attentionList.
 */
package com.android.yooyang.live.adpter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.ProfileAdvancedActivity;
import com.android.yooyang.activity.ProfileGuestAdvancedActivity;
import com.android.yooyang.data.chat.CreateRSRequest;
import com.android.yooyang.im.IMChatPushHelper;
import com.android.yooyang.live.AudienceActivity2;
import com.android.yooyang.live.model.GetNewProgramListInfo;
import com.android.yooyang.live.model.ReusltInfo;
import com.android.yooyang.live.view.ToastCommom;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.utilcode.util.ToastUtils2;
import com.android.yooyang.view.RoundLiveImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProgramGuidesAdapter extends PagerAdapter {
    private Context context;
    private List<GetNewProgramListInfo.RecommendMenusBean.MenuInfosBean> menuInfos;
    /**
     * Holds the most recently instantiated page; onBindView reads its subviews from it, and the
     * click handlers use it only for its context.
     */
    private View view;
    private RoundLiveImageView iv_liveuserpid;

    public ProgramGuidesAdapter(Context context, List<GetNewProgramListInfo.RecommendMenusBean.MenuInfosBean> menuInfos) {
        this.context = context;
        this.menuInfos = menuInfos;
    }

    // Items are repeated so the pager can be scrolled in a loop.
    @Override
    public int getCount() {
        // With 3 items there are 300 pages, and page 7 shows item 7 % 3 = 1; an empty list gives 0
        // pages.
        return menuInfos.size() == 0 ? 0 : menuInfos.size() * 100;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the page object, so a page matches only
        // its own view.
        return view.equals(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent; addView below attaches it to the pager.
        view = LayoutInflater.from(context).inflate(R.layout.item_item_talent_live_pager, null);
        onBindView(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void onBindView(int position) {
        int realPosition = 0;
        // Guards the modulo against a zero size; with 3 items, position 305 becomes 2.
        if (menuInfos != null && menuInfos.size() > 0) {
            realPosition = position % menuInfos.size();
        }
        iv_liveuserpid = (RoundLiveImageView) view.findViewById(R.id.iv_liveuserpid);
        TextView live = (TextView) view.findViewById(R.id.btn_live);
        TextView btn_attention = (TextView) view.findViewById(R.id.btn_attention);
        TextView not_attention = (TextView) view.findViewById(R.id.not_attention);
        TextView tv_live_time = (TextView) view.findViewById(R.id.tv_live_time);
        TextView tv_recommend_reason = (TextView) view.findViewById(R.id.tv_recommend_reason);
        TextView tv_username = (TextView) view.findViewById(R.id.tv_username);
        TextView tv_living_view  = (TextView) view.findViewById(R.id.tv_living_view);
        GetNewProgramListInfo.RecommendMenusBean.MenuInfosBean data = menuInfos.get(realPosition);
        String live_time = data.liveTime;
        // Each text is set only when present; otherwise the freshly inflated page keeps its layout
        // default.
        if (live_time != null) {
            tv_live_time.setText(live_time);
        }
        String recommend_reason = data.recommentReason;
        if (recommend_reason != null) {
            tv_recommend_reason.setText(recommend_reason);
        }

        String past_name = data.uName;
        if (past_name != null) {
            tv_username.setText(past_name);
        }

        String uId = data.uId;
        // The current user's own entry hides all three buttons, and any other host gets the live,
        // follow or followed state.
        if (!TextUtils.equals(uId, UserSession.getInstance(null).userId)) {
            setLiveView(realPosition + "", not_attention, live, btn_attention, data);
        } else {
            live.setVisibility(View.GONE);
            not_attention.setVisibility(View.GONE);
            btn_attention.setVisibility(View.GONE);
        }
        setImage(data);

        if (data.liveConnectStatus ==1){
            tv_living_view.setVisibility(View.VISIBLE);
        }else {
            tv_living_view.setVisibility(View.GONE);

        }
    }

    private void setLiveView(String i, TextView not_attention, TextView live, TextView attention, GetNewProgramListInfo.RecommendMenusBean.MenuInfosBean t) {
        // A live host gets only the live button, which opens the audience screen for that host's
        // uId whatever the follow state.
        if (t.isLive == 1) {
            live.setVisibility(View.VISIBLE);
            not_attention.setVisibility(View.GONE);
            attention.setVisibility(View.GONE);
            live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudienceActivity2.start(view.getContext(), t.uId);
                }
            });
        } else {
            setAttentionView(i, not_attention, live, attention, t);
        }
    }

    /**
     * List indexes, as strings, of items followed through this adapter. A follow does not change
     * the item's isFoucus value, so this list is what lets a page rebuilt for the same item show
     * the followed state.
     */
    private ArrayList<String> attentionList = new ArrayList<String>();

    private void setAttentionView(String i, TextView not_attention, TextView live, TextView attention, GetNewProgramListInfo.RecommendMenusBean.MenuInfosBean t) {
        // The follow button appears only when the data says not followed and no follow has been
        // recorded here for this index.
        if (t.isFoucus != 1 && !attentionList.contains(i)) {
            not_attention.setVisibility(View.GONE);
            live.setVisibility(View.GONE);
            attention.setVisibility(View.VISIBLE);
            attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the follow request for this host on the IO scheduler and handles the
                    // reply on the main thread, where the page's views may be changed.
                    RetrofitService.Companion.getInstance().getApi().createRS(new CreateRSRequest(t.uId, "1"))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<ReusltInfo>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    ToastUtils2.showShort(view.getContext().getString(R.string.social_attention_error));
                                }

                                @Override
                                public void onNext(ReusltInfo reusltInfo) {
                                    // A null reply gets the same error toast as a failed request.
                                    if (reusltInfo == null) {
                                        ToastUtils2.showShort(view.getContext().getString(R.string.social_attention_error));
                                        return;
                                    }
                                    // Only result 0 is acted on: it records the index, switches to
                                    // the followed state, shows a toast with 3000 as its duration
                                    // argument and notifies IMChatPushHelper. Any other result
                                    // leaves the buttons unchanged and shows no message.
                                    if (reusltInfo.getResult() == 0) {
                                        if (!attentionList.contains(i)) {
                                            attentionList.add(i);
                                        }
                                        not_attention.setVisibility(View.VISIBLE);
                                        live.setVisibility(View.GONE);
                                        attention.setVisibility(View.GONE);
                                        ToastCommom.ToastShow(context, context.getString(R.string.phone_attention_text), 3000);
                                        IMChatPushHelper.INSTANCE.attention(t.uId);
                                    }
                                }
                            });
                }
            });
        } else {
            not_attention.setVisibility(View.VISIBLE);
            live.setVisibility(View.GONE);
            attention.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the avatar through the shared ImageUtil loader with its avatar options, and makes a
     * tap on it open the host's profile.
     */
    private void setImage(GetNewProgramListInfo.RecommendMenusBean.MenuInfosBean data) {
        String headurl = CommonUtil.getHeadUrl(data.uHeadPortraitMD5);
        ImageUtil.getInstance(view.getContext()).imageLoader.displayImage(headurl,
                iv_liveuserpid, ImageUtil.getInstance(view.getContext()).avatarOptions);
        iv_liveuserpid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always passes true, so guest profiles open with the 评论头像 source value.
                startProfileActivity(data.uId, true, view);
            }
        });
    }

    private void startProfileActivity(String uid, Boolean is_from_comment, View view) {
        Intent intent;
        // The current user's own avatar opens their own profile screen with no extras.
        if (TextUtils.equals(uid, UserSession.getInstance(null).userId)) {
            intent = new Intent(view.getContext(), ProfileAdvancedActivity.class);
        } else {
            intent = new Intent(view.getContext(), ProfileGuestAdvancedActivity.class);
            intent.putExtra("from", view.getContext().getResources().getString(R.string.statistics_userinfo_from_cardinfo));
            intent.putExtra("targetid", uid);
            // Replaces the "from" extra set just before under the same key, so the intent carries
            // only this value.
            intent.putExtra("from",is_from_comment?"评论头像":"帖子详情页头像");
        }
        view.getContext().startActivity(intent);

    }

    /**
     * Number of distinct items behind the virtual page count, for callers that need the real
     * position.
     */
    public int getRealCount() {
        return menuInfos.size();
    }
}
