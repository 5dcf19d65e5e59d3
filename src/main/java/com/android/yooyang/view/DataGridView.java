/*
 * Wraps a GridView around a DataListAdapter, forwarding add, addAll, clear and
 * notifyDataSetChanged to it, and holds a click listener that runs a background sync task behind a
 * spinner dialog. init must be called before the forwarding methods or the listener are used,
 * since it installs the adapter and creates the dialog.
 */
package com.android.yooyang.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.android.yooyang.adapter.DataListAdapter;

import java.util.List;

/**
 * 功能描述：列表型同步控件(GridView) <br>
 * 
 */
@SuppressLint("NewApi")
public class DataGridView extends GridView {

    private DataListAdapter gridAdapter;

    private Button data_sync_button;

    private View data_sync_view;

    private ProgressDialog progressDialog;

    private Context context;

    public DataGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DataGridView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 初始化
     */
    public void init(boolean synSwitch, final DataListAdapter gridAdapter) {
        setHeaderView();
        setBottomView();
        this.gridAdapter = gridAdapter;
        this.setAdapter(this.gridAdapter);

        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    /**
     * Each click starts a new task; the dialog cannot be cancelled by the user and stays up until
     * onPostExecute dismisses it.
     */
    private OnClickListener onSyncButtonClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            new SyncDataListTask().execute();
        }

    };

    /**
     * 添加头视图
     */
    private void setHeaderView() {

    }

    /**
     * 添加底部视图
     */
    private void setBottomView() {

    }

    public void setSyncButton(boolean synSwitch) {
        
    }

    private class SyncDataListTask extends AsyncTask<Void, Void, Object[]> {

        List mUnsyncList = null;

        boolean mSyncError = false;

        /**
         * Showing the dialog in the constructor makes it appear on the thread that creates the
         * task, before execute starts doInBackground.
         */
        public SyncDataListTask() {
            progressDialog.setMessage("刷新中...");
            progressDialog.show();
        }

        @Override
        protected Object[] doInBackground(Void... params) {
            Object[] result = new Object[1];
            return result;
        }

        @Override
        protected void onPostExecute(Object[] result) {

            // Runs on the UI thread after doInBackground; the toast depends only on mSyncError,
            // not on the returned array.
            progressDialog.dismiss();

            if (mSyncError) {
                Toast.makeText(context, "刷新出错", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "刷新成功", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void add(DataItem data) {
        gridAdapter.add(data);
    }

    public void addAll(List<DataItem> datas) {
        gridAdapter.addAll(datas);
    }

    public void clear() {
        gridAdapter.clear();
    }

    public void notifyDataSetChanged() {
        gridAdapter.notifyDataSetChanged();
    }

}
