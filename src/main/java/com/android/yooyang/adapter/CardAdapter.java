/*
 * Binds a list of card items to list rows, each showing the card author's avatar, the title and
 * the content. Rows are inflated once and reused through a CardViewHolder stored in the view's
 * tag, so findViewById runs only when a row is first created. The avatar is loaded asynchronously
 * through the shared ImageUtil loader, with a loading drawable shown until the picture arrives.
 */
package com.android.yooyang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.domain.user.AbstractUser;
import com.android.yooyang.domain.user.CommonUser;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;

import java.util.ArrayList;

public class CardAdapter extends BaseAdapter {
    
    private static final String TAG = "Y";
    
    /**
     * The caller's list is stored as given, not copied, so the caller's later changes to it become
     * visible here.
     */
    private final ArrayList<CommonCardItem> cards;
    
    private Context context;
    
    public CardAdapter(Context context, ArrayList<CommonCardItem> cards){
        this.context = context;
        this.cards = cards;
    }
    
    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);    
     }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardViewHolder holder;
        
        // With no recycled view a new row is inflated and its holder is attached as the tag;
        // otherwise the holder from the earlier inflation is reused.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.vedio_card_item, null);
            holder = new CardViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder) convertView.getTag();
        }
        
        CommonCardItem item = cards.get(position);
        AbstractUser user = item.getUser();
        // The avatar URL is built from the user's picture id, and default_loading is shown while
        // the image loads.
        ImageUtil.getInstance(context).imageLoader.displayImage(
                CommonUtil.getAvatarUrl(user.getUserPicId()), 
                holder.avatar,
                ImageUtil.getInstance(context).resourceOptions(R.drawable.default_loading));
        
        holder.title.setText(item.getTitle());
        
        holder.content.setText(item.getContent());
        
        return convertView;
    }
   

    /**
     * Caches the three child views of a card row so that binding does not search the view tree
     * again.
     */
    public static class CardViewHolder {
        
        public final ImageView avatar;
        
        public final TextView title;
        
        public final TextView content;
        
        public CardViewHolder(View view) {
            avatar = (ImageView) view
                    .findViewById(R.id.iv_card_avatar);
            title = (TextView) view.findViewById(R.id.tv_card_title);
            content = (TextView) view.findViewById(R.id.tv_card_content);
        }
    }
}
