/*
 * Handles the nearby-list HTTP response by parsing data items, replacing or appending them to the
 * fragment's userItems, refreshing both adapters and closing progress. A requestType of 0 is a
 * fresh load that clears the list and scrolls all three views to the top. Any other value appends
 * a page.
 */
package com.android.yooyang.activity.fragment.friends.location;

import android.content.Context;

import com.android.yooyang.domain.BannerInfo;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.view.DataItem;

import java.util.ArrayList;

import org.json.JSONObject;

// 网络访问回调
class LocationDataCallback extends HttpResponseHandler
{

    final LocationBaseFragment fragment;
    final int requestType;

    LocationDataCallback(LocationBaseFragment locationbasefragment, Context context, int requestType)
    {
        super(context);
        fragment = locationbasefragment;
        this.requestType = requestType;
    }

    @Override
    public void onFailure(Throwable throwable, String s)
    {
        super.onFailure(throwable, s);
        fragment.clossProgress();
    }

    @Override
    public void onSuccess(String s)
    {
        super.onSuccess(s);
        
        JSONObject jsonobject;
        try {
            Object obj = RequestBuilder.getInstance(fragment.getActivity()).parseResponse(s);

            if (obj instanceof JSONObject) {
                jsonobject = (JSONObject)obj;
                ArrayList<DataItem> arraylist = RequestBuilder.getInstance(fragment.getActivity()).parseDataItemsWithHead(jsonobject);
                // An empty page sets isCompute, which the scroll and load-more listeners check
                // before fetching, so paging stops here.
                if (arraylist.size() == 0){
                    fragment.isCompute = true;
                    fragment.clossProgress();
                    return;
                }
                BannerInfo bannerinfo = RequestBuilder.getInstance(fragment.getActivity()).parseDeadBanner(jsonobject);
                if (bannerinfo != null)
                {
                    bannerinfo.isShow();
                }
                // The list is cleared only after the empty check, so a fresh load that returns
                // nothing keeps the old items.
                if (requestType == 0){
                    fragment.userItems.clear();
                }
                fragment.userItems.addAll(arraylist);
                fragment.listadapter.notifyDataSetChanged();
                fragment.gridadapter.notifyDataSetChanged();
                if (requestType == 0)
                {
                    fragment.mListView.smoothScrollToPosition(0);
                    fragment.mGridView.smoothScrollToPosition(0);
                    fragment.mRecyclerGridView.smoothScrollToPosition(0);
                }
            }
            // This also runs when the parsed response is not a JSONObject, so progress is closed
            // on that path too.
            fragment.refreshAdapter();
            fragment.clossProgress();
        } catch (Exception e) {
            // Any exception is logged and progress is still closed, so this path ends the same way
            // as a normal reply.
            e.printStackTrace();
            fragment.clossProgress();
        }
    }
}
