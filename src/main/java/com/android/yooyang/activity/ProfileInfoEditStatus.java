/*
 * Shows a list of profile options passed in by intent and returns the user's choice to the caller.
 * The boolean "type" extra selects multi-select, where chosen indices collect in records, or
 * single-select, where one index is kept in record. initData seeds that state from items already
 * marked chosen, the adapter draws a check icon for each chosen item, and the right title button
 * returns the state with RESULT_OK and closes.
 */
package com.android.yooyang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yooyang.domain.MyData;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.R;

import java.util.ArrayList;
import java.util.Collections;

public class ProfileInfoEditStatus extends BaseActivity {
    private ListView listView;
    private ImageButton title_left_btn;
    /**
     * True for multi-select, read from the "type" extra; it decides whether records or record
     * holds the selection.
     */
    boolean type;
    ArrayList<MyData> myDatas;
    /**
     * Single-select index, which stays 0 when no item arrives chosen.
     */
    int record;
    /**
     * Multi-select indices into myDatas; it is created only in multi-select mode, so it is null
     * otherwise.
     */
    ArrayList<Integer> records;
    String title;
    ProfileInfoEditAdapter myAdapter;
    String[] datas = {"单身", "非单身"};

    /**
     * 清除所有选项的选择状态
     */
    final void clearAllItems() {
        for (MyData item : myDatas) {
            item.setChosed(false);
        }
    }

    /**
     * 清除已选择的“不填写”项
     */
    final void clearIfChosedDonotToSay() {
        // Acts only when exactly one item is recorded and its content is "不填写"; with two or more
        // selections nothing changes.
        if (records.size() == 1) {
            int record = records.get(0);
            if (myDatas.get(record).getContent().equals("不填写")) {
                // The Integer cast makes remove delete the matching value, not the element at that
                // position; with records [3], removing by position 3 would be out of range.
                records.remove((Integer) record);
                myDatas.get(record).setChosed(false);
            }
        }
    }

    private void initData(ArrayList<MyData> myDatas) {

        if (type) {
            records = new ArrayList<Integer>();
            for (int i = 0; i < myDatas.size(); i++) {
                if (myDatas.get(i).isChosed()) {
                    records.add((Integer) i);
                }
            }
        } else {
            for (int i = 0; i < myDatas.size(); i++) {
                // There is no break, so the last chosen index wins: items 1 and 4 both chosen
                // leave record at 4.
                if (myDatas.get(i).isChosed()) {
                    this.record = i;
                }
            }
        }
    }

    private void initTitleBar() {
        title_left_btn = (ImageButton) findViewById(com.android.yooyang.R.id.title_left_btn);

        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(title);
        findViewById(com.android.yooyang.R.id.title_right_btn).setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(com.android.yooyang.R.layout.info_edit_parent);
        Intent intent = getIntent();
        // Extras are read before initTitleBar and initData, which use title, type and myDatas.
        type = intent.getBooleanExtra("type", false);
        myDatas = (ArrayList<MyData>) intent.getSerializableExtra("myDatas");
        title = intent.getStringExtra("title");
        initTitleBar();
        initData(myDatas);
        listView = (ListView) findViewById(com.android.yooyang.R.id.listView);
        myAdapter = new ProfileInfoEditAdapter(this, myDatas);
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(new ProfileInfoItemClickListener(this));
    }

    @Override
    public void onRightBtnClick(View v) {
        super.onRightBtnClick(v);
        Intent intent = new Intent();
        if (type) {
            // records is sorted with IntegerAscComparator before it goes into the result intent
            // under "records".
            Collections.sort(records, new IntegerAscComparator(this));
            intent.putExtra("records", records);
        } else {
            intent.putExtra("record", record);
            LogUtil.logInfo("Status-record", "record:" + record);

        }
        setResult(RESULT_OK, intent);
        finish();
    }


    class ProfileInfoEditAdapter extends BaseAdapter {
        LayoutInflater inflater;
        ArrayList<MyData> items;

        public ProfileInfoEditAdapter(Context context, ArrayList<MyData> items) {
            inflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MyData data = items.get(position);
            // A fresh row is inflated on every call and convertView is ignored, so the bottom
            // divider shown on the last row never carries over to other rows.
            convertView = inflater.inflate(com.android.yooyang.R.layout.info_edit_child, null);
            TextView name = (TextView) convertView.findViewById(com.android.yooyang.R.id.name);
            ImageView icon = (ImageView) convertView.findViewById(com.android.yooyang.R.id.icon);
            name.setText(data.getContent());
            if (position == items.size() - 1) {

                convertView.findViewById(com.android.yooyang.R.id.divider_botoom).setVisibility(
                        View.VISIBLE);
            }
            if (data.isChosed()) {
                icon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space in the row layout.
                icon.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

    }

}
