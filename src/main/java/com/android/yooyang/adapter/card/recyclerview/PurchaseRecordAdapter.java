/*
 * RecyclerView adapter for a list of purchase records, one row per record with the order number,
 * item name, amount, purchase time, payment method, serial number and payment status. Each row's
 * copy button gets a fresh listener that copies that row's order number. The context and record
 * list are package-visible so that listener can read them.
 */
package com.android.yooyang.adapter.card.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.domain.card.MinePurchase;

import java.util.ArrayList;

public class PurchaseRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "F";

    Context context;
    ArrayList<MinePurchase.PurchaseRecordBean> records = new ArrayList<>();

    private static final int defaultType = 0;

    /**
     * The list is stored, not copied; the copy listener later reads records from this same list by
     * index.
     */
    public PurchaseRecordAdapter(Context context, ArrayList<MinePurchase.PurchaseRecordBean> records){
        this.context = context;
        this.records = records;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no rows are bound.
        if(records == null || records.size() == 0){
            return 0;
        }else {
            return records.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only makes PurchaseRecordViewHolder instances.
        PurchaseRecordViewHolder purchaseRecordViewHolder = (PurchaseRecordViewHolder) holder;

        purchaseRecordViewHolder.orderNum.setText(records.get(position).getOrderNum());
        purchaseRecordViewHolder.commodityName.setText(records.get(position).getCommodityName());
        purchaseRecordViewHolder.money.setText(records.get(position).getMoney());
        purchaseRecordViewHolder.purchaseTime.setText(records.get(position).getPurchaseTime());
        purchaseRecordViewHolder.payWay.setText(records.get(position).getPayWay());
        purchaseRecordViewHolder.serialNumber.setText(records.get(position).getSerialNumber());
        purchaseRecordViewHolder.orderNum.setText(records.get(position).getOrderNum());
        // Status 0 gets the first label and any other value, such as 1 or 2, gets the second.
        if (records.get(position).getOrderStatus() == 0){
            purchaseRecordViewHolder.orderStatus.setText("未支付");
        }else {
            purchaseRecordViewHolder.orderStatus.setText("已支付");
        }

        // A new listener is set on every bind, replacing the one a recycled row held, so the
        // button always refers to the row's current position.
        purchaseRecordViewHolder.copyButton.setOnClickListener(new OrderNumCopyListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row takes layout parameters from the parent without being attached to it yet.
        View view = LayoutInflater.from(context).inflate(R.layout.item_purchase, parent, false);
        return new PurchaseRecordViewHolder(view);
    }


    /**
     * Holds one purchase row's views; the copy button has no listener until the row is bound.
     */
    static class PurchaseRecordViewHolder extends RecyclerView.ViewHolder {

        private final TextView orderNum;
        private final TextView purchaseTime;
        private final TextView commodityName;
        private final TextView money;
        private final TextView orderStatus;
        private final TextView payWay;
        private final TextView serialNumber;
        private final Button copyButton;

        public PurchaseRecordViewHolder(View view) {
            super(view);
            orderNum = (TextView) view.findViewById(R.id.tv_order_numr);
            purchaseTime = (TextView) view.findViewById(R.id.tv_purchase_time);
            commodityName = (TextView) view.findViewById(R.id.tv_commodity_name);
            money = (TextView) view.findViewById(R.id.tv_money);
            orderStatus = (TextView) view.findViewById(R.id.tv_order_status);
            payWay = (TextView) view.findViewById(R.id.tv_pay_way);
            serialNumber = (TextView) view.findViewById(R.id.tv_serial_number);
            copyButton = (Button) view.findViewById(R.id.copy);
        }
    }

}
