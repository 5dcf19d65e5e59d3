/*
 * Handles the response to one paged card request for RecommentCardFragment and updates that
 * fragment's views and list directly. A parsed list is retyped, appended to cardItems and shown,
 * and whether this is page 0 decides if the empty-state view appears. A "101" string, a
 * JSONException or a network failure only closes the progress and leaves running unchanged.
 */
package com.android.yooyang.square

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.android.yooyang.domain.card.CommonCardItem
import com.android.yooyang.net.HttpResponseHandler
import com.android.yooyang.util.LogUtil
import com.android.yooyang.util.RequestBuilder

import org.json.JSONException

class RecommendCardCallback(val fragment: RecommentCardFragment, val page: Int, context: Context) : HttpResponseHandler(context) {
    override fun onSuccess(content: String) {
        try {
            var response = RequestBuilder.getInstance(fragment.activity).parseResponse(content)
            when (response) {
                is ArrayList<*> -> {
                    fragment.running = false
                    val photos = response as ArrayList<CommonCardItem>
                    // An empty first page shows the failure view and hides the progress bar. Any
                    // later page, empty or not, hides both.
                    if (photos.size == 0 && page == 0) {
                        fragment.loadfail!!.visibility = View.VISIBLE
                        fragment.mProgressBar!!.visibility = View.GONE
                    } else {
                        fragment.loadfail!!.visibility = View.GONE
                        fragment.mProgressBar!!.visibility = View.GONE
                    }
                    // Every received item is set to type 6 before it is added, whatever type
                    // parsing gave it.
                    for (commonCardItem in photos) {
                        commonCardItem.type = 6
                    }
                    LogUtil.log(RecommentCardFragment.TAG, "items size " + photos.size)
                    // Items are appended and never replace earlier ones, so page 1 follows page 0
                    // in cardItems. The whole adapter is then refreshed.
                    fragment.cardItems.addAll(photos)
                    fragment.cardItemsAdapter!!.notifyDataSetChanged()
                    fragment.clossProgress()

                }
                is String -> {
                    // Any other string result is ignored, and the progress stays open.
                    if (TextUtils.equals(response, "101")) {
                        fragment.clossProgress()
                    }
                }
            }

        } catch (e: JSONException) {
            fragment.clossProgress()
            e.printStackTrace()
        }
    }

    override fun onFailure(throwable: Throwable, message: String) {
        super.onFailure(throwable, message)
        fragment.clossProgress()
    }
}
