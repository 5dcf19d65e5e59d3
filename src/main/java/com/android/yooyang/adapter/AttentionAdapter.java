/*
 * Binds DataItem entries into rows of the item_attention layout. getView reuses a view holder kept
 * as each row's tag, fills name, signature, avatar and an icon picked from the sexual field, then
 * hands the two badge icons to showVip and showMember. The mode set through setMode decides the
 * extras: mode 3 shows the follow-state button, and modes 2, 4 and 6 show the distance and time
 * line. clickListener goes on that button, with the row's item as the button's tag. The items list
 * is shared with the caller, and add, clear, setMode, setSource and setHeaderCount do not notify,
 * so callers call notifyDataSetChanged afterwards.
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
import com.android.yooyang.util.BitmapUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.view.DataItem;

import java.util.List;

import org.json.JSONObject;

public class AttentionAdapter extends ArrayAdapter<DataItem> {

    /**
     * Read only in getView, so a new value shows once rows are rebound. Only 3 and 2, 4, 6 are
     * tested; any other value hides both the button and the distance line.
     */
    private int mode;
    /**
     * getCount, getItem and getView all read this field, so whatever list it points to is what the
     * ListView sees.
     */
    public List<DataItem> items;
    /**
     * Compared against the position only in getView's unread-dot step; setting it does not redraw.
     */
    private int headerCount;

    private final Context context;
    /**
     * Handed to MemberImageView.bindDetailClick for member rows; it stays null until setSource is
     * called.
     */
    private String source;
    /**
     * Shared by every row's attention button; the tapped item is read back from the button's tag.
     */
    private View.OnClickListener clickListener;

    /**
     * Looks up the row's child views once per inflated row. Stored as the view's tag so that
     * recycled rows skip findViewById.
     */
    private static class AttentionViewHolder {
        final View mainLayout;
        final ImageView avatar;
        final TextView nameView;
        final ImageView vipIcon;
        final ImageView sexIcon;
        final MemberImageView memberIcon;
        final TextView signView;
        final ImageView unreadIcon;
        final TextView attentionButton;
        final TextView distanceView;
        final View bottomDivider;
        public AttentionViewHolder(View convertView) {
            avatar = (ImageView) convertView.findViewById(R.id.avatar);
            memberIcon = (MemberImageView) convertView.findViewById(R.id.iv_isMember);
            nameView = (TextView) convertView.findViewById(R.id.nameTV);
            vipIcon = (ImageView) convertView.findViewById(R.id.vipIconIV);
            mainLayout = convertView.findViewById(R.id.rel_main);
            sexIcon = (ImageView) convertView.findViewById(R.id.data_list_sexual);
            signView = (TextView) convertView.findViewById(R.id.tv_sign);
            unreadIcon = (ImageView) convertView.findViewById(R.id.iv_unread);
            attentionButton = (TextView) convertView.findViewById(R.id.tv_attention_state);
            distanceView = (TextView) convertView.findViewById(R.id.tv_distance_and_time);
            bottomDivider = convertView.findViewById(R.id.viewBottom);
        }
    }

    /**
     * The same list object is handed to ArrayAdapter, and getCount follows this field, so add,
     * clear and setItems all change the list that is counted.
     */
    public AttentionAdapter(Context context, List<DataItem> items, View.OnClickListener clistener) {
        // getView inflates item_attention itself, so ArrayAdapter's default inflation of resource
        // 0 never runs for list rows.
        super(context, 0, items);
        this.context = context;
        this.items = items;
        this.items = items;
        this.clickListener = clistener;

    }

    /**
     * Replaces the list read by getCount, getItem and getView and redraws. ArrayAdapter methods
     * not overridden here, such as remove or insert, still act on the list given to the
     * constructor.
     */
    public void setItems(List<DataItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }
    /**
     * Empties the shared list without notifying; the caller must call notifyDataSetChanged before
     * the ListView lays out again.
     */
    public void clear(){
        this.items.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttentionViewHolder holder;
        // With nothing to recycle, inflate a row, build its holder once and keep it as the tag.
        // Later calls just read the tag back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_attention, null);
            holder = new AttentionViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (AttentionViewHolder) convertView.getTag();
        }

        DataItem item = items.get(position);

        // Only the last row hides its divider. With 5 items, position 4 hides it and positions 0
        // to 3 show it. Both branches set visibility because a recycled row may carry either
        // state.
        if(items.size() - 1 == position){
            holder.bottomDivider.setVisibility(View.GONE);
        } else {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }

        holder.nameView.setText(item.mBaseInfo.name);
        holder.signView.setText(item.mBaseInfo.sign);

        String userPid = item.mBaseInfo.getUserPid();
        ImageUtil.getInstance(context).imageLoader.displayImage(BitmapUtil.getAvatarUrl(userPid), holder.avatar,ImageUtil.headerOptions());

        // Compared as strings: "1" to "5" each select their own drawable. Null, empty or any other
        // value falls through to sex_unselect.
        if (TextUtils.equals("1",item.mBaseInfo.sexual)) {
            holder.sexIcon.setImageResource(R.drawable.sex_list_t);
        } else if(TextUtils.equals("2",item.mBaseInfo.sexual)){
            holder.sexIcon.setImageResource(R.drawable.sex_list_p);
        }else if(TextUtils.equals("3",item.mBaseInfo.sexual)){
            holder.sexIcon.setImageResource(R.drawable.sex_list_h);
        }else if(TextUtils.equals("4",item.mBaseInfo.sexual)){
            holder.sexIcon.setImageResource(R.drawable.sex_list_bi);
        }else if(TextUtils.equals("5",item.mBaseInfo.sexual)){
            holder.sexIcon.setImageResource(R.drawable.sex_list_ser);
        }else{
            holder.sexIcon.setImageResource(R.drawable.sex_unselect);
        }

        /**
         * 显示vip图标
         * */
        showVip(item, holder.vipIcon);

        /**
         * 显示会员图标
         * */
        showMember(item, holder.memberIcon, source);

        /**
         * 红点
         */
        if(position < headerCount){
            holder.unreadIcon.setVisibility(View.GONE);
        } else {
            holder.unreadIcon.setVisibility(View.GONE);
        }

        // The background starts gray. focusType 1 and 3 keep it and set their own label; any other
        // value switches to the pink background with the follow label.
        if(mode == 3){//显示关注按钮
            holder.attentionButton.setVisibility(View.VISIBLE);
            holder.attentionButton.setBackground(context.getResources().getDrawable(R.drawable.btn_gray_attention));
            if(item.mBaseInfo.focusType == 1) {
                holder.attentionButton.setText(context.getResources().getText(R.string.already_focused));
            } else if (item.mBaseInfo.focusType == 3) {
                holder.attentionButton.setText(context.getResources().getText(R.string.foucus_each_other));
            } else {
                holder.attentionButton.setText(context.getResources().getText(R.string.live_index_tabs_attention));
                holder.attentionButton.setBackground(context.getResources().getDrawable(R.drawable.btn_pink_attention));
            }
        } else {
            holder.attentionButton.setVisibility(View.GONE);
        }

        //显示距离和时间
        if(mode == 6 || mode == 2 || mode == 4){
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(item.mSocialInfo.distance) && !TextUtils.isEmpty(item.mSocialInfo.latestTime)){
                builder.append(item.mSocialInfo.distance).append(" . ").append(item.mSocialInfo.latestTime);
            }else if(!TextUtils.isEmpty(item.mSocialInfo.distance)) {
                builder.append(item.mSocialInfo.distance);
            } else if (!TextUtils.isEmpty(item.mSocialInfo.latestTime)){
                builder.append(item.mSocialInfo.latestTime);
            }
            holder.distanceView.setVisibility(View.VISIBLE);
            holder.distanceView.setText(builder.toString());
        } else {
            holder.distanceView.setVisibility(View.GONE);
        }
        // Set on every row even when the button is hidden, so the listener can read the tapped
        // item from the view's tag.
        holder.attentionButton.setTag(item);
        holder.attentionButton.setOnClickListener(clickListener);
        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DataItem getItem(int position) {
        return items.get(position);
    }

    public void setSource (String source){
        this.source = source;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
    /**
     * Appends to the shared list without notifying; the caller redraws afterwards.
     */
    public void add(DataItem item) {
        items.add(item);
    }

    /**
     * The icon shows only when a type name exists and isVip parses to 1. A null or non-numeric
     * isVip throws NumberFormatException, which is caught below and hides the icon.
     */
    private void showVip(DataItem item, ImageView vipIV) {
        try {
            String isVip = item.mBaseInfo.getIsVip();
            String vipUserTypeName = item.mBaseInfo.getVipUserTypeName();
            String vipTypePicId = item.mBaseInfo.getIsVivipTypePicId();// 会员等级图片id
            String vipTypePicIdMD5 = item.mBaseInfo.getVipTypePicIdMD5();
            // getPicId takes this object together with the key name "vipTypePicId", so both
            // picture fields are packed into JSON first.
            JSONObject jb = new JSONObject();
            jb.put("vipTypePicId", vipTypePicId);
            jb.put("vipTypePicIdMD5", vipTypePicIdMD5);
            if (!TextUtils.isEmpty(vipUserTypeName) && Integer.parseInt(isVip) == 1) {  //显示会员等级图片
                vipIV.setVisibility(View.VISIBLE);
                ImageUtil.getInstance(context).imageLoader.displayImage(BitmapUtil.getVipPicUrl(RequestBuilder.getInstance(
                        null).getPicId(jb, "vipTypePicId")), vipIV,ImageUtil.plainOptions());
            } else{
                vipIV.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            vipIV.setVisibility(View.GONE);
        }
    }

    /**
     * Both branches pass isMaxVip and memberLevel and differ only in the member flag. For members,
     * context is cast to Activity, so a non-Activity context throws ClassCastException on any
     * member row.
     */
    private void showMember(DataItem item, MemberImageView iv_isMember, String source ){
        if(item.mBaseInfo.isMember()){ //若是会员
            iv_isMember.setVipLevel(true, item.mBaseInfo.isMaxVip, item.mBaseInfo.memberLevel);
            iv_isMember.bindDetailClick(source, (Activity) context);
        }else{
            iv_isMember.setVipLevel(false, item.mBaseInfo.isMaxVip, item.mBaseInfo.memberLevel);
        }
    }
}
