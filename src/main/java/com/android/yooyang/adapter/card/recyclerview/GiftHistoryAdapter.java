/*
 * RecyclerView adapter that lists gift-sending history records, one row per record showing the
 * gift's name, id, price and amount, the sender and receiver ids and the send time. The adapter
 * reads from the list it was given, and each row binds the record at its position.
 */
package com.android.yooyang.adapter.card.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.domain.card.MineConsume;

import java.util.ArrayList;

/**
 * 我的消费
 */
public class GiftHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "D";

    private Context context;
    private ArrayList<MineConsume.SendGiftHistoryBean> gifts = new ArrayList<>();

    private static final int defaultType = 0;

    /**
     * The given list is kept as is, not copied, so changes the caller makes to it show up on the
     * next bind; a null list is allowed and yields an empty adapter.
     */
    public GiftHistoryAdapter(Context context, ArrayList<MineConsume.SendGiftHistoryBean> gifts){
        this.context = context;
        this.gifts = gifts;
    }

    /**
     * A null list counts as empty, so no rows are created and onBindViewHolder is never called on
     * it.
     */
    @Override
    public int getItemCount() {
        if (gifts == null || gifts.size() == 0){
            return 0;
        }else {
            return gifts.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Every holder comes from onCreateViewHolder, so the cast holds; each text view is filled
        // from the record at this position.
        GiftHistoryViewHolder giftHistoryViewHolder = (GiftHistoryViewHolder) holder;
        giftHistoryViewHolder.giftName.setText(gifts.get(position).getGiftName());
        giftHistoryViewHolder.giftId.setText(gifts.get(position).getGiftId());
        giftHistoryViewHolder.giftPrice.setText(gifts.get(position).getGiftPrice());
        giftHistoryViewHolder.receiveUserId.setText(gifts.get(position).getReceiveUserId());
        giftHistoryViewHolder.giftAmount.setText(gifts.get(position).getGiftAmount());
        giftHistoryViewHolder.sendUserId.setText(gifts.get(position).getSendUserId());
        giftHistoryViewHolder.sendTime.setText(gifts.get(position).getSendTime());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching it lets the row take layout parameters
        // from the RecyclerView, while the RecyclerView itself adds the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_consume, parent, false);
        return new GiftHistoryViewHolder(view);
    }

    /**
     * Holds the seven text views of one history row, looked up once when the holder is created so
     * binding does no view searches.
     */
    static class GiftHistoryViewHolder extends RecyclerView.ViewHolder {

        private final TextView giftName;
        private final TextView giftId;
        private final TextView giftPrice;
        private final TextView receiveUserId;
        private final TextView giftAmount;
        private final TextView sendUserId;
        private final TextView sendTime;

        public GiftHistoryViewHolder(View view) {
            super(view);
            giftName = (TextView) view.findViewById(R.id.tv_gift_name);
            giftId = (TextView) view.findViewById(R.id.tv_gift_id);
            giftPrice = (TextView) view.findViewById(R.id.tv_gift_price);
            receiveUserId = (TextView) view.findViewById(R.id.tv_receive_userId);
            giftAmount = (TextView) view.findViewById(R.id.tv_gift_amount);
            sendUserId = (TextView) view.findViewById(R.id.tv_send_userId);
            sendTime = (TextView) view.findViewById(R.id.tv_send_time);
        }
    }
}
