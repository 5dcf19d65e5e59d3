/*
 * Handles taps on a profile option list by toggling the chosen flag on the tapped MyData and
 * recording the choice in the shared ProfileInfoEditStatus. When status.type is true the list is
 * multi-select and chosen positions are kept in status.records. Otherwise it is single-select and
 * the position goes to status.record. Every tap ends by redrawing status.myAdapter.
 */
package com.android.yooyang.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.yooyang.domain.MyData;

class ProfileInfoItemClickListener implements AdapterView.OnItemClickListener {
    private final ProfileInfoEditStatus status;

    ProfileInfoItemClickListener(ProfileInfoEditStatus status) {
        this.status = status;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyData data = (MyData) parent.getAdapter().getItem(position);
        if (status.type) {
            if (data.isChosed()) {
                data.setChosed(false);
                // Integer.valueOf makes this List.remove(Object), which drops the stored position
                // rather than the element at that index; removing position 3 from [5, 3] leaves
                // [5].
                status.records.remove(Integer.valueOf(position));
            } else {
				/*不填写选项是互斥的*/
                if (status.myDatas.get(position).getContent().equals("不填写")) {
                    status.clearAllItems();
                    status.records.removeAll(status.records); // 清除选中记录
                }
                // This runs on every new pick, before the tapped item is marked chosen.
                status.clearIfChosedDonotToSay();

                data.setChosed(true);
                status.records.add(Integer.valueOf(position));
            }
        } else {
            // In single-select mode, tapping the chosen item only deselects it and leaves
            // status.record as it was; tapping another item clears all items first.
            if (data.isChosed()) {
                data.setChosed(false);
            } else {
                status.clearAllItems();
                data.setChosed(true);
                status.record = position;
            }
        }

        status.myAdapter.notifyDataSetChanged();
    }
}
