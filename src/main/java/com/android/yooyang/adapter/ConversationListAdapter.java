/*
 * Renders conversation rows from DataItem objects: name, avatar, online status, sex, VIP and
 * member badges, a joined summary line and a sign text. The list given to the constructor is kept
 * here and also handed to ArrayAdapter, so add, clear, getItem and the filter all act on that one
 * list. Each notifyDataSetChanged first drops items with online status 3, except the signed-in
 * user's own item, and then refreshes. Rows before unreadPosition get a different background, and
 * memberSource is passed on to the member badge click.
 */
package com.android.yooyang.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.member.MemberImageView;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.utilcode.util.LogUtils;
import com.android.yooyang.view.DataItem;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 处理会话列表视图的adapter类.
 */
public class ConversationListAdapter extends ArrayAdapter<DataItem> {
    /**
     * The dynamic data list.
     */
    public List<DataItem> dataItems;

    /**
     * Rows with an index below this value are drawn on the unreadbg color. It starts at 0, so no
     * row is marked until the setter is called.
     */
    private int unreadPosition;

    private final Context context;

    /**
     * 会员标识点击时使用的来源
     */
    private String memberSource;


    /**
     * 构造函数.
     *
     * @param context  the app context
     * @param resource the resource id of layout
     * @param objects  the data to insert
     */
    public ConversationListAdapter(Context context, int resource,
                                   List<DataItem> objects) {
        super(context, resource, objects);
        this.context = context;
        this.dataItems = objects;
    }

    /**
     * Removes items through the iterator, so the list is not modified mid-iteration. The user's
     * own item is kept even when its status is 3. When userId is null, isSelf stays false for
     * every item, so all status-3 items are removed.
     */
    private void filterHiddenUsers() {
        String userId = UserSession.getInstance(null).userId;
        if (dataItems != null) {
            Iterator<DataItem> iterator = dataItems.iterator();
            while (iterator.hasNext()) {
                DataItem item = iterator.next();

                boolean isSelf = false;
                if (userId != null) {
                    isSelf = userId.equals(item.mBaseInfo.userID);
                }
                if (item.mSocialInfo.getOnLineStatus() == 3 && !isSelf) {
                    iterator.remove();
                }
            }
        }
        LogUtils.e("filterHideUser finish dataItemList size = " + dataItems.size());
    }

    @Override
    public void clear() {
        // Empties the shared list without triggering a refresh, so call notifyDataSetChanged
        // afterwards.
        dataItems.clear();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ConversationViewHolder holder;
        // A new row is inflated without a parent and its views are cached in a holder. A recycled
        // row reuses the holder from its tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.conversion_list_item, null);
            holder = new ConversationViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ConversationViewHolder) view.getTag();
        }
        DataItem dataItem = dataItems.get(position);

        final String name = dataItem.mBaseInfo.name;

        holder.nameText.setText(name);

        // Visibility is reset first because a recycled row may have had the icon hidden. Statuses
        // 1, 2 and 3 map to the day, week and hidden drawables, and any other status hides the
        // icon.
        holder.onlineIcon.setVisibility(View.VISIBLE);
        if (dataItem.mSocialInfo.getOnLineStatus() == 1) {
            holder.onlineIcon.setImageResource(R.drawable.list_online_day);
        } else if (dataItem.mSocialInfo.getOnLineStatus() == 2) {
            holder.onlineIcon.setImageResource(R.drawable.list_online_week);
        } else if (dataItem.mSocialInfo.getOnLineStatus() == 3) {
            holder.onlineIcon.setImageResource(R.drawable.ic_member_status_hide);
        } else {
            holder.onlineIcon.setVisibility(View.GONE);
        }

        final String lastTime = dataItem.mSocialInfo.latestTime;
        final String distance = dataItem.mSocialInfo.distance;
        final String age = dataItem.mBaseInfo.age;
        String constellation = dataItem.mBaseInfo.constellation;
        // constellation holds a number, so a non-numeric value throws NumberFormatException out of
        // getView. Empty values are left unchanged.
        if (!TextUtils.isEmpty(constellation)) {
            constellation = CommonUtil.constellationName(Integer
                    .parseInt(constellation));
        }

        // The status array supplies both the labels and the fallback. resolveStatusIndex maps a
        // status of 0 or less to the array's last entry.
        final String[] temp = context.getResources().getStringArray(R.array.status);
        final String identity = temp[resolveStatusIndex(dataItem.mBaseInfo.status, temp.length)];

        String content = joinNonEmpty(new String[] { lastTime, distance, age, constellation, identity }, " . ");
        holder.contentText.setText(content);

        holder.signText.setText(dataItem.mBaseInfo.sign);

        String pic = dataItem.mBaseInfo.getUserPid();
        ImageUtil.getInstance(context).imageLoader.displayImage(CommonUtil.pidToIcon320Url(pic), holder.avatar, ImageUtil.getInstance(context).avatarOptions);
        LogUtils.e("pic = " + pic);
        LogUtils.e("newPidIcon320_320 = " + CommonUtil.pidToIcon320Url(pic));

        // Sexual codes "1" to "5" select their matching icons. Any other value, including null,
        // shows sex_unselect.
        if (TextUtils.equals("1", dataItem.mBaseInfo.sexual)) {
            holder.sexIcon.setImageResource(R.drawable.sex_list_t);
        } else if (TextUtils.equals("2", dataItem.mBaseInfo.sexual)) {
            holder.sexIcon.setImageResource(R.drawable.sex_list_p);
        } else if (TextUtils.equals("3", dataItem.mBaseInfo.sexual)) {
            holder.sexIcon.setImageResource(R.drawable.sex_list_h);
        } else if (TextUtils.equals("4", dataItem.mBaseInfo.sexual)) {
            holder.sexIcon.setImageResource(R.drawable.sex_list_bi);
        } else if (TextUtils.equals("5", dataItem.mBaseInfo.sexual)) {
            holder.sexIcon.setImageResource(R.drawable.sex_list_ser);
        } else {
            holder.sexIcon.setImageResource(R.drawable.sex_unselect);
        }

        showVipBadge(dataItem, holder.vipIcon);

        showMemberBadge(dataItem, holder.memberBadge, memberSource);

        // The background is set on every bind because recycled rows keep their previous color:
        // unreadbg before unreadPosition, white from there on.
        if (position < unreadPosition) {
            holder.unreadIcon.setVisibility(View.GONE);
            holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.unreadbg));
        } else {
            holder.unreadIcon.setVisibility(View.GONE);
            holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // Filtering runs before the superclass notifies, so the views read the already-filtered
        // list. Any add or clear followed by this call also drops hidden users.
        filterHiddenUsers();
        super.notifyDataSetChanged();
    }

    @Override
    public DataItem getItem(int position) {
        return dataItems.get(position);
    }

    /**
     * The source is passed to bindDetailClick for member rows. Set it before rows are shown, or
     * null is passed.
     */
    public void setMemberSource(String memberSource) {
        this.memberSource = memberSource;
    }

    /**
     * Caches a row's child views so a recycled row skips findViewById.
     */
    static class ConversationViewHolder {
        final ImageView avatar;
        final MemberImageView memberBadge;
        final TextView nameText;
        final ImageView vipIcon;
        final ImageView sexIcon;
        final ImageView onlineIcon;
        final TextView contentText;
        final ImageView unreadIcon;
        final View mainLayout;
        final TextView signText;

        public ConversationViewHolder(View view) {
            avatar = view.findViewById(R.id.avatar);
            memberBadge = view.findViewById(R.id.iv_isMember);
            nameText = view.findViewById(R.id.nameTV);
            vipIcon = view.findViewById(R.id.vipIconIV);
            mainLayout = view.findViewById(R.id.rel_main);
            sexIcon = view.findViewById(R.id.data_list_sexual);
            onlineIcon = view.findViewById(R.id.onLineStatusIV);
            contentText = view.findViewById(R.id.contentTV);
            signText = view.findViewById(R.id.sign_tv);
            unreadIcon = view.findViewById(R.id.iv_unread);
        }
    }

    /**
     * Set this before notifying, since getView reads it when each row is bound.
     */
    public void setUnreadPosition(int unreadPosition) {
        this.unreadPosition = unreadPosition;
    }

    // ==========================================辅助方法==============================================//

    @Override
    public void add(DataItem item) {
        // Appends without notifying. The item appears, and is filtered, on the next
        // notifyDataSetChanged.
        dataItems.add(item);
    }

    /**
     * status is 1-based. "0" gives index -1, which is replaced by defaultIdx - 1, the array's last
     * index. "3" gives 2, which RequestBuilder.identity then maps. A null or non-numeric status
     * throws NumberFormatException.
     */
    private int resolveStatusIndex(String status, int defaultIdx) {
        int idx = Integer.parseInt(status) - 1;
        if (idx < 0) {
            idx = defaultIdx - 1;
        } else {
            idx = RequestBuilder.getInstance(null).identity(idx);
        }
        return idx;
    }

    /**
     * Components equal to the escaped literal are always skipped. Empty components are skipped
     * once result is non-empty; before that, an empty or null component simply replaces result.
     * Trace for "1h", "", "25", "", "A" with " . ": "1h"; "" is skipped; "1h . 25"; "" is skipped;
     * "1h . 25 . A".
     */
    private String joinNonEmpty(String[] components, String sep) {
        String result = "";
        for (int i = 0; i < components.length; i++) {

            if (i == 0) {
                if (!"\u4e0d\u586b\u5199".equals(components[i])) {
                    result = components[i];
                }
            } else {

                if (!"\u4e0d\u586b\u5199".equals(components[i])) {
                    if (TextUtils.isEmpty(result)) {
                        result = components[i];
                    } else {
                        if (!TextUtils.isEmpty(components[i])) {
                            result = result + sep + components[i];
                        }
                    }
                }
            }
        }
        return result;
    }

    private void showVipBadge(DataItem dataItem, ImageView vipIcon) {
        // The badge is shown only when the type name is non-empty and isVip parses to 1. Any
        // exception, including a non-numeric isVip, is printed and hides the icon.
        try {
            String isVIPStr = dataItem.mBaseInfo.getIsVip();
            String vipType = dataItem.mBaseInfo.getVipUserTypeName();
            String vipTypePicIdStr = dataItem.mBaseInfo.getIsVivipTypePicId();
            String vipTypePicIdMD5Str = dataItem.mBaseInfo.getVipTypePicIdMD5();
            // The two picture ids are wrapped in a JSONObject so that getPicId can be asked for
            // the "vipTypePicId" entry.
            JSONObject jsonTern = new JSONObject();
            jsonTern.put("vipTypePicId", vipTypePicIdStr);
            jsonTern.put("vipTypePicIdMD5", vipTypePicIdMD5Str);
            if (!TextUtils.isEmpty(vipType) && Integer.parseInt(isVIPStr) == 1) {
                vipIcon.setVisibility(View.VISIBLE);
                String vipTypeUrl = RequestBuilder.getInstance(null).getPicId(jsonTern, "vipTypePicId");
                ImageUtil.getInstance(context).imageLoader.displayImage(CommonUtil.picIdToUrl(vipTypeUrl),
                        vipIcon, ImageUtil.plainOptions());
            } else {
                vipIcon.setVisibility(View.GONE);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            vipIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Only members get the detail click bound, and the cast there requires the context to be an
     * Activity. Non-members are still passed to setVipLevel, with false and the same level data.
     */
    private void showMemberBadge(DataItem dataItem, MemberImageView memberImageView, String source) {
        if (dataItem.mBaseInfo.isMember()) {
            memberImageView.setVipLevel(true, dataItem.mBaseInfo.isMaxVip, dataItem.mBaseInfo.memberLevel);
            memberImageView.bindDetailClick(source, (Activity) context);
        } else {
            memberImageView.setVipLevel(false, dataItem.mBaseInfo.isMaxVip, dataItem.mBaseInfo.memberLevel);
        }
    }
}
