/*
 * Lists dynamic cards with no header, so position p reads cards.get(p). View creation and binding
 * for every row go to a UserDynamicCardAdapter. Card type numbers map to ordinals of the
 * four-value ITEM_TYPE: 1 common, 3 comment, 0 post, 2 dynamic comment, and anything else common.
 */
package com.android.yooyang.adapter.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.android.yooyang.adapter.card.recyclerview.CommonCardInflater;
import com.android.yooyang.domain.AblumImage;
import com.android.yooyang.domain.card.DynamicCard;
import com.android.yooyang.domain.card.ResponseCard;

import java.util.ArrayList;

public class DynamicListCAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final ArrayList<DynamicCard> cards;
    protected final Context context;
    protected UserDynamicCardAdapter cardInflater;
    protected final DisplayMetrics displayMetrics;

    private int cardType;
    private String sourceId;
    private String extra;
    protected DynamicListAdapter.OnPhotoActionListener listener;


    protected ArrayList<AblumImage> images;
    protected ResponseCard response;

    public DynamicListCAdapter(Context context, ArrayList<DynamicCard> commonCards, String userId) {

        this.cards = commonCards;
        this.context = context;
        this.cardInflater = new UserDynamicCardAdapter(context, userId);
        this.cardInflater.setAdapter(this);
        // Metrics come from resources, so any Context works here, unlike BaseCardAdapter.
        this.displayMetrics = context.getResources().getDisplayMetrics();
    }
    public void setListener(DynamicListAdapter.OnPhotoActionListener listener) {
        this.listener = listener;
        cardInflater.setListener(listener);
    }
    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * These ordinals differ from DynamicListAdapter.ITEM_TYPE, where HEAD_PHOTO is 0 and
     * CARD_COMMON is 1. Here CARD_COMMON is 0, so the same renderer gets different viewType
     * numbers for the same card type depending on which adapter calls it.
     */
    @Override
    public int getItemViewType(int position) {
        DynamicCard item = cards.get(position);
        int type = item.getType();
        if(type == 1){
            return ITEM_TYPE.CARD_COMMON.ordinal();
        }else if(type == 3){
            return ITEM_TYPE.CARD_COMMENT.ordinal();
        }else if(type == 0){
            return ITEM_TYPE.CARD_POST.ordinal();
        } else if(type == 2){
        return ITEM_TYPE.CARD_DYNAMIC_COMMENT.ordinal();
    }
        return ITEM_TYPE.CARD_COMMON.ordinal();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only CommonCardInflater.CardViewHolder holders are bound; a holder of any other class is
        // left as created.
        if(holder instanceof CommonCardInflater.CardViewHolder){
            cardInflater.bindCard((CommonCardInflater.CardViewHolder) holder, cards.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return cardInflater.createViewHolder(parent, viewType);
    }

    public void setParams(int type, String sourceId,String extra){
        this.cardType = type;
        this.sourceId = sourceId;
        this.extra = extra;
    }

    /**
     * Constant order sets the numbers passed to createViewHolder, so reordering changes which
     * layout each card type gets.
     */
    public static enum ITEM_TYPE{
        CARD_COMMON,
        CARD_COMMENT,
        CARD_POST,
        CARD_DYNAMIC_COMMENT
    }




}
