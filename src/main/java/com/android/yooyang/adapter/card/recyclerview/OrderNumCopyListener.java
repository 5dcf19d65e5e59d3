/*
 * Click listener that copies one purchase record's order number to the system clipboard and shows
 * a long toast confirming the copy.
 */
package com.android.yooyang.adapter.card.recyclerview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;


class OrderNumCopyListener implements View.OnClickListener {
    final PurchaseRecordAdapter adapter;
    final int position;

    OrderNumCopyListener(PurchaseRecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((ClipboardManager) adapter.context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Label", adapter.records.get(position).getOrderNum()));
        Toast.makeText(adapter.context, "订单号复制成功", Toast.LENGTH_LONG).show();
    }
}
