/*
 * Builds a profile list where a photo header comes first and dynamic cards follow. Card views are
 * created and bound by a UserDynamicCardAdapter built from the user id, which is registered back
 * with this adapter. The header shows one, two or three rows of up to nine album tiles, chosen by
 * image count and sized from the screen width. Its background loads from headImageUrl once
 * setParams supplies it. setListener shares one listener with the card renderer, and each tile
 * gets an AlbumImageClickListener bound to its image.
 */
package com.android.yooyang.adapter.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.yooyang.R;
import com.android.yooyang.adapter.card.recyclerview.CommonCardInflater;
import com.android.yooyang.domain.AblumImage;
import com.android.yooyang.domain.card.DynamicCard;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.view.AlbumImageView;

import java.util.ArrayList;

/**
 * Profile list: a photo header sits at position 0, and the cards follow offset by one. The card at
 * position p is cards.get(p - 1).
 */
public class DynamicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, held by reference; list positions 1 and up read from it.
     */
    protected final ArrayList<DynamicCard> cards;
    protected final Context context;
    /**
     * Renderer for every non-header row; it receives this adapter through setAdapter in the
     * constructor.
     */
    protected UserDynamicCardAdapter cardInflater;
    protected final DisplayMetrics displayMetrics;
    private String headImageUrl;

    private int cardType;
    private String sourceId;
    OnPhotoActionListener listener;
    /**
     * Must be non-null, because size() is read on every header bind.
     */
    protected ArrayList<AblumImage> images;

    public static final String AUTH_ATTENTION = "auth_attention";//互相关注按钮
    public static final String ADD_PIC_ACTION = "add_pic_action";//添加照片按钮

    /**
     * Ordinals serve as view types, so HEAD_PHOTO is 0 and the card types are 1 and 2.
     * onCreateViewHolder passes those numbers on to the renderer.
     */
    public enum ITEM_TYPE{
        HEAD_PHOTO,
        CARD_COMMON,
        CARD_COMMENT
    }

    public static  class PhotoViewHolder extends  RecyclerView.ViewHolder{
        public final View rootView;
        public final AlbumImageView photo1, photo2, photo3, photo4, photo5, photo6, photo7, photo8, photo9;
        public final android.widget.LinearLayout line1, line2, line3;
        public final android.widget.ImageView background;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.background = (ImageView)itemView.findViewById(R.id.iv_bg);
            this.line1 = (LinearLayout)itemView.findViewById(R.id.ll_pic_line1);
            this.line2 = (LinearLayout)itemView.findViewById(R.id.ll_pic_line2);
            this.line3 = (LinearLayout)itemView.findViewById(R.id.ll_pic_line3);
            this.photo1 = (AlbumImageView)itemView.findViewById(R.id.iv_item1);
            this.photo2 = (AlbumImageView)itemView.findViewById(R.id.iv_item2);
            this.photo3 = (AlbumImageView)itemView.findViewById(R.id.iv_item3);
            this.photo4 = (AlbumImageView)itemView.findViewById(R.id.iv_item4);
            this.photo5 = (AlbumImageView)itemView.findViewById(R.id.iv_item5);
            this.photo6 = (AlbumImageView)itemView.findViewById(R.id.iv_item6);
            this.photo7 = (AlbumImageView)itemView.findViewById(R.id.iv_item7);
            this.photo8 = (AlbumImageView)itemView.findViewById(R.id.iv_item8);
            this.photo9 = (AlbumImageView)itemView.findViewById(R.id.iv_item9);
        }
    }

    public DynamicListAdapter(Context context, ArrayList<DynamicCard> commonCards, String userId, ArrayList<AblumImage> images) {

        this.cards = commonCards;
        this.context = context;
        this.cardInflater = new UserDynamicCardAdapter(context, userId);
        this.cardInflater.setAdapter(this);
        // Metrics come from resources, so unlike BaseCardAdapter any Context works here.
        this.displayMetrics = context.getResources().getDisplayMetrics();
        this.headImageUrl = headImageUrl;
        this.images = images;
    }

    protected void loadHeadImage(DynamicListAdapter.PhotoViewHolder holder){
        // headImageUrl is only given a value by setParams. Until then the background is not
        // loaded, and stays hidden (photo_pics starts it gone).
        if(!TextUtils.isEmpty(headImageUrl)){
            // The background stays hidden when there are no album images, even if a URL is set.
            holder.background.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
            ImageUtil
                    .getInstance(context)
                    .imageLoader
                    .displayImage(CommonUtil.getBackgroundUrl(headImageUrl),
                            holder.background,
                            ImageUtil.roundedOptions(20));
        }
    }

    public void bindPhotoLayout(DynamicListAdapter.PhotoViewHolder holder){
        hidePhotos(holder);
        int count = images.size();
        if(count == 0){
            holder.background.setVisibility(View.GONE);
            holder.line1.setVisibility(View.GONE);
            holder.line2.setVisibility(View.GONE);
            holder.line3.setVisibility(View.GONE);
        }else if(count > 0 && count < 4){
            holder.background.getLayoutParams().height = CommonUtil.getScreenWidth(context) / 3 + 1;
            holder.line1.setVisibility(View.VISIBLE);
            holder.line2.setVisibility(View.GONE);
            holder.line3.setVisibility(View.GONE);
        }else if(count > 3 && count < 7){
            holder.background.getLayoutParams().height = CommonUtil.getScreenWidth(context)*2 / 3 + 1;
            holder.line1.setVisibility(View.VISIBLE);
            holder.line2.setVisibility(View.VISIBLE);
            holder.line3.setVisibility(View.GONE);
        }else if(count > 6){
            holder.background.getLayoutParams().height = CommonUtil.getScreenWidth(context) + 1;

            holder.line1.setVisibility(View.VISIBLE);
            holder.line2.setVisibility(View.VISIBLE);
            holder.line3.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public int getItemCount() {
        // One extra position (the header) comes ahead of the cards.
        return cards.size() +1;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Position 0 is answered before indexing, since cards.get(-1) would throw. Card type 1 maps to
     * CARD_COMMON, 2 or 3 to CARD_COMMENT, and any other type falls back to CARD_COMMON.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return ITEM_TYPE.HEAD_PHOTO.ordinal();
        }
        // Card positions start at 1, hence the offset.
        DynamicCard item = cards.get(position - 1);
        int type = item.getType();
        if(type == 1){
            return ITEM_TYPE.CARD_COMMON.ordinal();
        }else if(type == 3 || type == 2){
            return ITEM_TYPE.CARD_COMMENT.ordinal();
        }

        return ITEM_TYPE.CARD_COMMON.ordinal();

    }

    /**
     * Dispatch goes by holder class, not view type. A card holder is bound only if it is a
     * CommonCardInflater.CardViewHolder; any other class besides PhotoViewHolder is left as
     * created.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof CommonCardInflater.CardViewHolder){
            cardInflater.bindCard((CommonCardInflater.CardViewHolder) holder, cards.get(position - 1));
        }else if(holder instanceof PhotoViewHolder){
            bindHolder((PhotoViewHolder)holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == ITEM_TYPE.HEAD_PHOTO.ordinal()){
            // View.inflate with a null parent means the layout params of the XML root are not
            // resolved against the RecyclerView.
            View root = View.inflate(context, R.layout.photo_pics, null);
            DynamicListAdapter.PhotoViewHolder holder = new DynamicListAdapter.PhotoViewHolder(root);
            return holder;
        }
        // Card rows pass the ordinal 1 or 2 through as the renderer's view type.
        return cardInflater.createViewHolder(parent, viewType);
    }

    /**
     * headImageUrl must be set before the header binds for the background to load; a later call
     * takes effect only on the next bind of position 0.
     */
    public void setParams(int type, String sourceId,String headImageUrl){
        this.cardType = type;
        this.sourceId = sourceId;
        this.headImageUrl = headImageUrl;
    }

    public static interface OnPhotoActionListener{
        public void onCardClick(DynamicCard card);
        public void onAlbumImageClick(AblumImage image);
    }

    /**
     * The same listener object goes to the card renderer, so card clicks and album clicks report
     * to one place.
     */
    public void setListener(OnPhotoActionListener listener) {
        this.listener = listener;
        cardInflater.setListener(listener);
    }
    protected void bindCover(AblumImage member, AlbumImageView view){
            view.setCover(member.isCover());
    }
    /**
     * loadHeadImage runs after bindPhotoLayout, so when a URL is set its background visibility is
     * the one that stays.
     */
    protected void bindHolder(DynamicListAdapter.PhotoViewHolder holder, int  position){
        int count = images.size();

        bindPhotoLayout(holder);
        //背景图片
        loadHeadImage(holder);
        for(int i=0;i<count;i++){
            bindPhoto(holder, i, images);
        }
    }
    /**
     * Maps index 0 to 8 onto photo1 to photo9. Indexes 9 and above match no case, so images past
     * the ninth get no listener.
     */
    protected void bindPhoto(DynamicListAdapter.PhotoViewHolder holder, int index, ArrayList<AblumImage> images) {
        switch (index){
            case 0:
                bindClick(images.get(index), holder.photo1);
                break;
            case 1:
                bindClick(images.get(index), holder.photo2);
                break;
            case 2:
                bindClick(images.get(index), holder.photo3);
                break;
            case 3:
                bindClick(images.get(index), holder.photo4);
                break;
            case 4:
                bindClick(images.get(index), holder.photo5);
                break;
            case 5:
                bindClick(images.get(index), holder.photo6);
                break;
            case 6:
                bindClick(images.get(index), holder.photo7);
                break;
            case 7:
                bindClick(images.get(index), holder.photo8);
                break;
            case 8:
                bindClick(images.get(index), holder.photo9);
                break;
        }
    }
    /**
     * Each bind sets a new listener, replacing the one a recycled tile held.
     */
    public  void bindClick(final AblumImage image, AlbumImageView view){
        view.setOnClickListener(new AlbumImageClickListener(DynamicListAdapter.this, image));
    }
    /**
     * Resets all nine tiles so a header reused for a smaller album shows no leftover tiles.
     */
    public void hidePhotos(DynamicListAdapter.PhotoViewHolder holder) {
        holder.photo1.setVisibility(View.GONE);
        holder.photo2.setVisibility(View.GONE);
        holder.photo3.setVisibility(View.GONE);
        holder.photo4.setVisibility(View.GONE);
        holder.photo5.setVisibility(View.GONE);
        holder.photo6.setVisibility(View.GONE);
        holder.photo7.setVisibility(View.GONE);
        holder.photo8.setVisibility(View.GONE);
        holder.photo9.setVisibility(View.GONE);
    }

}
